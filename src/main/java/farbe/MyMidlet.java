/*
 * startApp creates the display, the highscores and the game canvas, and the screens reach them
 * through the getters. destroyApp closes the record store before ending the MIDlet.
 */
package farbe;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

// The MIDlet: holds the display, the game canvas and the highscores.
public class MyMidlet extends MIDlet
	{
	private Display display;
	private GameCanvas gameCanvas;

	private Highscores highscores;

	public void startApp()
		{
		// Resumed after pauseApp: the running game and the open highscores are kept.
		if (gameCanvas != null)
			{
			return;
			}
		try
			{
			display = Display.getDisplay(this);
			// Highscores is built before the game canvas. If it throws, the canvas stays null and
			// no screen is made current.
			highscores = new Highscores(this);
			gameCanvas = new GameCanvas(this);
			display.setCurrent(gameCanvas);
			}
		catch (RecordStoreException e)
			{
			// The error has already been shown by Highscores
			}
		}
	
	public void destroyApp(boolean unconditional)
		{
		// Close highscores before terminating. This is called from ExitDummy.paint().
		if(highscores != null)
			{
			highscores.close();
			}
		notifyDestroyed();
		}
	
	public void pauseApp() {}
	
	public Display getDisplay() {return display;}
	
	public GameCanvas getGameCanvas() {return gameCanvas;}
	
	public Highscores getHighscores() {return highscores;}
	}
