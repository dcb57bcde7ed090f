/*
 * Runs a five-dice scoring game on a MIDP Canvas for one or more players. It holds the dice, each
 * player's entered values and open rows, and the cursor `selected`, which runs from -1 (the dice)
 * over 0 (the roll row) to the 16 score rows. keyPressed moves that cursor or calls klicked, which
 * marks dice, rerolls, or hands over to a scoring method; that method enters a value or asks
 * through a YesNoForm whose answer comes back in yesNoListener, and both paths end in nachEintrag.
 * Painters draw into workImg and copy it to screenImg, which paint shows.
 */
package farbe;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;

/**
 * Implements CommandListener for the menu and YesNoListener so strike dialogs report back here;
 * initGame must size the per-player arrays before any painter or scoring method reads them.
 */
public class GameCanvas  extends Canvas implements CommandListener, YesNoListener {
    
    /** Referenz auf das Hauptprogramm */
    protected MyMidlet theMIDlet;
    /** Kommando zum Speichern */
    protected Command save;
    /** Kommando für neues Spiel */
    protected Command neu;
    /** Kommando für Multiplayer-Spiel */
    protected Command multiplayer;
    /** Kommando fuer Highscores */
    protected Command highscores;
    /** Kommando fuer Multiplayer-Zwischenstand */
    protected Command mpscores;
    /** Kommando für Hilfe */
    protected Command help;
    /** Kommando für Info */
    protected Command about;
    /** Kommando für Beenden */
    protected Command exit;
    /** Das Bild, das jedesmal angezeigt wird */
    protected Image screenImg;
    /** Arbeitsbild */
    protected Image workImg;
    /** 0=Würfeln, 1-6 = 1er-6er, 7=Bonus, 8=Zw.Summe, 9=3er-Pasch,
     *  10=4er-Pasch, 11=Kniffel, 12=Full House, 13=kl. Straße,
     *  14=gr. Straße, 15=Chance, 16 GESAMTSUMME, -1 = Würfel
     */
    protected int selected;
    /** Der ausgewählte Würfel (zum Umschalten) */
    protected int selDice;
    /** Anzahl der Einträge */
    protected int anzElem;
    /** Anzahl der anzuzeigenden Elemente in der Übersicht */
    protected int elemPerScreen;
    /** Der letzte angezeigte */
    protected int lastShown;
    /** Y-Position der obersten Einträge */
    protected int entriesTop;
    /** Y-Position des Endes des Fensters */
    protected int entriesBottom;
    /** Die Anzahl der Einträge, die in eine Bildschirmhöhe passen */
    protected int entriesPerScreen;
    /** Die Würfel */
    public Dice dice[];
    /** Anzahl der noch möglichen Würfe */
    public int rollAgain;
    /** Anzahl der Spieler */
    public int maxPlayers;
    /** Der Spieler, der gerade dran ist */
    protected int currentPlayer;
    /** Die gewählten Ansichten (true=Liste, false=Übersicht) 
     * für jeden Spieler */
    public boolean elemAsList[];
    /** Standard ob Liste oder Übersichts-Ansicht */
    protected boolean defaultElemAsList;
    /** Erster angezeigter Eintrag der Liste für jeden Spieler */
    protected int firstShown[];
    /** Zuletzt ausgewählter Eintrag für jeden Spieler */
    protected int prevSel[];
    /** Erste sichtbare Zeile der Übersicht für jeden Spieler */
    protected int ovFirst[];
    /** Namen der Spieler im Multiplayer */
    protected String names[];
    /** Eingetragene Werte, eine Spalte pro Spieler */
    public int values[][];
    /**
     * Noch mögliche Einträge pro Spieler (true = möglich)
     */
    public boolean possible[][];
    /** Bezeichnungen der Einträge */
    protected String labels[]={"W\u00FCrfeln","1er","2er","3er","4er","5er","6er",
    "Bonus","Zw.Summe","3er-Pasch","4er-Pasch","Kniffel","Full House",
    "kl. Stra\u00DFe","gr. Stra\u00DFe","Chance","Gesamt"};
    /** Farbe der Würfel (3 Werte pro Würfel) */
    protected int diceColors[]={171,200,255,171,255,255,171,255,171,255,255,
    171,255,171,200};
    
    /** Erzeugt ein neues GameCanvas-Objekt */
    public GameCanvas(MyMidlet theMIDlet) {
        // Stays false unless a stored game was found and read, so a new single-player game is
        // started below in every other case, including a RecordStoreException.
        boolean loaded=false;
        /** Wir merken uns das MIDlet */
        this.theMIDlet=theMIDlet;
        
        /** Die Kommandos erstellen */
        exit=new Command("Beenden",Command.EXIT,1);
        neu=new Command("Neues Spiel",Command.SCREEN,2);
        multiplayer=new Command("Multiplayer-Spiel",Command.SCREEN,2);
        highscores=new Command("Highscores",Command.SCREEN,2);
        mpscores=new Command("Zwischenstand",Command.SCREEN,2);
        help=new Command("Hilfe",Command.SCREEN,2);
        about=new Command("Info",Command.SCREEN,2);
        
        
        /** Bilder in Bildschirmgröße erstellen */
        screenImg=Image.createImage(this.getWidth(),this.getHeight());
        // Both images match the canvas size: painters draw into workImg and then copy it whole
        // onto screenImg, which paint hands to the display.
        workImg=Image.createImage(this.getWidth(),this.getHeight());
        
        /** Noch keine Spieler */
        maxPlayers=0;
        
        /** W\u00FCrfel erstellen */
        dice=new Dice[6];
        // Five dice are used throughout; die i takes its three color values from diceColors[i*3]
        // to diceColors[i*3+2], e.g. die 2 uses entries 6, 7 and 8.
        for (int i=0;i<5;i++) {
            dice[i]=new Dice(0,200,255,diceColors[i*3],
                    diceColors[i*3+1],diceColors[i*3+2]
                    ,0,0,128,0,0,0);
        }
        
        Font f;
        
        /**
         * Die vertikale Position der Einträge setzen
         */
        f=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        // entriesTop leaves room for the dice, drawn from y 1, plus one text line for the roll
        // label drawn at y 20; with a 12-pixel font it is 33.
        entriesTop=21+f.getHeight();
        
        /** Die Anzahl der Einträge, die in eine Bildschirmhöhe passen */
        entriesPerScreen=(this.getHeight()-entriesTop)/(f.getHeight()+2);
        
        /** Kommandos gleich zuweisen */
        this.addCommand(exit);
        this.addCommand(neu);
        this.addCommand(multiplayer);
        this.addCommand(highscores);
        this.addCommand(mpscores);
        this.addCommand(help);
        this.addCommand(about);
        this.setCommandListener(this);
        // Default view for new players is the list; initGame replaces it with player 0's choice
        // when the previous game had one player.
        defaultElemAsList=true;
        
        //
        // Gespeichertes Spiel fortsetzen
        //
        SaveGame sg;
        
        // initGame(1) runs before read so the per-player arrays exist for the stored values;
        // contGame then only redraws, without rolling or clearing anything.
        try {
            sg=new SaveGame(theMIDlet,this);
            if (sg.isStored()) {
                initGame(1); // Damit Spielerzahl usw gesetzt wird
                loaded=sg.read();
                contGame();
            }
            sg.close();
        } catch (RecordStoreException e) {
        }
        if (!loaded) {
            newGame(1);
        }
        
        
    }
    
