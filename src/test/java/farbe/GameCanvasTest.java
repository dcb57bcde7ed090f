/*
 * Drives the canvas of a running one-player game only through its key handler and commands, then
 * checks the dice, the score sheet and the screen shown. Entries are addressed by index: 1 to 6
 * are the upper section, 7 and 8 the bonus and upper total, 9 to 15 the lower entries and 16 the
 * grand total, with 7, 8 and 16 display-only. The cursor value selected is -1 on the dice, 0 on
 * the roll button and 1 to 16 on the list, while selDice picks a die.
 */
package farbe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class GameCanvasTest extends MidletCase {

    @Test
    public void reRollRollsOnlyMarkedDiceTwice() throws Exception {
        // Replaces the shared random source for this whole test so every re-rolled die is
        // predictable; the finally block puts a new Random back so later tests roll freely.
        Dice.rand = new Random() {
            public int nextInt() {
                return 2;               // every roll shows a 3
            }
        };
        try {
            dice(6, 6, 6, 6, 6);
            // FIRE marks the die under the cursor, RIGHT moves to the second die and 5 marks that
            // one too, as the next assert shows.
            keys(gc.getKeyCode(Canvas.FIRE), gc.getKeyCode(Canvas.RIGHT), Canvas.KEY_NUM5);
            assertTrue(gc.dice[0].getRollAgain() && gc.dice[1].getRollAgain());
            // 9 moves from the dice to the roll button and 5 rolls: only the two marked dice
            // change to 3, their marks are cleared and one re-roll is left.
            keys(Canvas.KEY_NUM9, Canvas.KEY_NUM5);
            assertArrayEquals(new int[] {3, 3, 6, 6, 6}, faces());
            assertFalse(gc.dice[0].getRollAgain());
            assertEquals(1, gc.rollAgain);

            // A second roll with nothing marked is refused and does not use up the last re-roll.
            keys(Canvas.KEY_NUM9, Canvas.KEY_NUM5);
            assertTrue(alert().startsWith("Nicht m\u00F6glich: Sie haben keine W\u00FCrfel"));
            assertEquals(1, gc.rollAgain);

            // 3 goes from the roll button back to the dice, and LEFT wraps to the fifth die, as
            // the faces show; that die is marked and rolled with the last re-roll, and the cursor
            // then lands on entry 1.
            keys(Canvas.KEY_NUM3, gc.getKeyCode(Canvas.LEFT), Canvas.KEY_NUM5, Canvas.KEY_NUM9, Canvas.KEY_NUM5);
            assertArrayEquals(new int[] {3, 3, 6, 6, 3}, faces());
            assertEquals(0, gc.rollAgain);
            assertEquals(1, gc.selected);

            gc.selected = 0;            // no key reaches "W\u00FCrfeln" without a re-roll left
            // With no re-roll left the roll is refused and the faces stay as they were.
            keys(Canvas.KEY_NUM5);
            assertTrue(alert().contains("schon 2x nachgew\u00FCrfelt"));
            assertArrayEquals(new int[] {3, 3, 6, 6, 3}, faces());
        } finally {
            Dice.rand = new Random();
        }
    }

    @Test
    public void scoringRules() throws Exception {
        int[][] upper = {{1, 1, 1, 2, 3}, {2, 2, 2, 1, 1}, {3, 3, 3, 1, 1}, {4, 4, 4, 1, 1}, {5, 5, 5, 1, 1}};
        // Three equal faces in upper entries 1 to 5 score 3, 6, 9, 12 and 15, a total of 45 that
        // is still under the bonus line.
        for (int s = 1; s <= 5; s++) {
            score(s, upper[s - 1]);
            assertEquals(3 * s, gc.values[0][s]);
        }
        assertEquals(0, gc.values[0][7]);       // 45: no bonus yet
        // Entry 6 with three sixes adds 18: 45 + 18 = 63 earns the 35 bonus in entry 7, and entry
        // 8 holds 63 + 35 = 98.
        score(6, 6, 6, 6, 1, 1);
        assertEquals(35, gc.values[0][7]);      // 63 reached
        assertEquals(98, gc.values[0][8]);
        // As scored here, three and four of a kind sum all five dice (15 and 22), Kniffel gives
        // 50, full house 25 and small straight 30.
        score(9, 4, 4, 4, 2, 1);
        score(10, 5, 5, 5, 5, 2);
        score(11, 6, 6, 6, 6, 6);
        score(12, 2, 2, 3, 3, 3);
        score(13, 1, 2, 3, 4, 6);
        assertArrayEquals(new int[] {15, 22, 50, 25, 30}, Arrays.copyOfRange(gc.values[0], 9, 14));
        // Five sixes on Chance score their sum, 30, and because Kniffel already holds 50 they add
        // 100 there; the grand total 370 sums entry 8 and the lower entries, with entry 14 still
        // open.
        score(15, 6, 6, 6, 6, 6);
        assertEquals(30, gc.values[0][15]);
        assertEquals(150, gc.values[0][11]);    // another Kniffel adds 100
        assertEquals(98 + 15 + 22 + 150 + 25 + 30 + 30, gc.values[0][16]);
        assertFalse(gc.possible[0][15]);
        // the next turn: all dice rolled anew, two re-rolls, cursor on the dice
        assertEquals(2, gc.rollAgain);
        assertEquals(-1, gc.selected);
        for (int f : faces()) {
            assertTrue(f >= 1 && f <= 6);
        }
    }

    @Test
    public void fullHouseOfFiveAndStraightAfterStruckKniffel() throws Exception {
        // A straight is worth 0 as Kniffel, so the strike form appears and is confirmed.
        score(11, 1, 2, 3, 4, 6);
        strike(true);
        // Five fives count as a full house for 25, and since Kniffel was struck rather than scored
        // no 100 is added; the total 65 is 25 plus 40 for the large straight.
        score(12, 5, 5, 5, 5, 5);
        assertEquals(25, gc.values[0][12]);
        assertEquals(0, gc.values[0][11]);      // no extra 100 after a struck Kniffel
        score(14, 1, 2, 3, 4, 5);
        assertEquals(40, gc.values[0][14]);
        assertEquals(65, gc.values[0][16]);
    }

    @Test
    public void zeroEntryAsksToStrike() throws Exception {
        // Entry 1 with no ones would score 0, so the canvas asks first; answering no returns to
        // the canvas with the entry still open.
        score(1, 2, 3, 4, 5, 6);
        assertEquals("Streichen?", current().getTitle());
        strike(false);
        assertTrue(gc.possible[0][1]);
        assertSame(gc, current());
        score(10, 2, 2, 2, 5, 6);               // 4er-Pasch needs four equal
        // Confirming writes 0, closes the entry and starts the next turn with two re-rolls.
        strike(true);
        assertFalse(gc.possible[0][10]);
        assertEquals(0, gc.values[0][10]);
        assertEquals(2, gc.rollAgain);
    }

    @Test
    public void refusesDisplayOnlyAndUsedEntries() throws Exception {
        // Entry 1 gets 3 from three ones; the copy taken after it must survive every refused
        // attempt below.
        score(1, 1, 1, 2, 3, 4);
        int[] before = gc.values[0].clone();
        // score() reaches entries 7, 8 and 16 by stepping with 8, yet entering them only raises an
        // alert.
        for (int e : new int[] {7, 8, 16}) {
            score(e, 1, 1, 1, 1, 1);
            assertTrue(alert().startsWith("Nicht m\u00F6glich: Dieser Eintrag wird nur angezeigt"));
        }
        score(1, 1, 1, 1, 1, 1);
        assertEquals("Nicht m\u00F6glich: Hier wurde schon etwas eingetragen.", alert());
        assertArrayEquals(before, gc.values[0]);
        assertFalse(gc.possible[0][7] || gc.possible[0][8] || gc.possible[0][16]);
    }

    /**
     * Sends one key and checks both cursor values, so each step of the trace below states where
     * the cursor must be.
     */
    void press(int key, int selected, int selDice) {
        keys(key);
        assertEquals("selected", selected, gc.selected);
        assertEquals("selDice", selDice, gc.selDice);
    }

    @Test
    public void keysMoveCursor() {
        int up = gc.getKeyCode(Canvas.UP), down = gc.getKeyCode(Canvas.DOWN);
        int left = gc.getKeyCode(Canvas.LEFT), right = gc.getKeyCode(Canvas.RIGHT);
        press(left, -1, 4);                     // dice wrap
        press(Canvas.KEY_NUM6, -1, 0);
        press(right, -1, 1);
        press(Canvas.KEY_NUM4, -1, 0);
        press(down, 0, 0);                      // dice -> Würfeln -> entry
        press(Canvas.KEY_NUM8, 1, 0);
        press(Canvas.KEY_NUM8, 2, 0);
        press(up, 1, 0);
        press(Canvas.KEY_NUM2, 0, 0);
        press(Canvas.KEY_NUM2, -1, 0);
        press(Canvas.KEY_NUM3, 1, 0);           // list -> Würfeln -> dice
        press(Canvas.KEY_NUM3, 0, 0);
        press(Canvas.KEY_NUM3, -1, 0);
        press(Canvas.KEY_NUM9, 0, 0);           // dice -> Würfeln -> list
        press(Canvas.KEY_POUND, 1, 0);
        press(Canvas.KEY_NUM9, -1, 0);
        press(Canvas.KEY_STAR, 1, 0);
        press(Canvas.KEY_STAR, -1, 0);
        // From the dice, 7 jumps to the grand total; in the list LEFT and 4 move up four entries
        // and RIGHT and 6 down four, stopping at 16 and at 1, while 1 jumps to entry 1.
        press(Canvas.KEY_NUM7, 16, 0);
        press(left, 12, 0);
        press(Canvas.KEY_NUM4, 8, 0);
        press(right, 12, 0);
        press(Canvas.KEY_NUM6, 16, 0);
        press(right, 16, 0);
        press(Canvas.KEY_NUM1, 1, 0);
        press(left, 1, 0);
        press(Canvas.KEY_NUM6, 5, 0);
        // 0 flips the list-view flag of player 0 on each press.
        assertTrue(gc.elemAsList[0]);
        keys(Canvas.KEY_NUM0);
        assertFalse(gc.elemAsList[0]);
        keys(Canvas.KEY_NUM0);
        assertTrue(gc.elemAsList[0]);
    }

    @Test
    public void helpAndInfo() throws Exception {
        // The help command shows an alert listing the key bindings; about opens an info screen
        // that a key press or its back command leaves for the canvas.
        gc.commandAction(gc.help, gc);
        String help = alert();
        assertTrue(help, help.startsWith("Hilfe: * = W\u00FCrfel <-> Liste"));
        assertTrue(help.contains("9/# = W\u00FCrfel -> W\u00FCrfeln -> Liste"));
        gc.commandAction(gc.about, gc);
        Displayable info = current();
        assertTrue(info instanceof InfoScreen);
        ((InfoScreen) info).keyPressed(Canvas.KEY_NUM5);
        assertSame(gc, current());
        gc.commandAction(gc.about, gc);
        InfoScreen again = (InfoScreen) current();
        again.commandAction(again.back, again);
        assertSame(gc, current());
    }
}
