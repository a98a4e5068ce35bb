package javax.microedition.media;

import com.nordanex.ShanZhaiActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Creates Players. */
public class Manager {
	/**
	 * Copies the stream to a file in the app's cache directory (removed again by Player.close)
	 * and returns an UNREALIZED Player for it. The type is not needed: MediaPlayer detects it.
	 */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		File file = File.createTempFile("snd", ".mid", ShanZhaiActivity.instance.getCacheDir());
		try (OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = stream.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			stream.close();
		}
		return new AndroidPlayer(file);
	}
}
