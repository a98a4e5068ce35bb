package cat.platform.j2me;

import framework.SimpleGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The game's MIDlet: shows a MyGameCanvas driving SimpleGame and runs its loop on a thread. */
public class MainLet extends MIDlet {
	public static MainLet instance;
	public Display display;
	public MyGameCanvas canvas;

	protected void startApp() {
		instance = this;
		display = Display.getDisplay(this);
		canvas = new MyGameCanvas(SimpleGame.instance);
		SimpleGame.instance.setPlatform(canvas);
		display.setCurrent(canvas);
		Thread game = new Thread(canvas, "game");
		game.setDaemon(true);
		game.start();
	}

	/** Called by MyGameCanvas.run when its loop has ended. */
	public static void quitApp() {
		instance.notifyDestroyed();
	}
}
