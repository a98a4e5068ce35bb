package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * MIDP font backed by an android.graphics.Paint. Sizes are text sizes in game pixels: small 16,
 * medium 20, large 26. Usable without a Canvas or Activity.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static Font defaultFont;

	/** Text size in pixels and typeface; Graphics copies them into its own text paint. */
	final float textSize;
	final Typeface typeface;
	/** Font metrics: ascent is negative (above the baseline), descent positive. */
	final int ascent, descent, height;
	private final Paint paint;

	private Font(int style, int size) {
		textSize = size == SIZE_SMALL ? 16 : size == SIZE_LARGE ? 26 : 20;
		// MIDP STYLE_BOLD/ITALIC have the same values as Typeface.BOLD/ITALIC.
		typeface = Typeface.defaultFromStyle(style & 3);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setTypeface(typeface);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		ascent = fm.ascent;
		descent = fm.descent;
		height = fm.descent - fm.ascent + fm.leading;
	}

	public static Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new Font(STYLE_PLAIN, SIZE_MEDIUM);
		}
		return defaultFont;
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public int getHeight() {
		return height;
	}

	public int stringWidth(String s) {
		synchronized (paint) {
			return (int) Math.ceil(paint.measureText(s));
		}
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}
}
