package framework.util;

import framework.Sys;

import javax.microedition.lcdui.Graphics;

/**
 * Menu text in fixed-size cells: callers centre a label of n characters with n * getW() and
 * getH(). The cell is one full-width (CJK) character of Sys.font.
 */
public class FontLib {
	private final int w = Sys.font.charWidth('国');
	private final int h = Sys.fontHeight;

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	/** Draws s in the current colour; anchor as Graphics.drawString (0 = TOP|LEFT). */
	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.setFont(Sys.font);
		g.drawString(s, x, y, anchor);
	}
}
