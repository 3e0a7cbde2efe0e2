package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Saved key/value strings, one record each in a record store.
 */
public final class SaveData {

	/**
	 * The record store.
	 */
	private RecordStore store;

	/**
	 * Record ids by key.
	 */
	private Hashtable ids = new Hashtable();

	/**
	 * Values by key.
	 */
	private Hashtable values = new Hashtable();

	/**
	 * Opens the record store, creating it where there is none, and reads it.
	 * 
	 * @param name the record store's name.
	 */
	public SaveData(String name) {
		try {
			store = RecordStore.openRecordStore(name, true);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			while (records.hasNextElement()) {
				int id = records.nextRecordId();
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
				String key = in.readUTF();
				ids.put(key, new Integer(id));
				values.put(key, in.readUTF());
			}
		} catch (RecordStoreException e) {
			throw new RuntimeException(e.toString());
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Returns a saved value.
	 * 
	 * @param key the value's key.
	 * @return the value, or "" where there is none.
	 */
	public String get(String key) {
		String value = (String) values.get(key);
		return value == null ? "" : value;
	}

	/**
	 * Saves a value, replacing the one saved under its key.
	 * 
	 * @param key the value's key.
	 * @param value the value.
	 */
	public void put(String key, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(key);
			out.writeUTF(value);
			byte[] record = bytes.toByteArray();
			Integer id = (Integer) ids.get(key);
			if (id == null) {
				ids.put(key, new Integer(store.addRecord(record, 0, record.length)));
			} else {
				store.setRecord(id.intValue(), record, 0, record.length);
			}
			values.put(key, value);
		} catch (RecordStoreException e) {
			throw new RuntimeException(e.toString());
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Closes the record store.
	 */
	public void close() {
		try {
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			// already closed
		}
	}
}
