/*
 * The form starts with the player count and two name fields. All 10 name fields are built up front
 * and are appended or removed as the count changes, so names already typed survive a change. On
 * OK, checkEntry validates the count and the first num names. The game canvas is then reset with
 * initGame(num), receives the names and starts with newGame(num).
 */
package farbe;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

// This class provides a Form for initial entries of the multiplayer game.
// The user can enter the number of players (2 to 9) and their names.
// Only as many name fields as there are players are shown.
class NewMPGameForm extends Form implements CommandListener, ItemStateListener
	{
	protected TextField numPlayers;	// The number of Players
	protected TextField names[];	// The player's names
	
	protected Command ok;			// Self-explaining commands
	protected Command cancel;
	
	protected MyMidlet theMIDlet;

	public NewMPGameForm(MyMidlet theMIDlet)
		{
		super("Multiplayer-Spiel");
		this.theMIDlet = theMIDlet;
		
		// The numeric field holds one digit, so counts above 9 cannot be typed.
		numPlayers = new TextField("Anzahl der Spieler:", "2", 1, TextField.NUMERIC);
		names = new TextField[10];
		for(int i=0; i<names.length;i++)
			{
			names[i] = new TextField("Name Spieler " + (i+1), "", 20, TextField.ANY);
			}
		this.append(numPlayers);
		this.append(names[0]);
		this.append(names[1]);
		
		ok = new Command("OK", Command.OK, 1);
		cancel = new Command("Zur\u00fcck", Command.BACK, 2);
		
		this.addCommand(ok);
		this.addCommand(cancel);
		this.setCommandListener(this);
		this.setItemStateListener(this);
		}
	
	public void itemStateChanged(Item item)
		{
		try
			{
			if(item == numPlayers)
				{
				// An empty or non-numeric field throws NumberFormatException, which is caught
				// below and leaves the form unchanged.
				int num = Integer.parseInt(numPlayers.getString());
				if(num>=2 && num<=9)
					{
					// Form item 0 is the count and items 1..num are the names, so the form should
					// hold num+1 items. For example, going from 4 players (5 items) to 2 deletes
					// items 4 and 3.
					for(int i=this.size()-1; i>num; i--)
						{
						this.delete(i);
						}
					// Going from 2 players (3 items) to 4 appends names[2] and names[3], the
					// fields for players 3 and 4.
					for(int i=this.size(); i<num+1; i++)
						{
						this.append(names[i-1]);
						}
					}
				else
					{
					ShowError.Continue(theMIDlet, "Die Anzahl der Spieler muss zwischen 2 und 9 liegen");
					}
				}
			}
		catch ( NumberFormatException nfe )
			{
			}
		}
	
	// This checks the entries when the user pressed the OK button.
	public boolean checkEntry()
		{
		boolean result = true;
		int num;
		try
			{
			num = Integer.parseInt(numPlayers.getString());
			}
		catch ( NumberFormatException nfe )
			{
			// Zero fails the range test below, so an unreadable number produces the range message.
			num = 0;	// No valid number entered, reported below
			}
		if(num < 2 || num > 9)
			{
			ShowError.Continue(theMIDlet, "Die Anzahl der Spieler muss zwischen 2 und 9 liegen");
			result = false;
			}
		// The loop stops at the first missing name, so only one error is shown at a time.
		for(int i=0; i<num && result; i++)
			{
			if(names[i] == null || names[i].getString().compareTo("") == 0)
				{
				ShowError.Continue(theMIDlet, "Der Name von Spieler " + (i+1) + " wurde nicht eingegeben");
				result = false;
				}
			}
		return result;
		}
	
	// Actions when a command is entered.
	public void commandAction(Command command, Displayable screen)
		{
		if(command == ok && checkEntry())
			{
			// checkEntry has already confirmed that this parses to a value from 2 to 9.
			int num = Integer.parseInt(numPlayers.getString());
			theMIDlet.getGameCanvas().initGame(num);
			// Player names
			for(int i=0; i<num; i++)
				{
				// initGame(num) runs before this loop, so the names are written after the game
				// canvas has been prepared for num players.
				theMIDlet.getGameCanvas().names[i] = names[i].getString();
				}
			theMIDlet.getGameCanvas().newGame(num);
			theMIDlet.getDisplay().setCurrent(theMIDlet.getGameCanvas());
			}
		if(command == cancel)
			{
			theMIDlet.getDisplay().setCurrent(theMIDlet.getGameCanvas());
			}
		}
	}
