package javax.microedition.lcdui;

import java.util.HashMap;

import javax.microedition.midlet.DisplayAccess;
import javax.microedition.midlet.MIDlet;

/**
 * One Display per MIDlet. The current Displayable is the one that repaints and receives input.
 * The DisplayAccess side lets the host activity hide and show it when it pauses and resumes.
 */
public class Display implements DisplayAccess {
	private static final HashMap<MIDlet, Display> displays = new HashMap<MIDlet, Display>();

	private Displayable current;

	private Display() {
	}

	public static synchronized Display getDisplay(MIDlet midlet) {
		Display d = displays.get(midlet);
		if (d == null) {
			d = new Display();
			displays.put(midlet, d);
		}
		return d;
	}

	public Displayable getCurrent() {
		return current;
	}

	/** Hides the old current Displayable and shows the new one; null or the same one does nothing. */
	public void setCurrent(Displayable next) {
		Displayable old;
		synchronized (this) {
			old = current;
			if (next == null || next == old) {
				return;
			}
			current = next;
		}
		if (old != null) {
			old.shown = false;
			old.hideNotify();
		}
		next.shown = true;
		next.showNotify();
	}

	/** The host activity went to the background. */
	public void hideNotify() {
		Displayable d = current;
		if (d != null) {
			d.shown = false;
			d.hideNotify();
		}
	}

	/** The host activity came back to the front. */
	public void showNotify() {
		Displayable d = current;
		if (d != null) {
			d.shown = true;
			d.showNotify();
		}
	}
}
