/*
 * Keeps the top ten as three parallel arrays (name, score, time) and mirrors them into record 1 of
 * the "Highscores" record store. The constructor either loads that record or writes defaults.
 * addHighscore inserts entries in descending order and rewrites the whole record. Each entry is
 * serialized as a UTF name, a 16-bit score and a 64-bit time, and fromByteArray must read the
 * fields in that same order. close() must be the last call.
 */
package farbe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Opens the RecordStore and reads and writes all data.
public class Highscores
	{
	private String[] name;
	private int[] punkte;
	private long[] datum;

	private RecordStore store;

	MyMidlet theMIDlet;
	
	/**
	 * If the store cannot be opened, the error is shown and rethrown, so MyMidlet never creates
	 * the game canvas. If a stored record cannot be read, defaults are written over it instead.
	 */
	public Highscores(MyMidlet theMIDlet) throws RecordStoreException
		{
		this.theMIDlet = theMIDlet;
		
		name = new String[10];
		punkte = new int[10];
		datum = new long[10];
		
		try
			{
			store = RecordStore.openRecordStore("Highscores", true);
			}
		catch ( RecordStoreException rse )
			{
			ShowError.Exit(this.theMIDlet, "Konnte die Datei f\u00fcr die Highscores nicht anlegen!");
			throw rse;
			}
		// A freshly created store has no records, which means this is the first run.
		if (store.getNumRecords() == 0)
			{
			writeDefaultHighscores();
			}
		else
			{
			try
				{
				readHighscores();
				}
			catch ( RecordStoreException rse )
				{
				writeDefaultHighscores();
				}
			catch ( NullPointerException npe )
				{
				// Fall back to the default highscores
				writeDefaultHighscores();
				}
			}
		}
	
	// Create the initial highscores.
	public void writeDefaultHighscores() throws RecordStoreException
		{
		for(int i=0; i<10; i++)
			{
			name[i] = "-";
			punkte[i] = 0;
			datum[i] = 0;
			}
		writeHighscores();
		}
	
	private byte[] toByteArray() throws IOException
		{
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(byteStream);
		for(int i=0; i<10; i++)
			{
			dataStream.writeUTF(name[i]);
			// Scores are written as a short, then read back with readShort and widened to int.
			dataStream.writeShort(punkte[i]);
			dataStream.writeLong(datum[i]);
			}
		byte[] record = byteStream.toByteArray();
		dataStream.close();
		return record;
		}
	
	private void fromByteArray(byte[] data) throws IOException
		{
		ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
		DataInputStream dataIn = new DataInputStream(byteIn);
		for(int i=0; i<10; i++)
			{
			name[i] = dataIn.readUTF();
			punkte[i] = dataIn.readShort();
			datum[i] = dataIn.readLong();
			}
		dataIn.close();
		}
	
	public boolean writeHighscores() throws RecordStoreException
		{
		boolean result = true;
		try
			{
			byte[] data = toByteArray();
			// The first addRecord in an empty store gets record ID 1. That is why later writes and
			// readHighscores address ID 1 only.
			if(store.getNumRecords() == 0)
				{
				store.addRecord(data, 0, data.length);
				}
			else
				{
				store.setRecord(1, data, 0, data.length);
				}
			}
		catch ( IOException io )
			{
			ShowError.Exit(theMIDlet, "Konnte die Highscores nicht speichern!");
			throw new RecordStoreException();
			}
		catch ( RecordStoreException rse )
			{
			ShowError.Exit(theMIDlet, "Konnte die Highscores nicht speichern!");
			throw rse;
			}
		return result;
		}
	
	public void readHighscores() throws RecordStoreException
		{
		try
			{
			byte[] data = store.getRecord(1);
			fromByteArray(data);
			}
		catch ( InvalidRecordIDException ise )
			{
			ShowError.Exit(theMIDlet, "Konnte die Highscores nicht lesen!");
			throw new RecordStoreException();
			}
		catch ( IOException io )
			{
			ShowError.Exit(theMIDlet, "Konnte die Highscores nicht lesen!");
			throw new RecordStoreException();
			}
		catch ( RecordStoreException rse )
			{
			ShowError.Exit(theMIDlet, "Konnte die Highscores nicht lesen!");
			throw rse;
			}
		}

	// Closes the RecordStore. Highscores must _not_ be accessed afterwards.
	// Must be called when the Midlet exits (available in Midlet.destroyApp())
	public void close()
		{
		try
			{
			store.closeRecordStore();
			}
		catch ( RecordStoreException rse )
			{
			}
		}
	
	// Returns the name of an entry
	public String getName(int entry)
		{
		return name[entry];
		}
	
	// Returns the score of an entry
	public int getPunkte(int entry)
		{
		return punkte[entry];
		}
	
	// Returns the time of an entry
	public long getDatum(int entry)
		{
		return datum[entry];
		}
	
	// Returns true when points are high enough for the Top 10
	public boolean isNewHighscore(int points)
		{
		// The test is strictly greater, so matching the tenth score does not qualify.
		return (points>punkte[9])?true:false;
		}
	
	// Insert an entry into the list.
	public void addHighscore(String entry_name, int entry_points)
		{
		int i, j;
		// The search stops at the first strictly lower score, so ties go below existing entries;
		// for example, with 50, 40, 30, 0, a new 40 lands at index 2. Callers are expected to
		// check isNewHighscore first, so that i stays below 10.
		for(i=0; i<10; i++)	// Find the correct position to insert the entry
			{
			if(entry_points>punkte[i])
				{
				break;
				}
			}
		// Shifts entries i..8 down one slot, which drops the old tenth entry.
		for(j=9; j>i; j--)	// Insert the entry
			{
			name[j] = name[j-1];
			punkte[j] = punkte[j-1];
			datum[j] = datum[j-1];
			}
		
		name[i] = entry_name;
		punkte[i] = entry_points;
		datum[i] = System.currentTimeMillis();
		try
			{
			writeHighscores();
			}
		catch ( RecordStoreException rse )
			{
			// Nothing can be done here ...
			}
		}
	}
