/*
 * Checks the highscore table: how a finished one-player game offers a name form or only an alert,
 * how rows are ordered and kept in the record store, how the table screen scrolls and formats
 * dates, and that starting a new game checks the running score first. Each test that writes scores
 * first resets the table with writeDefaultHighscores.
 */
package farbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HighscoresTest extends MidletCase {

    /** Plays the last open entry, Chance, with the given dice. */
    void finishGame(int... faces) {
        // Closing every other entry leaves Chance as the last move, so scoring it ends the game.
        used(0, ALL_BUT_CHANCE);
        score(15, faces);
    }

    @Test
    public void endOfOnePlayerGame() throws Exception {
        Highscores hs = midlet.getHighscores();
        hs.writeDefaultHighscores();
        // 29 gets into the default table, so a name form appears; OK stores Anna at the top and
        // starts a new game.
        finishGame(6, 6, 6, 6, 5);
        HighscoreForm form = (HighscoreForm) current();
        form.name.setString("Anna");
        form.commandAction(form.ok, form);
        assertEquals("Anna", hs.getName(0));
        assertEquals(29, hs.getPunkte(0));
        assertSame(gc, current());
        assertTrue(gc.possible[0][15]);         // a new game
        assertEquals(0, gc.values[0][16]);

        finishGame(1, 1, 1, 1, 2);
        form = (HighscoreForm) current();
        form.name.setString("Bob");
        // Cancelling the form for 6 points stores nothing, so the second row keeps its default 0.
        form.commandAction(form.cancel, form);
        assertEquals(0, hs.getPunkte(1));
        assertSame(gc, current());
        assertTrue(gc.possible[0][15]);

        // Ten scores of 100 fill the table, so 29 no longer qualifies and only an alert is shown.
        for (int i = 0; i < 10; i++) {
            hs.addHighscore("X", 100);
        }
        finishGame(6, 6, 6, 6, 5);
        assertEquals("Kein Highscore: Das war leider nichts.\nDu hattest 29 Punkte.", alert());
        assertTrue(gc.possible[0][15]);
    }

    @Test
    public void tableKeepsOrderAndIsReadBack() throws Exception {
        Highscores hs = midlet.getHighscores();
        hs.writeDefaultHighscores();
        hs.addHighscore("A", 50);
        hs.addHighscore("C", 30);
        hs.addHighscore("B", 40);
        // A new score goes below earlier rows with equal points, so B stays above D, and the six E
        // rows fill the rest of the ten.
        hs.addHighscore("D", 40);               // a tie goes below
        for (int i = 0; i < 6; i++) {
            hs.addHighscore("E", 20);
        }
        String order = "";
        for (int i = 0; i < 10; i++) {
            order += hs.getName(i) + hs.getPunkte(i) + " ";
        }
        assertEquals("A50 B40 D40 C30 E20 E20 E20 E20 E20 E20 ", order);
        // A score must beat the last row strictly: 20 ties the lowest and fails, 21 qualifies.
        assertFalse(hs.isNewHighscore(20));
        assertTrue(hs.isNewHighscore(21));
        assertTrue(hs.getDatum(0) > 0);

        // A second instance reads the stored table back, with names, points and dates.
        Highscores read = new Highscores(midlet);
        assertEquals("D", read.getName(2));
        assertEquals(40, read.getPunkte(2));
        assertEquals(hs.getDatum(9), read.getDatum(9));
    }

    @Test
    public void showHighscoresScrollsAndReturns() throws Exception {
        gc.commandAction(gc.highscores, gc);
        ShowHighscores sh = (ShowHighscores) current();
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        // Dates print as two-digit day, month and year joined by dots, and 0 prints as a dash.
        assertEquals("05.03.24", sh.dateToString(day.getTime().getTime()));
        assertEquals("-", sh.dateToString(0));
        assertEquals(0, sh.firstShown);
        // Twelve DOWN presses stop at the last of ten rows and scroll the window so row 9 is the
        // last shown.
        for (int i = 0; i < 12; i++) {
            sh.keyPressed(sh.getKeyCode(Canvas.DOWN));
        }
        assertEquals(9, sh.selected);
        assertEquals(9, sh.lastShown);
        assertTrue(sh.firstShown > 0);
        sh.keyPressed(sh.getKeyCode(Canvas.UP));
        assertEquals(8, sh.selected);
        // LEFT, like the back command below, returns to the canvas.
        sh.keyPressed(sh.getKeyCode(Canvas.LEFT));
        assertSame(gc, current());
        gc.commandAction(gc.highscores, gc);
        sh = (ShowHighscores) current();
        sh.commandAction(sh.back, sh);
        assertSame(gc, current());
    }

    @Test
    public void newGameChecksHighscoreAndStartsAgain() throws Exception {
        midlet.getHighscores().writeDefaultHighscores();
        score(15, 6, 6, 6, 6, 6);
        // The new-game command first offers the running 30 points for the table, then resets the
        // one-player game.
        gc.commandAction(gc.neu, gc);
        assertEquals(30, ((HighscoreForm) current()).punkte);
        assertEquals(1, gc.maxPlayers);
        assertTrue(gc.possible[0][15]);
        assertEquals(0, gc.values[0][16]);
        assertEquals(2, gc.rollAgain);
    }
}
