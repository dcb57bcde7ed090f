package farbe;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.CommonInterface;
import org.microemu.app.Headless;

/**
 * Starts farbe.MyMidlet once per test JVM in MicroEmulator's headless host and drives it through
 * its own entry points. Each test begins with a fresh one-player game on the display.
 */
abstract class MidletCase {
    static final int[] ALL_BUT_CHANCE = {1, 2, 3, 4, 5, 6, 9, 10, 11, 12, 13, 14};

    MyMidlet midlet;
    GameCanvas gc;

    @Before
    public void freshGame() throws Exception {
        if (!(MIDletBridge.getCurrentMIDlet() instanceof MyMidlet)) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "farbe.MyMidlet"});
        }
        attach(null);
        gc.newGame(1);
        midlet.getDisplay().setCurrent(gc);
        current();
    }

    /** Waits until a MyMidlet other than old runs and has built its canvas. */
    void attach(MyMidlet old) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Object m = MIDletBridge.getCurrentMIDlet();
            if (m instanceof MyMidlet && m != old && ((MyMidlet) m).getGameCanvas() != null) {
                midlet = (MyMidlet) m;
                gc = midlet.getGameCanvas();
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("MyMidlet did not start");
    }

    /** Starts the MIDlet anew in the same host, as its launcher does; the record stores stay. */
    void restart() throws InterruptedException {
        ((CommonInterface) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        attach(midlet);
    }

    /** The current screen, read after a short wait because setCurrent is asynchronous. */
    Displayable current() throws InterruptedException {
        Thread.sleep(100);
        return midlet.getDisplay().getCurrent();
    }

    /**
     * Title and text of the alert now showing. ShowError sets an alert at once, so it is read
     * without waiting, before the timer of an earlier alert can dismiss it.
     */
    String alert() {
        Displayable d = midlet.getDisplay().getCurrent();
        assertTrue("no alert but " + d, d instanceof Alert);
        return d.getTitle() + ": " + ((Alert) d).getString();
    }

    void keys(int... codes) {
        for (int k : codes) {
            gc.keyPressed(k);
        }
    }

    void dice(int... faces) {
        for (int i = 0; i < 5; i++) {
            gc.dice[i].setValue(faces[i]);
        }
    }

    /** Sets the five dice, moves to the entry with the keys 1 and 8 and enters it with 5. */
    void score(int entry, int... faces) {
        dice(faces);
        keys(Canvas.KEY_NUM1);
        for (int i = 1; i < entry; i++) {
            keys(Canvas.KEY_NUM8);
        }
        keys(Canvas.KEY_NUM5);
    }

    /** The five faces now showing. */
    int[] faces() {
        int[] f = new int[5];
        for (int i = 0; i < 5; i++) {
            f[i] = gc.dice[i].getValue();
        }
        return f;
    }

    NewMPGameForm openForm() throws InterruptedException {
        gc.commandAction(gc.multiplayer, gc);
        return (NewMPGameForm) current();
    }

    void count(NewMPGameForm f, String n) {
        f.numPlayers.setString(n);
        f.itemStateChanged(f.numPlayers);
    }

    /** Starts a multiplayer game with these names through the menu and its form. */
    void start(String... names) throws InterruptedException {
        NewMPGameForm f = openForm();
        count(f, Integer.toString(names.length));
        for (int i = 0; i < names.length; i++) {
            f.names[i].setString(names[i]);
        }
        f.commandAction(f.ok, f);
    }

    /** Answers the "Streichen?" form now showing. */
    void strike(boolean yes) throws InterruptedException {
        YesNoForm f = (YesNoForm) current();
        f.commandAction(yes ? f.yes : f.no, f);
    }

    /** Marks the entries as already used (value 0) for the player. */
    void used(int player, int... entries) {
        for (int e : entries) {
            gc.possible[player][e] = false;
        }
    }
}
