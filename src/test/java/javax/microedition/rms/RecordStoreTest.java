/*
 * Checks record stores through a launched host: opening a missing store without create throws, and
 * added records get ids 1, 2, 3 in order. setRecord replaces a record's bytes. A store that is
 * closed and reopened, even from a new activity, still holds its records and goes on numbering.
 */
package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;
import com.nordanex.ShanZhaiActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Record stores keep their records, numbered from 1, across close, reopen and a new activity. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RecordStoreTest {
	@Test
	public void recordsPersistAndMissingOnesThrow() throws Exception {
		Host host = Host.launch();
		// This must run before the create-open below, which brings "t4" into being.
		assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.openRecordStore("t4", false));
		RecordStore rs = RecordStore.openRecordStore("t4", true);
		assertEquals(0, rs.getNumRecords());
		assertEquals(1, rs.addRecord(b("first"), 0, 5));
		// Offset 1 and length 2 of "xbcx" store only "bc", as the reopened store later returns.
		assertEquals(2, rs.addRecord(b("xbcx"), 1, 2));
		rs.setRecord(1, b("hello"), 0, 5);
		rs.closeRecordStore();

		RecordStore again = RecordStore.openRecordStore("t4", false);
		assertEquals(2, again.getNumRecords());
		assertArrayEquals(b("hello"), again.getRecord(1));
		assertArrayEquals(b("bc"), again.getRecord(2));
		// Only ids 1 and 2 exist here, so 3 is invalid for both get and set until the next add.
		assertThrows(InvalidRecordIDException.class, () -> again.getRecord(3));
		assertThrows(InvalidRecordIDException.class, () -> again.setRecord(3, b("x"), 0, 1));
		again.getRecord(1)[0] = 'j'; // callers get copies
		// The failed get and set took no id, so this add still receives 3.
		assertEquals(3, again.addRecord(b("z"), 0, 1));
		again.closeRecordStore();

		Robolectric.buildActivity(ShanZhaiActivity.class).setup(); // the app comes back in a new activity
		assertNotSame(host.activity, ShanZhaiActivity.instance);
		RecordStore later = RecordStore.openRecordStore("t4", false);
		assertEquals(3, later.getNumRecords());
		assertArrayEquals(b("hello"), later.getRecord(1));
		assertEquals(4, later.addRecord(b("w"), 0, 1)); // ids are never reused
	}

	/**
	 * These strings are ASCII, so UTF-8 gives one byte per character, matching lengths such as 5
	 * for "hello".
	 */
	private static byte[] b(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
