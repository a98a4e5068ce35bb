package javax.microedition.lcdui;

/** Something a Display can show. Display calls the notify hooks when it is shown or hidden. */
public abstract class Displayable {
	/** True while this is the current Displayable of a Display and the app is in front. */
	volatile boolean shown;

	void hideNotify() {
	}

	void showNotify() {
	}
}
