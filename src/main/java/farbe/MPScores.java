/*
 * Shows the players' scores, sorted from highest to lowest, as a scrollable list with one selected
 * row. The constructor copies each player's total from column 16 of gc.values along with the
 * names, sorts them, draws the title once and then draws the rows. All drawing goes into workImg,
 * which is then copied to screenImg. paint() only blits screenImg, so a repaint never shows a
 * half-drawn list. UP and DOWN move the selection and scroll; LEFT or Back return to the game
 * canvas.
 */
package farbe;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// This displays the values in a MultiPlayer game. It's called MPScores because we need
// a different Screen for the endgame screen, where the scores also should be displayed.
public class MPScores extends Canvas implements CommandListener
	{
	// General
	protected MyMidlet theMIDlet;		// The Midlet (needed for passing it to new screens)
	protected Highscores highscores;	// The highscores
	protected GameCanvas gc;			// The game Canvas
	
	protected String titel;				// The title shown on the upper border of the screen - 
										// also something like "Endstand:"

	protected int[] scores;				// The current scores - NOT the values
	protected String[] names;			// The names of the players
	protected int firstShown;			// The first name shown
	protected int selected;				// The name currently selected (only one of the lines)
	protected int lastShown;			// The last name shown
	protected int eintraegeTop;			// The top Y coordinate of the scoreboard
	protected int eintraegeBottom;		// The bottom Y coordinate of the scoreboard

	protected Image screenImg;			// Double buffer - everything is drawn into workImg
	protected Image workImg;			// and then copied to screenImg, which paint() shows
	
	protected Command back;
	
	public MPScores(MyMidlet theMIDlet, String titel)
		{
		this.theMIDlet = theMIDlet;
		this.highscores = theMIDlet.getHighscores();
		this.gc = theMIDlet.getGameCanvas();
		this.titel = titel;
		// Both buffers are sized to the canvas at construction, so a later change in size is not
		// picked up.
		screenImg = Image.createImage(this.getWidth(),this.getHeight());
		workImg = Image.createImage(this.getWidth(),this.getHeight());
		
		back = new Command("Zur\u00fcck", Command.BACK, 1);
		this.addCommand(back);
		
		firstShown = 0;
		selected = 0;
		scores = new int[gc.maxPlayers];
		names = new String[gc.maxPlayers];
		
		// Copying into these arrays means the sort below reorders only this screen's data.
		for(int i=0; i<gc.maxPlayers; i++)
			{
			scores[i] = gc.values[i][16];
			names[i] = gc.names[i];
			}
		
		// Each entry i is compared with every earlier entry and swapped when it is larger, which
		// gives descending order. For example, 3, 7, 5 becomes 7, 3, 5 at i=1 and then 7, 5, 3 at
		// i=2. Names move with their scores.
		for(int i=0; i<gc.maxPlayers; i++)
			{
			for(int j=0; j<i; j++)
				{
				if(scores[i] > scores[j])
					{
					String tempname = names[i];
					int temppunkte = scores[i];
					
					names[i] = names[j];
					scores[i] = scores[j];
					
					names[j] = tempname;
					scores[j] = temppunkte;
					}
				}
			}
		
		// paintStatics must run first because it computes eintraegeTop, which paintEntries uses as
		// the top of its first row.
		paintStatics();
		paintEntries();
		
		this.setCommandListener(this);
		}
	
	// Paint the static parts of the screen - the blue background, title and border 
	protected void paintStatics()
		{
		Graphics g = workImg.getGraphics();
		// Background
		eintraegeTop = 0;
		g.setColor(100, 220, 255);
		g.fillRect(0,0,this.getWidth(),this.getHeight());
		g.setColor(0,0,0);
		// Title
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(f);
		g.drawString(titel, 1, eintraegeTop, Graphics.TOP|Graphics.LEFT);
		eintraegeTop += f.getHeight();
		// Trennlinie
		g.drawLine(0,eintraegeTop,getWidth(),eintraegeTop);
		eintraegeTop += 2;
		}
	
	// Paints all entries in the scoreboard. Sets the value for lastShown.
	// The scoreboard is no list (no Item) but simply values in a String array. 
	// Drawing the entries, painting the scrollbar etc. is handled by this method.
	protected void paintEntries()
		{
		Graphics g = workImg.getGraphics();
		int selectedY = 0;	// Y coordinate of the selected line
		int _y = eintraegeTop;
		g.setColor(100, 220, 255);
		g.fillRect(0,eintraegeTop,this.getWidth(),this.getHeight()-eintraegeTop);
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(f);
		// Each row is the font height plus 2 pixels, and its text is drawn 2 pixels below the row
		// top.
		int fh = f.getHeight()+2;
		int i = 0;
		// A row is drawn only while it fits with one pixel to spare. For example, with 8 players,
		// room for 5 rows and firstShown at 2, rows 2 to 6 are drawn and lastShown becomes 6.
		while( (i+firstShown)<gc.maxPlayers && _y+fh+1<=getHeight() )
			{
			if(i+firstShown==selected)
				{
				selectedY = _y;
				g.setColor(0, 36, 171);
				g.fillRect(1,_y,this.getWidth()-7,fh);		// -7: room for the scrollbar
				g.setColor(255,255,0);
				g.drawString(names[i+firstShown], 5, _y+2, Graphics.TOP|Graphics.LEFT);
				g.setColor(255,255,255);
				g.drawString(Integer.toString(scores[i+firstShown]), getWidth()-10, _y+2, Graphics.TOP|Graphics.RIGHT);
				}
			else
				{
				g.setColor(171, 200, 255);
				g.fillRect(1,_y,this.getWidth()-7,fh);	// -7: room for the scrollbar
				g.setColor(0,0,0);
				g.drawString(names[i+firstShown], 5, _y+2, Graphics.TOP|Graphics.LEFT);
				g.setColor(0,72,171);
				g.drawString(Integer.toString(scores[i+firstShown]), getWidth()-10, _y+2, Graphics.TOP|Graphics.RIGHT);
				g.setColor(0,0,171);
				g.drawRect(1,_y,this.getWidth()-7,fh);		// -7: room for the scrollbar
				}
			_y+=fh;
			i++;
			}
		lastShown = i+firstShown-1;
		
		// Selection
		g.setColor(255,0,0);
		// The red frame is drawn after all the rows, so the outlines of neighbouring rows cannot
		// cover it.
		g.drawRect(1,selectedY,this.getWidth()-7,fh);	// -7: room for the scrollbar
		
		// Custom scrollbar
		// Scrollbar background
		g.setColor(255,255,255);
		// 4 Pixels wide, 2 Pixels free below the bar
		g.fillRect(getWidth()-4,eintraegeTop,4,getHeight()-eintraegeTop-2);
		// The bar appears only when some rows are hidden above or below.
		if(firstShown>0 || lastShown<gc.maxPlayers-1)
			{	
			// Bar border
			g.setColor(71,71,255);
			g.drawRect(getWidth()-4,eintraegeTop,3,getHeight()-eintraegeTop-2);
			// Bar
			g.setColor(0,0,255);
			// Position of the bar's top is depending on the number of the upper shown entry
			int y2 = eintraegeTop+(getHeight()-eintraegeTop-2)*firstShown/gc.maxPlayers;
			// Height of the bar is depending on the number of shown entries
			int h2 = (getHeight()-eintraegeTop-2)*(lastShown-firstShown+1)/gc.maxPlayers;
			// With a 100-pixel track, 8 players and rows 2 to 6 shown, y2 is 25 pixels down and h2
			// is 62. When the last row is visible, the bar is stretched to the bottom so integer
			// rounding leaves no gap.
			if(lastShown==gc.maxPlayers-1)
				{
				// Really the last line -> scrollbar to the bottom
				h2 = getHeight()-y2-2;
				}
			g.fillRect(getWidth()-4,y2,3,h2);
			}
		
		// The frame is copied to screenImg only after it is complete, so paint() never shows it
		// half-built.
		screenImg.getGraphics().drawImage(workImg, 0, 0, Graphics.TOP|Graphics.LEFT);
		}
	
	protected void paint(Graphics g)
		{
		g.drawImage(screenImg, 0, 0, Graphics.TOP|Graphics.LEFT);
		}
	
	public void commandAction(Command command, Displayable screen)
		{
		if(command == back)
			{
			theMIDlet.getDisplay().setCurrent(theMIDlet.getGameCanvas());
			}
		}
	
	// Method to move the selection and scroll with it when necessary
	protected void keyPressed(int keyCode)
		{
		if(keyCode==this.getKeyCode(Canvas.UP) && selected>0)
			{
			// Move up one line and don't forget to scroll
			selected--;
			// Scrolling up simply makes the selected row the first one shown.
			if(firstShown>selected)
				{
				firstShown = selected;
				}
			paintEntries();
			// Only the list area below the title is repainted.
			this.repaint(0,eintraegeTop,this.getWidth(),this.getHeight());
			}
		if(keyCode==this.getKeyCode(Canvas.DOWN) && selected<gc.maxPlayers-1)
			{
			// Move down one line, several times if needed
			selected++;
			// firstShown is advanced using the lastShown value from the previous paint. The loop
			// below keeps scrolling and repainting until paintEntries reports the selected row as
			// visible.
			if(selected>lastShown)
				{
				firstShown++;
				}
			paintEntries();
			while(selected>lastShown)
				{
				firstShown++;
				paintEntries();
				}
			this.repaint(0,eintraegeTop,this.getWidth(),this.getHeight());
			}
		if(keyCode==this.getKeyCode(Canvas.LEFT))
			{
			// Left arrow exits (like Cancel/Zur\u00fcck)
			commandAction(back, this);
			}
		}
	}
