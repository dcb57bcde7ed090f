/*
 * Plays multiplayer games through the menu form and the canvas. The form grows and shrinks its
 * name fields with the player count and rejects bad input, and the turn passes to the next player
 * after each entry. The interim table sorts players by score, and the last entry ends the game
 * with a final table and a highscore update before a new round with the same players.
 */
package farbe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MultiplayerTest extends MidletCase {

    @Test
    public void newGameFormAndTurns() throws Exception {
        NewMPGameForm f = openForm();
        // The form holds one item more than there are players, with the name fields after the
        // count field, so four players give five items and names[3] sits at index 4.
        assertEquals(3, f.size());
        count(f, "4");
        assertEquals(5, f.size());
        assertSame(f.names[3], f.get(4));
        count(f, "3");
        assertEquals(4, f.size());
        // A count of 1 is rejected with an alert, and the form keeps its three name fields.
        count(f, "1");
        assertEquals("Fehler!: Die Anzahl der Spieler muss zwischen 2 und 9 liegen", alert());
        assertEquals(4, f.size());
        f.commandAction(f.ok, f);
        assertEquals(1, gc.maxPlayers);
        // Setting the text without the state-change call adds no field; OK reads the count as it
        // stands and refuses while the third name is empty.
        f.numPlayers.setString("3");
        f.names[0].setString("Anna");
        f.names[1].setString("Bob");
        f.commandAction(f.ok, f);
        assertEquals("Fehler!: Der Name von Spieler 3 wurde nicht eingegeben", alert());
        assertEquals(1, gc.maxPlayers);
        f.names[2].setString("Cleo");
        f.commandAction(f.ok, f);
        assertSame(gc, current());
        assertArrayEquals(new String[] {"Anna", "Bob", "Cleo"}, gc.names);

        // Each entry passes the turn: an alert names the next player, and after Cleo it wraps back
        // to Anna.
        score(15, 6, 6, 6, 6, 6);
        assertEquals("N\u00E4chster Spieler: Bob ist dran.", alert());
        assertEquals(30, gc.values[0][16]);
        score(15, 1, 1, 1, 1, 1);
        assertEquals(5, gc.values[1][16]);
        score(15, 2, 2, 2, 2, 2);
        assertEquals("N\u00E4chster Spieler: Anna ist dran.", alert());
    }

    @Test
    public void zwischenstandSortsAndScrolls() throws Exception {
        // The interim table is refused while only one player plays.
        gc.commandAction(gc.mpscores, gc);
        assertTrue(alert().endsWith("nur f\u00FCr Multiplayer-Spiele"));
        start("Anna", "Bob", "Cleo");
        score(15, 1, 1, 1, 1, 2);
        score(15, 6, 6, 6, 6, 5);
        score(15, 5, 5, 5, 5, 4);
        gc.commandAction(gc.mpscores, gc);
        MPScores m = (MPScores) current();
        // Totals 6, 29 and 24 are shown highest first with their names, and DOWN stops at the last
        // row.
        assertArrayEquals(new String[] {"Bob", "Cleo", "Anna"}, m.names);
        assertArrayEquals(new int[] {29, 24, 6}, m.scores);
        int down = m.getKeyCode(Canvas.DOWN);
        m.keyPressed(down);
        m.keyPressed(down);
        m.keyPressed(down);
        assertEquals(2, m.selected);
        assertEquals(2, m.lastShown);
        m.keyPressed(m.getKeyCode(Canvas.UP));
        assertEquals(1, m.selected);
        m.keyPressed(m.getKeyCode(Canvas.LEFT));
        assertSame(gc, current());
    }

    @Test
    public void endOfGameFillsHighscoresAndStartsAgain() throws Exception {
        Highscores hs = midlet.getHighscores();
        hs.writeDefaultHighscores();
        // Ten scores of 10 fill the table, so 29 gets in and 6 does not.
        for (int i = 0; i < 10; i++) {
            hs.addHighscore("X", 10);
        }
        start("Anna", "Bob");
        used(0, ALL_BUT_CHANCE);
        used(1, ALL_BUT_CHANCE);
        // With one open entry each, Bob's entry ends the game: a final table shows 29 and 6, Anna
        // is written to the highscores without a name form, and a new round starts with the same
        // players from the first.
        score(15, 6, 6, 6, 6, 5);
        score(15, 1, 1, 1, 1, 2);
        MPScores end = (MPScores) current();
        assertEquals("Endstand", end.titel);
        assertArrayEquals(new int[] {29, 6}, end.scores);
        assertEquals("Anna", hs.getName(0));
        assertEquals(29, hs.getPunkte(0));
        assertEquals("X", hs.getName(1));       // Bob's 6 does not qualify
        assertEquals(2, gc.maxPlayers);
        assertEquals(0, gc.currentPlayer);
        assertTrue(gc.possible[0][15] && gc.possible[1][15]);
        assertArrayEquals(new String[] {"Anna", "Bob"}, gc.names);
    }
}
