package javax.microedition.midlet;

import javax.microedition.lcdui.Display;

/** The host activity's handle on a MIDlet: starts it and reaches its Display. */
public class MIDletAccess {
	private final MIDlet midlet;

	MIDletAccess(MIDlet midlet) {
		this.midlet = midlet;
	}

	public void startApp() throws Exception {
		midlet.startApp();
	}

	public DisplayAccess getDisplayAccess() {
		return Display.getDisplay(midlet);
	}
}
