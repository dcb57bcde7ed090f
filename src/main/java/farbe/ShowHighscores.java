/*
 * Shows the ten highscore entries (indices 0 to 9) as a scrollable list on a canvas with one
 * selected row highlighted. Drawing goes through two images: paintStatics draws the title into
 * workImg once, paintEntries redraws the entry area into workImg and then copies all of workImg
 * into screenImg, and paint only shows screenImg. keyPressed moves the selection, adjusts
 * firstShown and calls paintEntries again. paintEntries is also what sets lastShown, so it must
 * run after firstShown changes and before lastShown is read. The back command or the left key
 * returns to the game canvas.
 */
package farbe;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShowHighscores extends Canvas implements CommandListener {
    // Einige Programmobjekte...
    protected MyMidlet theMIDlet;
    protected Highscores highscores;
    // UI Parameter
    protected int firstShown, selected, lastShown;
    /**
     * Y position where the entry area starts below the title and its line; set by paintStatics and
     * used by paintEntries and repaint.
     */
    protected int eintraegeTop, eintraegeBottom;
    /**
     * Image that paint shows; it only receives finished frames copied from workImg.
     */
    protected Image screenImg;
    protected Image workImg;
    protected Command back;
    
    public ShowHighscores(MyMidlet theMIDlet) {
        this.theMIDlet = theMIDlet;
        this.highscores = theMIDlet.getHighscores();
        // Bildschirmdaten setzen
        screenImg = Image.createImage(getWidth(), getHeight());
        workImg = Image.createImage(getWidth(), getHeight());
        // Commands
        back = new Command("Zurück", Command.BACK, 1);
        addCommand(back);
        // UI Parameter setzen
        firstShown = 0;
        selected = 0;
        // Statics Malen
        paintStatics();
        paintEntries();
        setCommandListener(this);
    }
    
    protected void paintStatics() {
        Graphics g = workImg.getGraphics();
        eintraegeTop = 0;
        // Hintergrund
        g.setColor(100, 220, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Titel
        g.setColor(0, 0, 0);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(font);
        g.drawString("Highscores", 1, eintraegeTop, Graphics.TOP | Graphics.LEFT);
        eintraegeTop += font.getHeight();
        g.drawLine(0, eintraegeTop, getWidth(), eintraegeTop);
        eintraegeTop += 2;
    }

    /**
     * Turns a millisecond time into DD.MM.YY and turns zero into "-". Calendar.MONTH counts from
     * zero, hence the +1. substring(2) drops the first two year digits, which assumes a four-digit
     * year.
     */
    protected String dateToString(long datum) {
        String ret = "";
        if (datum != 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(datum));
            ret = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
            // Führende Nullen...
            if (ret.length() == 1) {
                ret = "0" + ret;
            }
            ret += ".";
            String help = Integer.toString(cal.get(Calendar.MONTH) + 1);
            // Führende Nullen...
            if (help.length() == 1) {
                help = "0" + help;
            }
            ret += help + ".";
            help = Integer.toString(cal.get(Calendar.YEAR));
            help = help.substring(2);
            ret += help;
        } else {
            ret = "-";
        }
        return ret;
    }

    protected void paintEntries() {
        Graphics g = workImg.getGraphics();
        // i is the top y of the row being drawn; selTop keeps the top y of the selected row for
        // the red frame.
        int len = 0, selTop = 0, i = eintraegeTop;
        // Hintergrund
        g.setColor(100, 220, 255);
        g.fillRect(0, eintraegeTop, getWidth(), getHeight() - eintraegeTop);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(font);
        // Dann malen wir alle Einträge synchron...
        len = 2 * font.getHeight() + 2;
        // Welche sind überhaupt darstellbar?
        int n;
        // Draws rows until entry 10 is reached or the next row plus one pixel would pass the
        // bottom edge; n counts the rows drawn.
        for (n = 0; n + firstShown < 10 && i + len + 1 <= getHeight(); i += len, n++) {
            // Selected?
            if (n + firstShown == selected) {
                selTop = i;
                // Hintergrund dunkel...
                g.setColor(0, 36, 171);
                // The row width of getWidth() - 7 leaves space for the 4-pixel scrollbar at the
                // right edge.
                g.fillRect(1, i, getWidth() - 7, len);
                // Dann Namen...
                g.setColor(255, 255, 0);
                g.drawString(Integer.toString(n + firstShown + 1) + ". " + highscores.getName(n + firstShown),
                        5, i + 2, Graphics.TOP | Graphics.LEFT);
                // Dann Punkte und Datum...
                g.setColor(255, 255, 255);
                g.drawString(Integer.toString(highscores.getPunkte(n + firstShown)),
                        getWidth() - 10, i + font.getHeight() + 2, Graphics.TOP | Graphics.RIGHT);
                g.drawString(dateToString(highscores.getDatum(n + firstShown)),
                        5, i + font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
            } else {
                // Hintergrund hell...
                g.setColor(171, 200, 255);
                g.fillRect(1, i, getWidth() - 7, len);
                // Dann Namen...
                g.setColor(0, 0, 0);
                g.drawString(Integer.toString(n + firstShown + 1) + ". " + highscores.getName(n + firstShown),
                        5, i + 2, Graphics.TOP | Graphics.LEFT);
                // Dann Punkte und Datum...
                g.setColor(0, 72, 171);
                g.drawString(Integer.toString(highscores.getPunkte(n + firstShown)),
                        getWidth() - 10, i + font.getHeight() + 2, Graphics.TOP | Graphics.RIGHT);
                g.drawString(dateToString(highscores.getDatum(n + firstShown)),
                        5, i + font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
                // Feld
                g.setColor(0, 0, 171);
                g.drawRect(1, i, getWidth() - 7, len);
            }
        }
        // Letzter dargestellt...
        lastShown = n + firstShown - 1;
        // Selektion
        g.setColor(255, 0, 0);
        // The red selection frame is drawn last, on top of the selected row's own frame.
        g.drawRect(1, selTop, getWidth() - 7, len);
        // Scrollbalken
        g.setColor(255, 255, 255);
        g.fillRect(getWidth() - 4, eintraegeTop, 4, getHeight() - eintraegeTop - 2);
        // The scrollbar thumb is only drawn when not all ten entries fit on screen.
        if (firstShown > 0 || lastShown < 9) {
            g.setColor(71, 71, 255);
            g.drawRect(getWidth() - 4, eintraegeTop, 3, getHeight() - eintraegeTop - 2);
            g.setColor(0, 0, 255);
            // The thumb top is proportional to firstShown: with a 200-pixel track and firstShown =
            // 3 it starts 60 pixels down.
            i = eintraegeTop + (((getHeight() - eintraegeTop - 2) * firstShown) / 10);
            // The thumb length is proportional to the visible count: 4 visible rows on a 200-pixel
            // track give 80 pixels.
            len = ((getHeight() - eintraegeTop - 2) * (lastShown - firstShown + 1)) / 10;
            // Wenn Ende...
            if (lastShown == 9) {
                // ... dann bis ganz unten...
                len = getHeight() - i - 2;
            }
            g.fillRect(getWidth() - 4, i, 3, len);
        }
        // Jetzt malen wir zum Sichtbarmachen auf den Screen Image
        g = screenImg.getGraphics();
        // Copying only after the whole frame is drawn means paint never shows a half-drawn list.
        g.drawImage(workImg, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
    
    protected void paint(Graphics g) {
        // Einfach das Bild anzeigen...
        g.drawImage(screenImg, 0, 0, Graphics.LEFT|Graphics.TOP);
    }
    
    // Command-Abfang
    public void commandAction(Command c, Displayable d) {
        if (c == back) {
            theMIDlet.getDisplay().setCurrent(theMIDlet.getGameCanvas());
        }
    }

    // Tastenabfang
    protected void keyPressed(int keyCode) {
        //Hoch-Pfeil...
        if (keyCode == getKeyCode(UP) && selected > 0) {
            // Nach oben...
            selected--;
            // Scrollen...
            if (firstShown > selected) {
                // Scrolling up keeps the newly selected row as the top visible row.
                firstShown = selected;
            }
            paintEntries();
            // Only the entry area is repainted; the title stays unchanged.
            repaint(0, eintraegeTop, getWidth(), getHeight());
        }
        //Runter-Pfeil...
        if (keyCode == getKeyCode(DOWN) && selected < 9) {
            // Nach unten...
            selected++;
            // Scrollen...
            if (selected > lastShown) {
                firstShown++;
            }
            paintEntries();
            // One step may not be enough to bring the selection into view, and lastShown only
            // changes in paintEntries, so the list keeps shifting and redrawing until the
            // selection is visible.
            while (selected > lastShown) {
                firstShown++;
                paintEntries();
            }
            repaint(0, eintraegeTop, getWidth(), getHeight());
        }
        // Back
        if (keyCode == getKeyCode(LEFT)) {
            // The left key does the same as the back command.
            commandAction(back, this);
        }
    }
}
