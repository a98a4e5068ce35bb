package javax.microedition.midlet;

/** Lets the host activity hide and show the MIDlet's current Displayable (onPause/onResume). */
public interface DisplayAccess {
	void hideNotify();

	void showNotify();
}
