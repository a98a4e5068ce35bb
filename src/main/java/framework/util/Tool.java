package framework.util;

import com.nordanex.ShanZhaiActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Asset loading, random numbers, hit tests and text splitting.
 */
public class Tool {
	public static Random random = new Random();

	/** Opens an asset (a missing one gives an empty stream). */
	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(ShanZhaiActivity.instance.getInputStream(path));
	}

	/** Loads an image asset, or returns null after logging when it cannot be read. */
	public static Image getImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			CatLog.printError(e);
			return null;
		}
	}

	/** A grey copy of img (luminance of each pixel, alpha kept). */
	public static Image grayImage(Image img) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] px = new int[w * h];
		img.bitmap.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int grey = (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100;
			px[i] = (c & 0xff000000) | (grey << 16) | (grey << 8) | grey;
		}
		Image gray = Image.createImage(w, h);
		gray.bitmap.setPixels(px, 0, w, 0, 0, w, h);
		return gray;
	}

	/** A non-negative random int. */
	public static int getRandom() {
		return random.nextInt() >>> 1;
	}

	/** A random int in [0, n). */
	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	/** A random int in [min, max], both included. */
	public static int getRandomIn(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/** True with probability prob/total. */
	public static boolean getProb(int prob, int total) {
		return random.nextInt(total) < prob;
	}

	/** Whether point (px, py) lies in the rectangle (x, y, w, h). */
	public static boolean inside(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** Whether two rectangles overlap. */
	public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/**
	 * Splits s at each sep. Empty pieces between separators are kept; the empty piece after a
	 * trailing separator is not: split("a||b|", "|") gives {"a", "", "b"}.
	 */
	public static String[] split(String s, String sep) {
		Vector v = new Vector();
		int start = 0;
		int i;
		while ((i = s.indexOf(sep, start)) >= 0) {
			v.addElement(s.substring(start, i));
			start = i + sep.length();
		}
		if (start < s.length()) {
			v.addElement(s.substring(start));
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	/**
	 * Wraps s into lines no wider than width pixels in font, also breaking at '\n'. A line always
	 * takes at least one character. An empty s gives one empty line.
	 */
	public static String[] cutString(Font font, String s, int width) {
		Vector v = new Vector();
		StringBuffer line = new StringBuffer();
		int lineW = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n') {
				v.addElement(line.toString());
				line.setLength(0);
				lineW = 0;
				continue;
			}
			int cw = font.charWidth(c);
			if (lineW + cw > width && line.length() > 0) {
				v.addElement(line.toString());
				line.setLength(0);
				lineW = 0;
			}
			line.append(c);
			lineW += cw;
		}
		if (line.length() > 0 || v.size() == 0) {
			v.addElement(line.toString());
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}
}
