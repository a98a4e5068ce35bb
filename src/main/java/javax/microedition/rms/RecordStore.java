package javax.microedition.rms;

import com.nordanex.ShanZhaiActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * MIDP record store: a named set of records numbered from 1. Each store is a file in the app's
 * private files directory (files/rms/NAME), rewritten on every change so it outlives the activity.
 * File layout: int nextId, int count, then count times (int id, int length, bytes).
 */
public class RecordStore {
	private final String name;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;

	private RecordStore(String name) {
		this.name = name;
		this.file = new File(dir(), name);
	}

	private static File dir() {
		File dir = new File(ShanZhaiActivity.instance.getFilesDir(), "rms");
		dir.mkdirs();
		return dir;
	}

	/** Opens the named store; a missing store is created when createIfNecessary, else this throws. */
	public static RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws RecordStoreException {
		RecordStore rs = new RecordStore(name);
		synchronized (RecordStore.class) {
			if (rs.file.exists()) {
				rs.load();
			} else if (createIfNecessary) {
				rs.store();
			} else {
				throw new RecordStoreNotFoundException(name);
			}
		}
		return rs;
	}

	/** Names of the existing stores, or null when there are none. */
	public static String[] listRecordStores() {
		String[] names = dir().list();
		return names == null || names.length == 0 ? null : names;
	}

	public int getNumRecords() throws RecordStoreException {
		return records.size();
	}

	/** A copy of the record's data, or null for an empty record. */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = records.get(recordId);
		if (data == null) {
			throw new InvalidRecordIDException(name + " #" + recordId);
		}
		return data.length == 0 ? null : data.clone();
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreException {
		if (!records.containsKey(recordId)) {
			throw new InvalidRecordIDException(name + " #" + recordId);
		}
		records.put(recordId, copy(newData, offset, numBytes));
		store();
	}

	/** Adds a record and returns its id. */
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int id = nextId++;
		records.put(id, copy(data, offset, numBytes));
		store();
		return id;
	}

	/** Every change is already on disk, so closing has nothing left to do. */
	public void closeRecordStore() throws RecordStoreException {
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		return data == null ? new byte[0] : Arrays.copyOfRange(data, offset, offset + numBytes);
	}

	private void load() throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			nextId = in.readInt();
			for (int n = in.readInt(); n > 0; n--) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.put(id, data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(name + ": " + e);
		}
	}

	private void store() throws RecordStoreException {
		synchronized (RecordStore.class) {
			try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
					out.writeInt(e.getKey());
					out.writeInt(e.getValue().length);
					out.write(e.getValue());
				}
			} catch (IOException e) {
				throw new RecordStoreException(name + ": " + e);
			}
		}
	}
}