    /**
     * Prepares per-player view state for `players` players without touching dice or scores. On the
     * first call maxPlayers is 0, so the still unallocated elemAsList is not read. Arrays are
     * rebuilt only when the player count changes, so with an unchanged count names and values
     * survive; newGame then clears values, and contGame relies on the freshly read ones.
     */
    public void initGame(int players) {
        if (maxPlayers==1) {
            defaultElemAsList=elemAsList[0];
        }
        if (maxPlayers!=players) {
            // Arrays für die neue Spielerzahl anlegen
            
            maxPlayers=players;
            elemAsList=new boolean[maxPlayers];
            firstShown=new int[maxPlayers];
            prevSel=new int[maxPlayers];
            ovFirst=new int[maxPlayers];
            names=new String[maxPlayers];
            // Each table has labels.length (17) slots indexed like `selected`; slot 0 belongs to
            // the roll row and is never written by a scoring method.
            values=new int[maxPlayers][labels.length];
            possible=new boolean[maxPlayers][labels.length];
            
        }
        // Ansicht je Spieler zurücksetzen
        for (int i=0;i<maxPlayers;i++) {
            elemAsList[i]=defaultElemAsList;
            // prevSel 1 and firstShown 1 put the cursor and the list top on the first score row
            // when the player first leaves the dice.
            prevSel[i]=1;
            firstShown[i]=1;
            ovFirst[i]=0;
        }
        selDice=0;
        selected=-1;
        // Every game starts on the dice with die 0 chosen and player 0 to move.
        currentPlayer=0;
    }
    
    /**
     * The opening throw of all five dice counts as the turn's first throw, so two rerolls remain
     * afterwards.
     */
    public void newGame(int players) {
        initGame(players);
        // Anfangswurf
        for (int i=0;i<5;i++) {
            // roll() only throws marked dice, so the opening throw rolls each die directly and
            // clears its mark.
            dice[i].roll();
            dice[i].setRollAgain(false);
            dice[i].draw(false);
        }
        // Highlights die 0 to match selDice 0 and selected -1 set by initGame.
        dice[0].draw(true);
        
        
        for (int i=0;i<maxPlayers;i++) {
            // Werte und Möglichkeiten zurücksetzen
            for (int j=0;j<values[i].length;j++) {
                values[i][j]=0;
            }
            for (int j=0;j<possible[i].length;j++) {
                possible[i][j]=true;
            }
            // Bonus, Zw.Summe and Gesamt are computed by nachEintrag and never entered, so they
            // start closed, which also makes the overview show their value instead of their label.
            possible[i][7]=false;
            possible[i][8]=false;
            possible[i][16]=false;
        }
        // klicked counts this down per reroll and nachEintrag restores it for the next turn.
        rollAgain=2;
        
        
        paintDices();
        paintEntries();
    }
    
    /**
     * Redraws a game whose values were just read from storage: all dice unhighlighted except die
     * 0, and player 0's view choice becomes the default.
     */
    public void contGame() {
        for (int i=0;i<5;i++) {
            dice[i].draw(false);
        }
        dice[0].draw(true);
        defaultElemAsList=elemAsList[0];
        paintDices();
        paintEntries();
    }
    
    /**
     * With several players every positive total that qualifies is added to the highscore table
     * under the player's name, then the final standings screen is shown. With one player a
     * qualifying positive total opens HighscoreForm; otherwise an alert appears only if ShowInfo
     * is set, which nachEintrag does at game end and the menu commands do not when abandoning a
     * game.
     */
    protected void checkHighscore(boolean ShowInfo) {
        if (maxPlayers!=1) {
            for (int i=0;i<maxPlayers;i++) {
                if (values[i][16]>0) {
                    if (theMIDlet.getHighscores().isNewHighscore(values[i][16])) {
                        theMIDlet.getHighscores().addHighscore(names[i],values[i][16]);
                    }
                }
            }
            MPScores mps=new MPScores(theMIDlet,"Endstand");
            theMIDlet.getDisplay().setCurrent(mps);
        } else {
            if ((values[0][16]>0)
                    &&(theMIDlet.getHighscores().isNewHighscore(values[0][16]))) {
                HighscoreForm hf=new HighscoreForm(theMIDlet,values[0][16]);
                theMIDlet.getDisplay().setCurrent(hf);
            } else {
                if (ShowInfo) {
                    ShowError.Info(theMIDlet,"Kein Highscore"
                    ,"Das war leider nichts.\n"
                    +"Du hattest "+values[0][16]+" Punkte."
                    ,Alert.FOREVER,this);
                }
            }
        }
    }
    
    
    
