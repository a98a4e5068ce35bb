/*
 * Checked error from AndroidPlayer, its message naming the file and failure.
 */
package javax.microedition.media;

public class MediaException extends Exception {
	public MediaException(String reason) {
		super(reason);
	}
}
