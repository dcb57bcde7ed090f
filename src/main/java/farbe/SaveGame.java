package farbe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one game state for player 0 in a single record of the "SaveGame" record store; record id 1
 * is assumed to be that record.
 */
public class SaveGame {
    private RecordStore store;
    MyMidlet theMIDlet;
    GameCanvas gameCanvas;

    // Konstruktor
    public SaveGame(MyMidlet theMIDlet, GameCanvas gameCanvas) throws RecordStoreException {
        this.theMIDlet = theMIDlet;
	this.gameCanvas = gameCanvas;
	try {
	    // Opens or creates the store; on failure the error screen is shown first and the exception
	    // is still passed to the caller.
	    store = RecordStore.openRecordStore("SaveGame", true);
	} catch (RecordStoreException e) {
	    ShowError.Exit(this.theMIDlet, "Konnte die Datei für das Speichern des Spielstands nicht anlegen!");
	    throw e;
	}
    }
    // Erzeugt ein Byte-Array für das Speichern
    private byte[] toByteArray() throws IOException {
	ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	DataOutputStream out = new DataOutputStream(byteStream);
	// Zunächst Spielstand am Computer
	for (int i=1; i<=16; i++) {
	    out.writeShort(gameCanvas.values[0][i]);
	    out.writeBoolean(gameCanvas.possible[0][i]);
	}
	// Nun Würfel
	for (int i=0; i<5; i++) {
	    out.writeShort(gameCanvas.dice[i].getValue());
	}
	// Nun Extraschlag 
	out.writeShort(gameCanvas.rollAgain);
	// Nun Element asList des Spieler
	out.writeBoolean(gameCanvas.elemAsList[0]);
	// Nun erzeugen wir das Byte-Array
	byte[] daten = byteStream.toByteArray();
	out.close();
	return daten;
    }
    // Stellt den Spielstand wieder her aufgrund eines Byte-Arrays
    private void fromByteArray(byte[] daten) throws IOException {
	ByteArrayInputStream byteStream = new ByteArrayInputStream(daten);
	DataInputStream in = new DataInputStream(byteStream);
	// Zunächst Spielstand am Computer
	for (int i=1; i<=16; i++) {
	    gameCanvas.values[0][i] = in.readShort();
	    gameCanvas.possible[0][i] = in.readBoolean();
	}
	// Nun Würfel
	for (int i=0; i<5; i++) {
	    gameCanvas.dice[i].setValue(in.readShort());
	}
	// Nun Extraschlag 
	gameCanvas.rollAgain = in.readShort();
	// Nun Element asList des Spieler
	// Hier Abfang von IOExceptions, Dann AsList = true (Abwärtskompatibilität)
	try {
	    gameCanvas.elemAsList[0] = in.readBoolean();
	} catch (IOException e) {
	    gameCanvas.elemAsList[0] = true;
	}
	in.close();
    }
    // Schreibt die Daten in den Store
    public boolean write() throws RecordStoreException {
	boolean ok = true;
	try {
	    // Daten vom einem Byte-Array
	    byte[] daten = toByteArray();
	    // Schreiben in den RMS
	    if (store.getNumRecords() == 0) {
		// Hinzufügen
		store.addRecord(daten, 0, daten.length);
	    } else {
		// Überschreiben
		store.setRecord(1, daten, 0, daten.length);
	    } 
	} catch (IOException e) {
	    ShowError.Exit(theMIDlet, "Konnte den Spielstand nicht speichern!");
	    // IOException is turned into RecordStoreException so callers handle a single exception
	    // type.
	    throw new RecordStoreException();
	} catch (RecordStoreException e) {
	    ShowError.Exit(theMIDlet, "Konnte den Spielstand nicht speichern!");
	    throw e;
	}
	return ok;
    }
    // Liest die Daten vom Store
    public boolean read() throws RecordStoreException {
	if (store.getNumRecords() == 0) {
	    return false;
	}
	try {
	    // Daten in Byte-Array holen
	    byte[] daten = store.getRecord(1);
	    // Daten in Programmfelder laden
	    fromByteArray(daten);
	} catch (InvalidRecordIDException e) {
	    ShowError.Exit(theMIDlet, "Konnte den Spielstand nicht lesen!");
	    throw new RecordStoreException();
	} catch (IOException e) {
	    ShowError.Exit(theMIDlet, "Konnte den Spielstand nicht lesen!");
	    throw new RecordStoreException();
	} catch (RecordStoreException e) {
	    ShowError.Exit(theMIDlet, "Konnte den Spielstand nicht lesen!");
	    throw e;
	}
	return true;
    }
    // Ist überhaupt Spielstand im Speicher?
    public boolean isStored() {
	try {
	    if (store.getNumRecords() > 0) {
		return true;
	    } else {
		return false;
	    }
	} catch (RecordStoreException e) {
	    return false;
	}
    }
    // Speicher schließen
    public void close() {
	try {
	    store.closeRecordStore();
	} catch (RecordStoreException e) { } // RecordStoreException wird ignoriert!
    }
}
