package framework.notifier;

import framework.Global;
import framework.Sys;
import framework.util.Painter;

import javax.microedition.lcdui.Graphics;

/**
 * A notice queued in Global.notify. SimpleGame shows the current one until isTimeout(); a
 * blocking one holds the game logic back and is closed early by Confirm.
 */
public abstract class Notify {
	public boolean blocking;
	/** Display time in ms; negative means until closed. */
	protected int time;
	private boolean closed;

	protected Notify(int time, boolean blocking) {
		this.time = time;
		this.blocking = blocking;
	}

	/** Makes this the current notice and starts its clock. */
	public void sendNotify() {
		closed = false;
		Global.currNotify = this;
		Global.notifyStartTime = System.currentTimeMillis();
	}

	public boolean isTimeout() {
		return closed || time >= 0 && System.currentTimeMillis() - Global.notifyStartTime >= time;
	}

	/** Ends the notice before its time is up. */
	public void notifyClose() {
		closed = true;
	}

	public abstract void paint(Graphics g);

	/** Paints lines centred in a box at the middle of the screen. */
	protected static void paintLines(Graphics g, String[] lines) {
		int w = 0;
		for (int i = 0; i < lines.length; i++) {
			w = Math.max(w, Sys.font.stringWidth(lines[i]));
		}
		w += 40;
		int h = lines.length * Sys.fontHeight + 24;
		int x = (Global.scrWidth - w) >> 1;
		int y = (Global.scrHeight - h) >> 1;
		Painter.drawBox(g, x, y, w, h);
		g.setFont(Sys.font);
		g.setColor(0xffffff);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], Global.scrWidth >> 1, y + 12 + i * Sys.fontHeight, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
