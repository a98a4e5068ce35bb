package framework;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Turns key events into Global.keyState for the logic frames and paints each frame through
 * render(Graphics) into an off-screen buffer.
 */
public abstract class BaseGame implements Engine {
	/** True while a key is set in Global.keyState and not yet consumed (Global.resetKeyState). */
	public static boolean keyPressed;
	/** Keys pressed while another was still pending, oldest first (as standard key codes). */
	public static Vector tempKey = new Vector();
	/** The last frame drawn (MapManager greys it for its game-over view). */
	public static Image bufScreen;

	public BaseGame() {
		Sys.loadSetting();
	}

	/** Draws one frame of the game. */
	public abstract void render(Graphics g);

	/**
	 * The key becomes Global.keyState unless an earlier key is still pending; then it waits in
	 * tempKey until that one is released.
	 */
	public void keyPressed(int key) {
		int k = Global.standardKey(key);
		if (keyPressed) {
			tempKey.addElement(new Integer(k));
		} else {
			Global.keyState = k;
			keyPressed = true;
		}
	}

	/**
	 * Releasing a key lets the oldest queued key take its place. The released key itself stays in
	 * keyState until a logic frame consumes it.
	 */
	public void keyReleased(int key) {
		keyPressed = false;
		if (tempKey.size() > 0) {
			Global.keyState = ((Integer) tempKey.elementAt(0)).intValue();
			tempKey.removeElementAt(0);
			keyPressed = true;
		}
	}

	/**
	 * Renders into bufScreen, then copies it to the screen.
	 */
	public void paint(Graphics g) {
		if (bufScreen == null) {
			bufScreen = Image.createImage(Global.scrWidth, Global.scrHeight);
		}
		render(bufScreen.getGraphics());
		g.drawImage(bufScreen, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
