/*
 * Draws a static about screen: a white background, then a bold title and three plain lines. Each
 * line is centered horizontally, and the lines are stacked by advancing _y by the font height plus
 * a gap. Any key or the Back command returns to the game canvas.
 */
package farbe;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// This class simply shows an info screen in a canvas
class InfoScreen extends Canvas implements CommandListener
	{
	protected MyMidlet theMIDlet;
	protected Command back;
	
	public InfoScreen(MyMidlet theMIDlet)
		{
		this.theMIDlet = theMIDlet;
		back = new Command("Zur\u00fcck", Command.BACK, 1);
		this.addCommand(back);
		this.setCommandListener(this);
		}
	
	protected void paint(Graphics g)
		{
		// _y is the top of the next line. Each line is anchored TOP|HCENTER at half the screen
		// width, so it stays centered on any screen size.
		int _y=2;
		g.setColor(255,255,255);
		g.fillRect(0,0,getWidth(),getHeight());
		// Title
		g.setColor(0,0,171);
		Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(f);
		g.drawString("Dice Age V2.4", getWidth()/2, _y, Graphics.TOP|Graphics.HCENTER);
		_y+=f.getHeight()+5;
		// Author + e-Mail
		g.setColor(0,0,81);
		f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		g.setFont(f);
		g.drawString("(c) Alex Beispiel", getWidth()/2, _y, Graphics.TOP|Graphics.HCENTER);
		_y+=f.getHeight()+3;
		g.setColor(109,109,171);
		g.drawString("kontakt@beispiel.example", getWidth()/2, _y, Graphics.TOP|Graphics.HCENTER);
		_y+=f.getHeight()+3;
		g.drawString("www.beispiel.example", getWidth()/2, _y, Graphics.TOP|Graphics.HCENTER);
		_y+=f.getHeight()+5;
		}
	
	public void commandAction(Command command, Displayable screen)
		{
		theMIDlet.getDisplay().setCurrent(theMIDlet.getGameCanvas());
		}

	/**
	 * Every key leaves the screen, not only a particular one, so this works like the Back command.
	 */
	protected void keyPressed(int keyCode)
		{
		theMIDlet.getDisplay().setCurrent(theMIDlet.getGameCanvas());
		}
	}
