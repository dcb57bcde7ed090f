/*
 * Holds one die as a 16x16 off-screen image. roll() or setValue() sets the face, draw() repaints
 * the image from the current value and the rollAgain flag, and getImage() hands the image out for
 * blitting. Colors are kept as packed RGB ints, so draw() can switch between them without
 * recomputing them.
 */
package farbe;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Dice
{
	Image img;				// Image of a Dice
	Graphics g;				// Graphics for drawing the Dice
	int backColor;			// Background color
	int diceColor;			// Color of the dice
	int borderColor;		// Border color
	int dotColor;			// Color of the dots
	boolean rollAgain;		// True if the dice is marked to be rolled again
	int value;				// Current value
	static Image becher;	// The cup (used when the dice is set to roll again)
	static Image selBecher;	// The cup including a red border (for selected dice)
	static Random rand = new Random();
	
	/**	This array provides the pips on the Dice.
	 *	For each side (1..6), it lists which positions on the 3x3 grid should be filled:
	 *	1  2  3
	 *	4  5  6
	 *	7  8  9
	 */
	static int[][] dots = {{5},{1,9},{3,5,7},{1,3,7,9},{1,3,5,7,9},{1,3,4,6,7,9}};
	
	/**
	 * Runs once per class, so every Dice shares both cup images. If loading fails, blank 15x15
	 * images keep draw() working.
	 */
	static
		{
		try
			{
			becher = Image.createImage("/becher.png");
			selBecher = Image.createImage("/becher_sel.png");
			}
		catch ( IOException io )
			{
			io.printStackTrace();
			// Create empty Image instead (shouldn't happen anyway ...)
			becher = Image.createImage(15, 15);
			selBecher = Image.createImage(15, 15);
			}
		}

	public Dice( int backRed, int backGreen, int backBlue, int dieRed, int dieGreen, int dieBlue,
				int borderRed, int borderGreen, int borderBlue, int dotRed, int dotGreen, int dotBlue )
		{
		// The image is mutable, so draw() can paint into it through g for the whole life of the
		// die.
		img = Image.createImage(16, 16);
		g = img.getGraphics();
		g.setColor(backRed, backGreen, backBlue);
		// Calling setColor with three components and then getColor packs them into one 0xRRGGBB
		// int, which is the form the second constructor takes directly.
		backColor = g.getColor();
		g.setColor(dieRed, dieGreen, dieBlue);
		diceColor = g.getColor();
		g.setColor(borderRed, borderGreen, borderBlue);
		borderColor = g.getColor();
		g.setColor(dotRed, dotGreen, dotBlue);
		dotColor = g.getColor();
		rollAgain = false;
		}

	public Dice( int back, int die, int border, int dot )
		{
		img = Image.createImage(16, 16);
		g = img.getGraphics();
		rollAgain = false;
		backColor = back;
		diceColor = die;
		borderColor = border;
		dotColor = dot;
		}
	
	// Determines a random value for the Dice.
	public void roll()
		{
		// The remainder plus one maps the random int onto the faces; for example, 17 gives 17 % 6
		// = 5, and adding one gives 6.
		value = (Math.abs(rand.nextInt())%6)+1;
		}
	
	public void draw(boolean selected)
		{
		// The full 16x16 area is cleared first, so the previous face or cup is gone before the new
		// state is drawn.
		g.setColor(backColor);
		g.fillRect(0,0,16,16);
		if(!rollAgain)
			{
			g.setColor(diceColor);
			g.fillRect(0,0,15,15);
			if(!selected)
				{
				g.setColor(borderColor);
				g.drawRect(0,0,15,15);
				}
			else
				{
				g.setColor(255,0,0);
				g.drawRect(0,0,15,15);
				g.drawRect(1,1,13,13);
				}
			g.setColor(dotColor);
			// value must already be 1 to 6 here because it indexes dots[value-1]. A fresh Dice has
			// value 0 until roll() or setValue() is called.
			for(int i=0; i<dots[value-1].length; i++)
				{
				// Grid position p becomes the cell ((p-1)/3, (p-1)%3), with cells 4 pixels apart
				// starting at offset 3. For example, position 9 gives (2,2) and a 2x2 pip at
				// (11,11).
				int x = (dots[value-1][i]-1)/3;
				int y = (dots[value-1][i]-1)%3;
				g.drawRect(3+x*4, 3+y*4, 1, 1);
				}
			}
		else
			{
			if(!selected)
				g.drawImage(becher, 0, 0, Graphics.TOP|Graphics.LEFT);
			else
				g.drawImage(selBecher, 0, 0, Graphics.TOP|Graphics.LEFT);
			}
		}
	
	public void setValue( int value )
		{
		this.value = value;
		}
	
	public Image getImage()
		{
		return img;
		}
	
	public int getValue()
		{
		return value;
		}
	
	public boolean getRollAgain()
		{
		return rollAgain;
		}
	
	public void setRollAgain(boolean roll)
		{
		rollAgain = roll;
		}
}
