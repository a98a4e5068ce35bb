package framework.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers for text, boxes and image digits.
 */
public class Painter {
	public static void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Text in color with a one-pixel outline in outlineColor; leaves color set.
	 */
	public static void drawString(Graphics g, String s, int x, int y, int anchor, int outlineColor, int color) {
		g.setColor(outlineColor);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * A dark box with a light double frame, for the script's choice and list boxes. The caller's
	 * colour is kept.
	 */
	public static void drawBox(Graphics g, int x, int y, int w, int h) {
		int c = g.getColor();
		g.setColor(0x102040);
		g.fillRect(x, y, w, h);
		g.setColor(0xffffff);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(0x6080c0);
		g.drawRect(x + 2, y + 2, w - 5, h - 5);
		g.setColor(c);
	}

	/**
	 * Draws the characters of num from img, a horizontal strip of numSum equal cells where cell i
	 * shows the character '0' + i (characters without a cell are skipped). (x, y) is the top-left
	 * of the first digit when left is true, the top-right of the last digit otherwise. Each digit
	 * is cut out with the clip, and the clip is then set to (0, 0, w, h), the caller's scene.
	 */
	public static void drawNumImg(Graphics g, Image img, int numSum, String num, int x, int y, boolean left, int w, int h) {
		int cw = img.getWidth() / numSum;
		int ch = img.getHeight();
		int px = left ? x : x - num.length() * cw;
		for (int i = 0; i < num.length(); i++) {
			int idx = num.charAt(i) - '0';
			if (idx >= 0 && idx < numSum) {
				g.setClip(px, y, cw, ch);
				g.drawImage(img, px - idx * cw, y, Graphics.TOP | Graphics.LEFT);
			}
			px += cw;
		}
		g.setClip(0, 0, w, h);
	}

	/** Draws the (srcX, srcY, w, h) region of img, transformed, with its top-left at (x, y). */
	public static void drawRegion(Graphics g, Image img, int x, int y, int srcX, int srcY, int w, int h, int transform) {
		g.drawRegion(img, srcX, srcY, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
