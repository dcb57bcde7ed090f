/*
 * Lets a screen change end the MIDlet. paint() calls destroyApp(true), which closes the highscore
 * store before notifying destruction.
 */
package farbe;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// An empty Canvas that terminates the MIDlet as soon as it is painted.
// Setting it as the current screen ends the game from within paint().
class ExitDummy extends Canvas
	{
	MyMidlet theMIDlet;				// We need to terminate the game from here
	
	public ExitDummy(MyMidlet theMIDlet)
		{
		this.theMIDlet = theMIDlet;
		}

	protected void paint(Graphics g)
		{
		theMIDlet.destroyApp(true);
		}
	}
