/*
 * Shows a text with Ja and Nein commands and reports the choice to a YesNoListener. Each command
 * first switches the display to nextScreen and then calls the listener with the stored identifier,
 * so a single listener can tell several dialogs apart.
 */
package farbe;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class YesNoForm extends Form implements CommandListener {
    MyMidlet theMidlet;
    YesNoListener listener;
    Displayable nextScreen;
    StringItem msg;
    String identifier;
    Command yes, no;

    public YesNoForm(MyMidlet theMidlet, String identifier, String headTitle, String text, YesNoListener listener, Displayable nextScreen) {
	// Header der Form
        super(headTitle);
	this.theMidlet = theMidlet;
	this.listener = listener;
	this.nextScreen = nextScreen;
	this.identifier = identifier;
	// Textausgabe
	msg = new StringItem(null, text);
	this.append(msg);
	// Commands
	yes = new Command("Ja", Command.OK, 1);
	no = new Command("Nein", Command.BACK, 2);
	this.addCommand(yes);
	this.addCommand(no);
	// Listener... 
	this.setCommandListener(this);
    }

    public void commandAction(javax.microedition.lcdui.Command c, javax.microedition.lcdui.Displayable d) {
	// The screen changes before the callback, so a listener that shows another screen replaces
	// nextScreen.
	theMidlet.getDisplay().setCurrent(nextScreen);
	if (c == yes) {
	    listener.yesNoListener(identifier, true);
	} else {
	    listener.yesNoListener(identifier, false);
	}
    }

}
