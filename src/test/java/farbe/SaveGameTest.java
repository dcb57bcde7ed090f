/*
 * Restarts and pauses the MIDlet in the same host to check what survives. A one-player game left
 * by the exit command comes back on the next start, a multiplayer game does not, and pausing keeps
 * the same canvas and highscores objects.
 */
package farbe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SaveGameTest extends MidletCase {

    void exit() {
        // The exit command ends the MIDlet, which the bridge then no longer reports as current.
        gc.commandAction(gc.exit, gc);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MyMidlet);
    }

    @Test
    public void startShowsFreshGame() throws Exception {
        try {
            // Without a saved game the restart must show a new one-player game with every entry
            // empty.
            RecordStore.deleteRecordStore("SaveGame");
        } catch (RecordStoreNotFoundException e) {
            // no game saved yet
        }
        restart();
        assertSame(gc, current());
        assertEquals(1, gc.maxPlayers);
        assertEquals(2, gc.rollAgain);
        for (int f : faces()) {
            assertTrue(f >= 1 && f <= 6);
        }
        for (int e = 1; e <= 16; e++) {
            // Only the display entries 7, 8 and 16 start closed.
            assertEquals("entry " + e, e != 7 && e != 8 && e != 16, gc.possible[0][e]);
            assertEquals(0, gc.values[0][e]);
        }
    }

    @Test
    public void exitSavesOnePlayerGameOnly() throws Exception {
        score(1, 1, 1, 1, 2, 3);
        score(12, 1, 2, 3, 4, 5);
        strike(true);
        // 5 marks the first die, 9 and 5 use one re-roll and 0 switches the list view off, so the
        // restored state differs from a fresh game in each field checked.
        keys(Canvas.KEY_NUM5, Canvas.KEY_NUM9, Canvas.KEY_NUM5, Canvas.KEY_NUM0);
        assertEquals(1, gc.rollAgain);
        int[] values = gc.values[0].clone();
        boolean[] possible = Arrays.copyOfRange(gc.possible[0], 1, 17);
        int[] dice = faces();
        exit();

        restart();
        assertArrayEquals(values, gc.values[0]);
        assertTrue(Arrays.equals(possible, Arrays.copyOfRange(gc.possible[0], 1, 17)));
        assertArrayEquals(dice, faces());
        assertEquals(1, gc.rollAgain);
        assertFalse(gc.elemAsList[0]);

        // Exiting during a multiplayer game leaves the earlier saved one-player game to be
        // restored.
        start("Anna", "Bob");
        score(15, 6, 6, 6, 6, 6);
        exit();
        restart();
        assertEquals(1, gc.maxPlayers);
        assertArrayEquals(values, gc.values[0]);
    }

    @Test
    public void pauseAndResumeKeepRunningGame() throws Exception {
        start("Anna", "Bob");
        score(15, 6, 6, 6, 6, 6);
        GameCanvas before = gc;
        Highscores highscores = midlet.getHighscores();
        // Pausing and starting again keep the same canvas and highscores objects with the game
        // state intact.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertSame(before, midlet.getGameCanvas());
        assertSame(highscores, midlet.getHighscores());
        assertEquals(2, before.maxPlayers);
        assertEquals(30, before.values[0][15]);
    }
}
