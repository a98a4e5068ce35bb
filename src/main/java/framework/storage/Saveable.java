package framework.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An object whose state goes into a save record (SaveManager writes and reads them in order).
 */
public interface Saveable {
	void load(DataInputStream din) throws IOException;

	void save(DataBase db);
}