    /**
     * Redraws only the band above entriesTop: the five dice, the roll label with the remaining
     * rerolls and, with several players, the name of the player to move.
     */
    protected void paintDices() {
        /* Zuerst den Würfel-Bereich malen
         * Dann eine Spalte
         * Dann, falls "Würfeln" gewählt noch den Rahmen malen
         */
        int stueck;
        int linksva;
        int i;
        
        Graphics g=workImg.getGraphics();
        // Dice are spaced stueck apart, and the width left after four steps and 16 pixels is split
        // evenly as margin; width 128 gives stueck 25 and linksva (128-100-16)/2 = 6, so dice
        // start at x 6, 31, 56, 81 and 106.
        stueck=this.getWidth()/5;
        linksva=this.getWidth()-stueck*4-16;
        linksva/=2;
        
        g.setColor(0,200,255);
        // Clearing the whole band first removes the previous highlight box and label.
        g.fillRect(0,0,this.getWidth(),entriesTop);
        
        /** Würfel malen */
        for (i=0;i<5;i++) {
            g.drawImage(dice[i].getImage(),linksva+i*stueck
            ,1,Graphics.TOP | Graphics.LEFT);
        }
        
        // The box is sized from the bold width of the label with a one-digit count plus 4, so it
        // keeps one width while rollAgain goes from 2 to 0.
        Font f=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
        /**
         * Platz für Würfeln+ die Zahl anhand der noch möglichen Würfe
         */
        int gr=4+f.stringWidth("W\u00FCrfeln (9)");
        /**
         * Noch der Rahmen, falls "Würfeln" gewählt
         */
        if (selected==0) {
            g.setFont(f);
            int x;
            // With one player the box and label are centred; with several they sit on the left so
            // the player's name fits after them at gr+4.
            if (maxPlayers==1) {
                x=(this.getWidth()-gr)/2;
            } else {
                x=0;
            }
            
            g.setColor(0,36,171);
            g.fillRect(x,18,gr, f.getHeight()+1);
            g.setColor(255,0,0);
            g.drawRect(x,18, gr, f.getHeight()+1);
            
            g.setColor(255,255,255);
        } else {
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN
            ,Font.SIZE_SMALL));
            // Grey text shows that no reroll is left and the roll row cannot be used.
            if (rollAgain==0) {
                g.setColor(80,80,80);
            } else {
                g.setColor(0,0,0);
            }
        }
        if (maxPlayers==1) {
            g.drawString("W\u00FCrfeln ("+rollAgain+")"
            ,this.getWidth()/2,20,Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString("W\u00FCrfeln ("+rollAgain+")"
            ,2,20,Graphics.TOP | Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN
            ,Font.SIZE_SMALL));
            g.setColor(0,0,0);
            g.drawString(names[currentPlayer],gr+4,20,Graphics.TOP
            |Graphics.LEFT);
        }
        
        
        
        /** nun alles in den Buffer kopieren, und neu zeichnen */
        screenImg.getGraphics().drawImage(workImg,0,0,
                Graphics.TOP | Graphics.LEFT);
        // Only the band is repainted; the entries area keeps its last image.
        this.repaint(0,0,this.getWidth(),entriesTop);
    }
    
    /**
     * Draws the 16 score rows as a grid of four columns holding entries 1-4, 5-8, 9-12 and 13-16,
     * starting at grid row ovFirst of the current player. Open rows show their label, closed rows
     * their right-aligned value; the selected cell is dark blue when open, dark red when closed,
     * and framed in red.
     */
    protected void paintEntriesOverview() {
        int breite;
        int zeile;
        int spalte;
        int nr;
        int y=entriesTop;
        int selY=0;
        int selX=0;
        
        Graphics g=workImg.getGraphics();
        
        g.setColor(0,200,255);
        g.fillRect(0,y,this.getWidth(),this.getHeight()-y);
        Font norm=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN
        ,Font.SIZE_SMALL);
        Font kursiv=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_ITALIC
        ,Font.SIZE_SMALL);
        g.setFont(kursiv);
        
        // Bei zu wenig Zeilen bleibt rechts Platz für die Scrollleiste
        if (entriesPerScreen>=4) {
            // A scrollbar is needed only when fewer than four grid rows fit, so only then are 5
            // pixels kept free on the right; width 128 gives columns of 32, or 30 with the bar.
            breite=this.getWidth()/4;
        } else {
            breite=(this.getWidth()-5)/4;
        }
        
        // Zeilen durchgehen, 4 Spalten mit je 4 Einträgen
        zeile=ovFirst[currentPlayer];
        // Draws rows while a whole row still fits above the bottom edge and grid rows remain;
        // zeile ends one past the last row drawn, which the scrollbar uses below.
        while ((y+kursiv.getHeight()+2<this.getHeight())&&(zeile<4)) {
            for (spalte=0;spalte<4;spalte++) {
                // Entries run down the columns: row zeile, column spalte shows entry
                // spalte*4+zeile+1, e.g. row 2, column 3 gives 15 (Chance).
                nr=spalte*4+zeile+1;
                if (nr==selected) {
                    if (possible[currentPlayer][nr]) {
                        g.setColor(0,36,171);
                        g.setFont(norm);
                    } else {
                        g.setColor(128,0,0);
                        g.setFont(kursiv);
                    }
                    g.fillRect(spalte*breite,y,breite,kursiv.getHeight()+2);
                    g.setColor(255,255,255);
                    if (possible[currentPlayer][nr]) {
                        g.drawString(labels[nr],spalte*breite+2,y+2
                        ,Graphics.TOP|Graphics.LEFT);
                    } else {
                        // Closed rows, including the computed rows 7, 8 and 16, show the entered
                        // value instead of the label.
                        g.drawString(Integer.toString(values[currentPlayer][nr])
                        ,(spalte+1)*breite-2,y+2
                        ,Graphics.TOP|Graphics.RIGHT);
                    }
                    // The selected cell's position is kept so its red frame is drawn after all
                    // rows, over the neighbouring borders.
                    selY=y;
                    selX=spalte*breite;
                } else {
                    if (possible[currentPlayer][nr]) {
                        g.setColor(255,255,255);
                        g.setFont(norm);
                    } else {
                        g.setColor(255,171,200);
                        g.setFont(kursiv);
                    }
                    g.fillRect(spalte*breite,y,breite,kursiv.getHeight()+2);
                    g.setColor(0,0,85);
                    if (possible[currentPlayer][nr]) {
                        g.drawString(labels[nr],spalte*breite+2,y+2
                        ,Graphics.TOP|Graphics.LEFT);
                    } else {
                        g.drawString(Integer.toString(values[currentPlayer][nr])
                        ,(spalte+1)*breite-2,y+2
                        ,Graphics.TOP|Graphics.RIGHT);
                    }
                }
            }
            // Rahmen der Zeile
            g.setColor(0,0,171);
            g.drawRect(0,y,breite*4,kursiv.getHeight()+2);
            for (spalte=1;spalte<=3;spalte++) {
                g.drawLine(breite*spalte,y,breite*spalte
                ,y+kursiv.getHeight()+2);
            }
            y+=kursiv.getHeight()+2;
            zeile++;
        }
        // No frame while the cursor is on the dice (-1) or the roll row (0), which have no cell in
        // the grid.
        if (selected>0) {
            g.setColor(255,0,0);
            g.drawRect(selX,selY,breite,kursiv.getHeight()+2);
        }
        
        // Scrollleiste
        if (entriesPerScreen<4) {
            g.setColor(255,255,255);
            g.fillRect(breite*4+1,entriesTop,this.getWidth()-breite*4-1
            ,this.getHeight()-entriesTop-2);
            g.setColor(71,71,255);
            g.drawRect(this.getWidth()-4,entriesTop,3
            ,this.getHeight()-entriesTop-2);
            g.setColor(0,0,255);
            // Bar position and length scale grid rows to the area height: with height 80,
            // entriesTop 33 and a 12-pixel font, 3 rows fit, and ovFirst 1 gives offset 33+49*1/4
            // = 45 and length 49*3/4 = 36.
            int offset=entriesTop+(this.getHeight()-entriesTop+2)
            *ovFirst[currentPlayer]/4;
            int hoehe=(this.getHeight()-entriesTop+2)*entriesPerScreen/4;
            // When the last grid row is visible the bar runs to the bottom edge so rounding leaves
            // no gap; in the example it becomes 80-45-2 = 33.
            if (zeile==4) {
                hoehe=this.getHeight()-offset-2;
            }
            g.fillRect(this.getWidth()-4,offset,3,hoehe);
        }
        
        screenImg.getGraphics().drawImage(workImg,0,0,
        Graphics.TOP | Graphics.LEFT);
        // Only the entries area is repainted; the dice band stays as paintDices last drew it.
        this.repaint(0,entriesTop,this.getWidth(),this.getHeight()-entriesTop);
    }
    
    /**
     * Draws rows from the current player's firstShown downwards, one per line with the label on
     * the left and the value right of a separator; open rows use plain text on white, closed ones
     * italic on pink. Besides drawing it sets lastShown, which keyPressed uses to scroll down.
     */
    protected void paintEntriesList() {
        int i;
        int trennX;
        int y=entriesTop;
        int selY=0;
        Graphics g=workImg.getGraphics();
        
        g.setColor(0,200,255);
        g.fillRect(0,y,this.getWidth(),this.getHeight()-y);
        Font norm=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN
        ,Font.SIZE_SMALL);
        Font kursiv=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_ITALIC
        ,Font.SIZE_SMALL);
        g.setFont(kursiv);
        
        //
        // auszugebende Eintraege durchgehen
        //
        i=0;
        // Stops when the next row would not fit or after the last label, Gesamt.
        while ((y+kursiv.getHeight()+2<this.getHeight())
        &&(i+firstShown[currentPlayer]<labels.length)) {
            // Index 0, the roll row, gets a label but neither separator nor value, as it holds no
            // score.
            if (i+firstShown[currentPlayer]==selected) {
                selY=y;
                if (possible[currentPlayer][i+firstShown[currentPlayer]]) {
                    g.setColor(0,36,171);
                    g.setFont(norm);
                } else {
                    g.setColor(128,0,0);
                    g.setFont(kursiv);
                }
                g.fillRect(0,y,this.getWidth()-5,kursiv.getHeight()+2);
                if (i+firstShown[currentPlayer]!=0) {
                    // Trennlinie vor dem Wert
                    g.setColor(255,0,0);
                    // The separator leaves a space three digits wide plus margin, in which the
                    // value is right-aligned at width-7.
                    trennX=this.getWidth()-kursiv.stringWidth("999")-9;
                    g.drawLine(trennX,y,trennX,y+kursiv.getHeight()+2);
                }
                g.setColor(255,255,255);
                g.drawString(labels[i+firstShown[currentPlayer]]
                ,2,y+2,Graphics.TOP|Graphics.LEFT);
                
                if (i+firstShown[currentPlayer]!=0) {
                    g.setFont(norm);
                    g.setColor(255,255,0);
                    g.drawString(Integer.toString(values[currentPlayer][i+firstShown[currentPlayer]])
                    ,this.getWidth()-7,y+2
                    ,Graphics.TOP | Graphics.RIGHT);
                }
                
            } else {
                if (possible[currentPlayer][i+firstShown[currentPlayer]]) {
                    g.setColor(255,255,255);
                    g.setFont(norm);
                } else {
                    g.setColor(255,171,200);
                    g.setFont(kursiv);
                }
                g.fillRect(0,y,this.getWidth()-5,kursiv.getHeight()+2);
                // Rahmen des Eintrags
                g.setColor(0,0,171);
                g.drawRect(0,y,this.getWidth()-5,kursiv.getHeight()+2);
                if (i+firstShown[currentPlayer]!=0) {
                    trennX=this.getWidth()-kursiv.stringWidth("999")-9;
                    g.drawLine(trennX,y,trennX,y+kursiv.getHeight()+2);
                }
                g.setColor(0,0,85);
                g.drawString(labels[i+firstShown[currentPlayer]]
                ,2,y+2,Graphics.TOP|Graphics.LEFT);
                
                if (i+firstShown[currentPlayer]!=0) {
                    g.setFont(norm);
                    g.setColor(72,72,171);
                    g.drawString(""+values[currentPlayer][i+firstShown[currentPlayer]]
                    ,this.getWidth()-7,y+2
                    ,Graphics.TOP | Graphics.RIGHT);
                }
            }
            y+=kursiv.getHeight()+2;
            i++;
            
        }
        // lastShown is one past the last drawn index; height 100, entriesTop 33 and a 12-pixel
        // font fit 4 rows, so firstShown 1 gives lastShown 5.
        lastShown=i+firstShown[currentPlayer];
        if (selected>0) {
            // Rahmen um den ausgewählten Eintrag
            g.setColor(255,0,0);
            g.drawRect(0,selY,this.getWidth()-5,kursiv.getHeight()+2);
        }
        
        // Hintergrund der Scrollleiste
        g.setColor(255,255,255);
        // The bar background is always cleared so a bar from an earlier scrolled state does not
        // remain.
        g.fillRect(this.getWidth()-4,entriesTop,4,
        this.getHeight()-entriesTop-2);
        
        // The bar is drawn only when some row is hidden above or below.
        if ((firstShown[currentPlayer]>1)||(lastShown<labels.length)) {
            // Rahmen
            g.setColor(71,71,255);
            g.drawRect(this.getWidth()-4,entriesTop,3
            ,this.getHeight()-entriesTop-2);
            // Balken
            g.setColor(0,0,255);
            int offset;
            int hoehe;
            // Offset and length scale the rows above and the rows shown to the area height over 17
            // entries; in the example above, offset is 33+69*0/17 = 33 and length 69*4/17 = 16.
            offset=entriesTop+(this.getHeight()-entriesTop+2)
            *(firstShown[currentPlayer]-1)/labels.length;
            hoehe=(this.getHeight()-entriesTop+2)
            *(lastShown-firstShown[currentPlayer])/labels.length;
            // lastShown equal to labels.length means Gesamt is visible. The bar then runs to the
            // bottom edge.
            if (lastShown==labels.length) {
                hoehe=this.getHeight()-offset-2;
            }
            g.fillRect(this.getWidth()-4,offset,3,hoehe);
        }
        // nun noch alles auf den Bildschirm kopieren
        screenImg.getGraphics().drawImage(workImg,0,0,
        Graphics.TOP | Graphics.LEFT);
        this.repaint(0,entriesTop,this.getWidth(),this.getHeight()-entriesTop);
    }
    
    /**
     * Picks the view the current player chose with key 0.
     */
    protected void paintEntries() {
        if (elemAsList[currentPlayer]) {
            paintEntriesList();
        } else {
            paintEntriesOverview();
        }
    }
    
    /**
     * paint only copies the finished screenImg; game state is drawn by the painters, which then
     * ask for the repaint.
     */
    protected void paint(Graphics g) {
        g.drawImage(screenImg,0,0,Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Throws exactly the dice marked for it and clears their marks, then moves the die cursor to
     * die 0 and highlights it; callers that leave the dice afterwards remove that highlight
     * themselves.
     */
    protected void roll() {
        int i;
        /** Nur die gewählten Würfel neu würfeln */
        for (i=0;i<5;i++) {
            if (dice[i].getRollAgain()) {
                dice[i].roll();
                dice[i].setRollAgain(false);
                dice[i].draw(false);
            }
        }
        selDice=0;
        dice[0].draw(true);
    }
    
    /**
     * Each command is matched by identity against the objects made in the constructor.
     */
    public void commandAction(Command c,Displayable d) {
        
        if (c==about) {
            InfoScreen ir=new InfoScreen(theMIDlet);
            theMIDlet.getDisplay().setCurrent(ir);
        }
        if (c==neu) {
            // The running game's scores are checked for highscores before being discarded, without
            // the "no highscore" alert.
            checkHighscore(false);
            newGame(1);
        }
        if (c==multiplayer) {
            checkHighscore(false);
            NewMPGameForm mp=new NewMPGameForm(theMIDlet);
            theMIDlet.getDisplay().setCurrent(mp);
        }
        if (c==highscores) {
            ShowHighscores sh=new ShowHighscores(theMIDlet);
            theMIDlet.getDisplay().setCurrent(sh);
        }
        // The standings screen is offered only when more than one player takes part.
        if (c==mpscores) {
            if (maxPlayers==1) {
                ShowError.Info(theMIDlet,"Zwischenstand"
                ,"Diese Funktion ist nur f\u00FCr Multiplayer-Spiele",Alert.FOREVER
                ,this);
            } else {
                MPScores mp=new MPScores(theMIDlet,"Zwischenstand");
                theMIDlet.getDisplay().setCurrent(mp);
            }
        }
        if (c==help) {
            ShowError.Info(theMIDlet,"Hilfe",
            "* = W\u00FCrfel <-> Liste\n"
                            +"0 = \u00DCbersicht an/aus\n"
                            +"hoch/2 = Vorheriger Eintrag, beim 1. zu den W\u00FCrfeln\n"
                            +"runter/8 = N\u00E4chster Eintrag,"
                                +" bzw. von den W\u00FCrfeln zum 1.\n"
                            +"links/4 = Vorheriger W\u00FCrfel oder 4 Eintr\u00E4ge zur\u00FCck\n"
                            +"rechts/6 = N\u00E4chster W\u00FCrfel oder 4 Eintr\u00E4ge weiter\n"
                            +"Feuer/5 = W\u00FCrfel zum w\u00FCrfeln w\u00E4hlen oder Wurf eintragen\n"
                            +"1 = Zum erstern Eintrag\n"
                            +"7 = Zum letzten Eintrag\n"
                            +"3 = Liste -> W\u00FCrfeln -> W\u00FCrfel\n"
                            +"9/# = W\u00FCrfel -> W\u00FCrfeln -> Liste\n"
            ,Alert.FOREVER,this);
        }
        if (c==exit) {
            try {
                // Only single-player games are written to storage before leaving.
                if (maxPlayers==1) {
                    SaveGame sg = new SaveGame(theMIDlet,this);
                    sg.write();
                    sg.close();
                }
                theMIDlet.destroyApp(true);
            } catch (RecordStoreException e) {
            }
        }
    }
    
    /**
     * Acts on the fire key by `selected`: on the dice it toggles the current die's reroll mark, on
     * the roll row it rerolls, on a score row it calls the matching scoring method, and on a
     * computed row it only explains that nothing can be entered.
     */
    protected void klicked() {
        switch (selected) {
            case -1:
                // W\u00FCrfel umschalten
                dice[selDice].setRollAgain(!dice[selDice]
                .getRollAgain());
                dice[selDice].draw(true);
                paintDices();
                break;
                
            case 0:
                // W\u00FCrfeln
                if (rollAgain>0) {
                    int i;
                    // Jetzt auch testen, ob würfel gewählt...
                    int dsel=0;
                    // The reroll goes ahead only if at least one die is marked; otherwise a 2500
                    // ms alert shows and nothing changes.
                    for (i=0;i<5;i++) {
                        if (dice[i].getRollAgain()) {
                            dsel=1;
                            break;
                        }
                    }
                    if (dsel==0) {
                        ShowError.Info(theMIDlet
                        ,"Nicht m\u00F6glich"
                        ,"Sie haben keine W\u00FCrfel gew\u00E4hlt"
                        ,2500,this);
                        
                    } else {
                        roll();
                        rollAgain--;
                        // After the last reroll the cursor goes to the row this player last used,
                        // since dice and roll row can no longer be chosen; otherwise it returns to
                        // the dice for marking.
                        if (rollAgain==0) {
                            selected=prevSel[currentPlayer];
                            dice[selDice].draw(false);
                        } else {
                            selected=-1;
                        }                                          
                        paintDices();
                        paintEntries();
                    }
                } else {
                    ShowError.Info(theMIDlet,"Nicht m\u00F6glich"
                    ,"Sie haben schon 2x nachgew\u00FCrfelt.\nBitte eintragen"
                    ,2500,this);
                }
                break;
                
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                paesche(selected);
                break;
                
            case 7:
            case 8:
            case 16:
                ShowError.Info(theMIDlet,"Nicht m\u00F6glich",
                    "Dieser Eintrag wird nur angezeigt. Eine Eintragung"
                    + " ist nicht m\u00F6glich.",2500,this);
                break;
                
            case 9:
                // pasch(3) and pasch(4) write to rows 6+3 = 9 and 6+4 = 10.
                pasch(3);
                break;
                
            case 10:
                pasch(4);
                break;
                
            case 11:
                kniffel();
                break;
                
            case 12:
                fullHouse();
                break;
                
            case 13:
                kleineStrasse();
                break;
                
            case 14:
                grosseStrasse();
                break;
                
            case 15:
                chance();
                break;
        }
    }
    
    
    /**
     * Reads the row under the cursor, so it must only be called while `selected` is a score row; a
     * closed row yields false after a 2500 ms alert.
     */
    protected boolean checkPossible() {
        
        if (!possible[currentPlayer][selected]) {
            
            ShowError.Info(theMIDlet,"Nicht m\u00F6glich"
            ,"Hier wurde schon etwas eingetragen.",2500,this);
        }
        return possible[currentPlayer][selected];
    }
    
    /**
     * Advances the turn cyclically, e.g. with 3 players from 2 back to 0, and names the next
     * player in an alert that stays until dismissed.
     */
    protected void nextPlayer() {
        currentPlayer++;
        if (currentPlayer==maxPlayers) {
            currentPlayer=0;
            
        }
        ShowError.Info(theMIDlet,"N\u00E4chster Spieler"
        ,names[currentPlayer]+" ist dran."
        ,Alert.FOREVER,this);
    }
    
    /**
     * Runs after every entry or strike: recomputes the current player's sums, then either passes
     * the turn with a full new throw or, when the game is over, records highscores and starts a
     * new game with the same number of players.
     */
    protected void nachEintrag () {
        int i;
        int sum=0;
        boolean c=true;
        
        // Bonus
        for (i=1;i<7;i++) {
            sum+=values[currentPlayer][i];
        }
        // An upper sum of at least 63, e.g. three of each number 3+6+9+12+15+18 = 63, earns the
        // 35-point bonus, which also counts in Zw.Summe.
        if (sum>=63) {
            values[currentPlayer][7]=35;
            
            sum+=35;
        }
        values[currentPlayer][8]=sum;
        // Unterteil
        for (i=9;i<16;i++) {
            sum+=values[currentPlayer][i];
        }
        // Gesamt adds the lower rows 9 to 15 to Zw.Summe, which already holds the bonus.
        values[currentPlayer][16]=sum;
        
        /**
         * Beim letzten Spieler testen, ob noch Einträge m\u00F6glich sind
         */
        if (currentPlayer+1==maxPlayers) {
            c=false;
            for (i=1;i<possible[currentPlayer].length;i++) {
                if (possible[currentPlayer][i]) {
                    c=true;
                    break;
                }
            }
        }
        /* Wenn noch Einträge m\u00F6glich sind, mit allen Würfeln
         * neu würfeln
         */
        if (c) {
            
            // Stored before the turn passes so this player's cursor comes back to this row on
            // their next turn.
            prevSel[currentPlayer]=selected;
            /** N\u00E4chster Spieler dran */
            if (maxPlayers>1) {
                nextPlayer();
            }
            for (i=0;i<5;i++) {
                // Marking all five dice makes roll() throw a full new opening throw for the next
                // turn.
                dice[i].setRollAgain(true);
            }
            roll();
            rollAgain=2;
            selected=-1;
            paintDices();
            paintEntries();

        } else {
            // Spiel ist zu Ende, neu starten
            checkHighscore(true);
            // Reuses maxPlayers, so initGame keeps the arrays and the players' names for the new
            // game.
            newGame(maxPlayers);
        }
        
    }
    
    /**
     * Receives a strike dialog's answer; id is the row index the scoring method gave the dialog.
     * Yes closes the row with its value still 0 and ends the turn; no changes nothing, so the
     * player may choose another row.
     */
    public void yesNoListener(String id,boolean yes) {
        if (yes) {
            int nr=Integer.parseInt(id);
            possible[currentPlayer][nr]=false;
            nachEintrag();
        }
    }
    
    /**
     * Adds 100 to the Kniffel row when that row already holds a positive score and all five dice
     * match; a struck Kniffel row, closed at 0, earns nothing. The scoring methods for other rows
     * call it before closing their own row.
     */
    protected void checkKniffel () {
        if (!(possible[currentPlayer][11])
        &&(values[currentPlayer][11]>0)) {
            if ((dice[0].getValue()==dice[1].getValue())&&
                    (dice[1].getValue()==dice[2].getValue())&&
                    (dice[2].getValue()==dice[3].getValue())&&
                    (dice[3].getValue()==dice[4].getValue())) {
                values[currentPlayer][11]+=100;
            }
        }
    }
            
    /**
     * Scores upper row s (1 to 6) as s times the number of dice showing s, e.g. dice 3,3,5,3,1
     * give 9 for row 3; a result of 0 opens a strike dialog with id s instead.
     */
    protected void paesche (int s) {
        int i;
        
        if (checkPossible()) {
            for (i=0;i<5;i++) {
                if (dice[i].getValue()==s) {
                    // += starts from 0 because an open row has not been written in this game.
                    values[currentPlayer][s]+=s;
                }
            }
            
            if (values[currentPlayer][s]>0) {
                
                checkKniffel();
                possible[currentPlayer][s]=false;
                nachEintrag();
            } else {
                YesNoForm sb=new YesNoForm(theMIDlet
                        ,Integer.toString(s),"Streichen?"
                        ,Integer.toString(s)+"er wirklich streichen?"
                        ,this,this);
                theMIDlet.getDisplay().setCurrent(sb);
            }
            
        }
    }
    
    /** Pasch: mindestens paschZ gleiche W\u00FCrfel
     */
    protected void pasch (int paschZ) {
        int i;
        // Stores the sum of all five dice when at least paschZ show one value, e.g. 4,4,4,2,6 put
        // 20 into row 9 for paschZ 3, while paschZ 4 finds no such value and row 10 stays 0.
        if (checkPossible()) {
            int j;
            int summe;
            // count is indexed by die value, so slot 0 is unused and slots 1 to 6 hold how many
            // dice show each value.
            int[] count={0,0,0,0,0,0,0};
            summe=0;
            
            for (i=1;i<7;i++) {
                count[i]=0;
            }
            
            for (j=0;j<5;j++) {
                count[dice[j].getValue()]++;
                summe+=dice[j].getValue();
            }
            
            for (j=1;j<7;j++) {
                if (count[j]>=paschZ) {
                    values[currentPlayer][6+paschZ]=summe;
                    break;
                }
            }
            // A row still at 0 means no value qualified, since open rows start at 0; the player is
            // then asked whether to strike it.
            if (values[currentPlayer][6+paschZ]==0) {
                YesNoForm sb=new YesNoForm(theMIDlet,Integer.toString(6+paschZ)
                        ,"Streichen?"
                        ,Integer.toString(paschZ)+"er-Pasch wirklich streichen?"
                        ,this,this);
                theMIDlet.getDisplay().setCurrent(sb);
            } else {
                checkKniffel();
                possible[currentPlayer][6+paschZ]=false;
                nachEintrag();
            }
        }
    }
    
    /**
     * Five matching dice score 50; otherwise the player is asked to strike row 11.
     */
    protected void kniffel() {
        
        if (checkPossible()) {
            if ((dice[0].getValue()==dice[1].getValue())&&
                    (dice[1].getValue()==dice[2].getValue())&&
                    (dice[2].getValue()==dice[3].getValue())&&
                    (dice[3].getValue()==dice[4].getValue())) {
                values[currentPlayer][11]=50;
                possible[currentPlayer][11]=false;
                nachEintrag();
            } else {
                YesNoForm sb=new YesNoForm(theMIDlet,Integer.toString(11)
                ,"Streichen?","Kniffel wirklich streichen?",this,this);
                theMIDlet.getDisplay().setCurrent(sb);
            }
            
        }
    }
    
    protected void fullHouse () {
        
        if (checkPossible()) {
            
            int[] count={0,0,0,0,0,0,0};
            int three=0;
            int two=0;
            int i;
            int j;
            
            for (i=1;i<7;i++) {
                count[i]=0;
            }
            
            for (j=0;j<5;j++) {
                count[dice[j].getValue()]++;
            }
            // Five matching dice also count as a full house and may add the Kniffel extra;
            // otherwise one value must appear exactly three times and another exactly twice, e.g.
            // 2,2,5,5,5 scores 25.
            for (i=1;i<7;i++) {
                if (count[i]==5) {
                    two=1;
                    three=1;
                    checkKniffel();
                    break;
                }
                if (count[i]==2) {
                    two=1;
                }
                if (count[i]==3) {
                    three=1;
                }
            }

            if ((two==1)&&(three==1)) {
                values[currentPlayer][12]=25;
                possible[currentPlayer][12]=false;
                nachEintrag();
            } else {
                YesNoForm sb=new YesNoForm(theMIDlet,Integer.toString(12)
                        ,"Streichen?","Full House wirklich streichen?"
                        ,this,this);
                theMIDlet.getDisplay().setCurrent(sb);
            }
            
        }
    }
    
    protected void kleineStrasse() {
        if (checkPossible()) {
            boolean[] puff={false,false,false,false,false,false,false};
            int i;
            for (i=1;i<7;i++) {
                puff[i]=false;
            }
            // puff records which values appear; a small straight needs 3 and 4 with 1 and 2, 2 and
            // 5, or 5 and 6, i.e. 1-2-3-4, 2-3-4-5 or 3-4-5-6, so 1,3,4,5,6 scores 30.
            for (i=0;i<5;i++) {
                puff[dice[i].getValue()]=true;
            }
            // durchsuchen
            if ((puff[3]==true)&&(puff[4]==true)&&(((puff[1]==true)
                &&(puff[2]==true))||((puff[2]==true)&&(puff[5]==true))
                ||((puff[5]==true)&&(puff[6]==true)))) {
                values[currentPlayer][13]=30;
                possible[currentPlayer][13]=false;
                nachEintrag();
            } else {
                YesNoForm sb=new YesNoForm(theMIDlet,Integer.toString(13)
                    ,"Streichen?","Kleine Stra\u00DFe wirklich streichen?"
                    ,this,this);
                theMIDlet.getDisplay().setCurrent(sb);
            }
            
        }
    }
    
    protected void grosseStrasse () {
        if (checkPossible()) {
            boolean puff[]={false,false,false,false,false,false,false};
            int i;
            for (i=1;i<7;i++) {
                puff[i]=false;
            }
            for (i=0;i<5;i++) {
                puff[dice[i].getValue()]=true;
            }
            // A large straight needs 2, 3, 4 and 5 plus 1 or 6, which with five dice means exactly
            // 1-2-3-4-5 or 2-3-4-5-6; it scores 40.
            if ((puff[2]==true)&&(puff[3]==true)
                &&(puff[4]==true)&&(puff[5]==true)
                &&((puff[1]==true)||(puff[6]==true))) {
                values[currentPlayer][14]=40;
                possible[currentPlayer][14]=false;
                nachEintrag();
            } else {
                YesNoForm sb=new YesNoForm(theMIDlet,Integer.toString(14)
                    ,"Streichen?","Gro\u00DFe Stra\u00DFe wirklich streichen?"
                    ,this,this);
                theMIDlet.getDisplay().setCurrent(sb);
            }
            
        }
    }
    
    /**
     * Enters the sum of all five dice, e.g. 6,6,5,2,1 gives 20, and may add the Kniffel extra;
     * there is no strike dialog here.
     */
    protected void chance () {
        int i;
        if (checkPossible()) {
            for (i=0;i<5;i++) {
                values[currentPlayer][15]+=dice[i].getValue();
            }
            checkKniffel();
            possible[currentPlayer][15]=false;
            nachEintrag();
        }
    }
    
    /**
     * Keeps the cursor's grid row visible in the overview: (selected-1)%4 is the entry's row in
     * the grid, and ovFirst moves so that row lies between ovFirst and ovFirst+entriesPerScreen-1.
     * With 3 visible rows, entry 12 lies in row 3, so ovFirst becomes 1; dice and roll row leave
     * it unchanged.
     */
    protected void calcOvFirst () {
        if (selected>0) {
            int col=(selected-1)%4;
            if (col<ovFirst[currentPlayer]) {
                ovFirst[currentPlayer]=col;
            }
            if (col>ovFirst[currentPlayer]+entriesPerScreen-1) {
                ovFirst[currentPlayer]=col-entriesPerScreen+1;
            }            
        }
    }
    
    /**
     * Each key is handled in its own if block; the two blocks for Left and the two for Right test
     * disjoint values of `selected`, so one press triggers only one of them.
     */
    protected void keyPressed(int k) {
        // Up may reach the roll row and the dice only while rerolls remain; without them the
        // cursor stops at row 1.
        if (((k==this.getKeyCode(Canvas.UP))||(k==Canvas.KEY_NUM2))
        &&(((rollAgain>0)&&(selected>-1))||((rollAgain==0)&&(selected>1)))
        ) {
            
            // Leaving a score row records it so keys that come back from the dice can restore it.
            if (selected>0) {
                prevSel[currentPlayer]=selected;
            }
            
            selected--;
            // Scrolls the list up one row when the cursor moves above its top row.
            if ((firstShown[currentPlayer]>selected)&&(selected>0)) {
                firstShown[currentPlayer]=selected;
            }
            if (selected<1) {
                if (selected==-1) {
                    dice[selDice].draw(true);
                }
                paintDices();
            }
            calcOvFirst();
            paintEntries();
        }
        if (((k==this.getKeyCode(Canvas.DOWN))||(k==Canvas.KEY_NUM8))
        &&(selected<labels.length-1)) {
            // From the dice, Down goes to the roll row while rerolls remain; from the roll row, or
            // without rerolls, it returns to the row stored in prevSel.
            if (selected<1) {
                if (selected==-1) {
                    dice[selDice].draw(false);
                }
                if ((selected!=0)&&(rollAgain!=0)) {
                    selected=0;
                } else {
                    selected=prevSel[currentPlayer];
                }
                paintDices();
            } else {
                selected++;
            }
            // lastShown comes from the last list paint; reaching it scrolls the list down by one
            // row.
            if (selected>=lastShown) {
                firstShown[currentPlayer]++;
            }
            calcOvFirst();
            paintEntries();
        }
        // zum ersten Eintrag
        if (k==Canvas.KEY_NUM1) {
            // Key 1 needs no reroll left, as it never touches the dice or the roll row; key 7
            // below does the same for Gesamt.
            selected=1;
            firstShown[currentPlayer]=1;
            dice[selDice].draw(false);
            calcOvFirst();
            paintDices();
            
            paintEntries();
        }
        
        // zum letzten Eintrag
        if (k==Canvas.KEY_NUM7) {
            selected=16;
            firstShown[currentPlayer]=16;
            dice[selDice].draw(false);
            calcOvFirst();
            paintDices();
            
            paintEntries();
        }
        // Star toggles between the score rows and the dice, remembering the row it left; it is
        // ignored when no rerolls remain, since the dice cannot be used then.
        if (k==Canvas.KEY_STAR) {
            if (rollAgain>0) {
                if (selected>0) {
                    prevSel[currentPlayer]=selected;
                    selected=-1;
                    dice[selDice].draw(true);
                } else {
                    selected=prevSel[currentPlayer];
                    dice[selDice].draw(false);
                    calcOvFirst();
                }
                paintDices();
                
                paintEntries();
            }
        }
        // Key 3 cycles score row, roll row, dice and back to the stored row.
        if (k==Canvas.KEY_NUM3) {
            if (rollAgain>0) {
                switch (selected) {
                    case -1:
                        selected=prevSel[currentPlayer];
                        dice[selDice].draw(false);
                        calcOvFirst();
                        break;
                    case 0:
                        selected=-1;
                        dice[selDice].draw(true);
                        break;
                    default:
                        prevSel[currentPlayer]=selected;
                        selected=0;
                        dice[selDice].draw(false);
                        break;
                }
                paintDices();
                
                paintEntries();
            }
        }
        // Runs the same cycle in reverse, and is also ignored once no rerolls remain.
        if (((k==Canvas.KEY_NUM9)||(k==Canvas.KEY_POUND))&&(rollAgain>0)) {
            switch (selected) {
                case -1:
                    selected=0;
                    dice[selDice].draw(false);
                    break;
                case 0:
                    selected=prevSel[currentPlayer];
                    calcOvFirst();
                    break;
                default:
                    prevSel[currentPlayer]=selected;
                    selected=-1;
                    dice[selDice].draw(true);
                    break;
            }
            
            paintDices();
            paintEntries();
        }
        // 4 Einträge zurück
        if (((k==this.getKeyCode(Canvas.LEFT))||(k==Canvas.KEY_NUM4))&&
        (selected>0)) {
            // Moves 4 entries back, which in the overview is one column to the left; clamped at
            // row 1.
            selected-=4;
            if (selected<1) selected=1;
            if (entriesPerScreen>=4) {
                // With at least 4 rows per screen the list starts at the first entry of the
                // 4-block, e.g. selected 7 gives 7-(6%4) = 5.
                firstShown[currentPlayer]=selected-(selected-1)%4;
            } else {
                firstShown[currentPlayer]=selected;
                calcOvFirst();
            }
            paintEntries();
        }
        // 4 Einträge weiter
        if (((k==this.getKeyCode(Canvas.RIGHT))||(k==Canvas.KEY_NUM6))&&
        (selected>0)) {
            // Clamped at 16; e.g. 14 becomes 16 and the list then starts at 16-(15%4) = 13.
            selected+=4;
            if (selected>16) selected=16;
            if (entriesPerScreen>=4) {
                firstShown[currentPlayer]=selected-(selected-1)%4;
            } else {
                firstShown[currentPlayer]=selected;
                calcOvFirst();
            }
            paintEntries();
        }
        if (k==Canvas.KEY_NUM0) {
            // Switches only the current player's view.
            elemAsList[currentPlayer]=!elemAsList[currentPlayer];
            calcOvFirst();
            paintEntries();
        }
        // Runs only while the cursor is on the dice; the entries branch above never sets
        // `selected` below 1, so it cannot lead here.
        if (((k==this.getKeyCode(Canvas.LEFT))||(k==Canvas.KEY_NUM4))&&
        (selected==-1)) {
            dice[selDice].draw(false);
            selDice--;
            // The die cursor wraps: Left from die 0 goes to die 4, Right from die 4 to die 0.
            if (selDice<0) selDice=4;
            dice[selDice].draw(true);
            paintDices();
        }
        if (((k==this.getKeyCode(Canvas.RIGHT))||(k==Canvas.KEY_NUM6))&&
        (selected==-1)) {
            dice[selDice].draw(false);
            selDice++;
            if (selDice>4) selDice=0;
            dice[selDice].draw(true);
            paintDices();
        }
        // Fire and key 5 act on whatever `selected` points to after the keys above.
        if ((k==this.getKeyCode(Canvas.FIRE))||(k==Canvas.KEY_NUM5)){
            klicked();
        }
        
    }
}
