package framework.storage;

import framework.util.CatLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * One save record: record 1 of the record store of the given name. The put methods build a new
 * record in memory, storeRec writes it, getRec reads the stored one.
 */
public class DataBase {
	private final String name;
	private final ByteArrayOutputStream bout = new ByteArrayOutputStream();
	private final DataOutputStream dout = new DataOutputStream(bout);

	public DataBase(String name) {
		this.name = name;
	}

	public void putInt(int v) {
		try {
			dout.writeInt(v);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	public void putUTF(String v) {
		try {
			dout.writeUTF(v);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	public void putBool(boolean v) {
		try {
			dout.writeBoolean(v);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	/** Writes the built record as record 1, creating the store if needed. */
	public void storeRec() {
		byte[] data = bout.toByteArray();
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/** The bytes of record 1, or an empty array (after logging) when there is none. */
	public byte[] getRec() {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, false);
			byte[] data = rs.getRecord(1);
			rs.closeRecordStore();
			return data;
		} catch (Exception e) {
			CatLog.printError(e);
			return new byte[0];
		}
	}
}
