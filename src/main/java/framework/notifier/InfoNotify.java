package framework.notifier;

import framework.Global;
import framework.Sys;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * A text message in a box at the centre of the screen.
 */
public class InfoNotify extends Notify {
	private final String[] lines;

	/** Shown for time ms (or until closed). */
	public InfoNotify(String msg, int time, boolean blocking) {
		super(time, blocking);
		lines = Tool.cutString(Sys.font, msg, Global.scrWidth - 80);
	}

	/** Shown until closed. */
	public InfoNotify(String msg, boolean blocking) {
		this(msg, -1, blocking);
	}

	public void paint(Graphics g) {
		paintLines(g, lines);
	}
}
