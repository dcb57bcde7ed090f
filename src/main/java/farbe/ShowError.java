package farbe;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

public class ShowError {
    /**
     * Leaves only the alert and then a dummy screen with no way back, so the user cannot continue
     * after a fatal error.
     */
    public static void Exit(MyMidlet midlet, String str) {
	// Erstellt einen neuen Bildschirm um die Anzeige eines Fehlers zu ermöglichen.
	ExitDummy dummyScreen = new ExitDummy(midlet);
	// Erstellt das Alert
	Alert alertBox = new Alert("Kritischer Fehler!", str, null, new MyAlertType(AlertType.ERROR, false));
	alertBox.setTimeout(Alert.FOREVER);
	// Zeigt die Errormeldung
	midlet.getDisplay().setCurrent(alertBox, dummyScreen);
    }

    /**
     * After the alert is dismissed the screen that was showing before it comes back.
     */
    public static void Continue(MyMidlet midlet, String str) {
	// Findet heraus auf welchem Bildschirm wir gerade sind
	Displayable curr = midlet.getDisplay().getCurrent();
	// Erstellt das Alert
	Alert alertBox = new Alert("Fehler!", str, null, new MyAlertType(AlertType.ERROR, false));
	alertBox.setTimeout(Alert.FOREVER);
	// Zeigt die Errormeldung
	midlet.getDisplay().setCurrent(alertBox, curr);
    }

    /**
     * A null next screen means the current screen; timeout is passed to the Alert as given, so
     * Alert.FOREVER waits for the user.
     */
    public static void Info(MyMidlet midlet, String title, String str, int timeout, Displayable next) {
	// Findet heraus auf welchem Bildschirm wir gerade fortfahren. Wenn null dann der gegenwärtige...
	Displayable curr = next;
	if (next == null) {
	    curr = midlet.getDisplay().getCurrent();
	}
	// Erstellt das Alert
	Alert alertBox = new Alert(title, str, null, new MyAlertType(AlertType.INFO, false));
	alertBox.setTimeout(timeout);
	// Zeigt die Meldung
	midlet.getDisplay().setCurrent(alertBox, curr);
    }

}
