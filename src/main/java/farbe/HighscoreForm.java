/*
 * Collects a name for a score that made the top ten. OK stores the name and score through
 * Highscores.addHighscore. Either command then starts a new game via newGame(1) and returns to the
 * game canvas. punkte is fixed at construction, so each entry needs a new form.
 */
package farbe;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

// This form is shown when a player or team has reached an entry in the Top 10.
// He/she can enter his/her name and it's added to the Highscores.
class HighscoreForm extends Form implements CommandListener
	{
	protected StringItem info;		// Obvious. Displays the text "Punkte:" where the points (i.e. score) are displayed
	protected TextField name;		// The player's name
	int punkte;						// The points for the highscore
	
	protected Command ok;			// Self-explaining commands
	protected Command cancel;		// The cancel command simply discards the highscore (but still returns to the game)

	protected MyMidlet theMIDlet;
	
	public HighscoreForm(MyMidlet theMIDlet, int punkte)
		{
		super("Neuer Highscore!");
		this.theMIDlet = theMIDlet;
		this.punkte = punkte;
		
		// The name field accepts up to 30 characters of any kind. An empty name is stored as it
		// is, because checkEntry accepts everything.
		name = new TextField("Name:", "", 30, TextField.ANY);
		info = new StringItem("Punkte:", Integer.toString(punkte));
		this.append(name);
		this.append(info);
		
		ok = new Command("OK", Command.OK, 1);
		cancel = new Command("Zur\u00fcck", Command.BACK, 2);
		
		this.addCommand(ok);
		this.addCommand(cancel);
		this.setCommandListener(this);
		}
	
	// Check the highscore entered. At the moment, every entry is accepted.
	public boolean checkEntry()
		{
		return true;
		}
	
	public void commandAction(Command command, Displayable screen)
		{
		if(command == ok && checkEntry())
			{
			theMIDlet.getHighscores().addHighscore(name.getString(), punkte);
			}
		// This runs for both OK and Zurück, so cancelling drops the entry but still resets to a
		// one-player game.
		theMIDlet.getGameCanvas().newGame(1);
		theMIDlet.getDisplay().setCurrent(theMIDlet.getGameCanvas());
		}
	}
