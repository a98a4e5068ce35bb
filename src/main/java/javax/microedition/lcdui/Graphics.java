package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * MIDP Graphics drawing on an android.graphics.Canvas. The MIDP translation is kept in fields and
 * added to coordinates; the clip is kept in canvas coordinates and setClip replaces it by
 * restoring the canvas to the state saved before the previous setClip.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	public android.graphics.Canvas canvas;
	public Paint fillPaint = new Paint();
	private final Paint strokePaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int color;
	private Font font;
	private int tx, ty;
	/** Clip in canvas coordinates. */
	private int clipX, clipY, clipW, clipH;
	/** Canvas whose state was saved by setClip, and the count to restore it to. */
	private android.graphics.Canvas clipCanvas;
	private int clipSave;

	/** canvas may be null (ShanZhaiView sets it before each use). */
	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		textPaint.setStyle(Paint.Style.FILL);
		setColor(0);
		setFont(null);
		if (canvas != null) {
			clipW = canvas.getWidth();
			clipH = canvas.getHeight();
		}
	}

	// ---------------- colour and font ----------------

	/** 0xRRGGBB; the top byte is ignored, colours are always opaque. */
	public void setColor(int rgb) {
		color = rgb & 0xffffff;
		int argb = 0xff000000 | color;
		fillPaint.setColor(argb);
		strokePaint.setColor(argb);
		textPaint.setColor(argb);
	}

	public void setColor(int r, int g, int b) {
		setColor(((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff));
	}

	public int getColor() {
		return color;
	}

	/** null selects the default font. */
	public void setFont(Font font) {
		this.font = font == null ? Font.getDefaultFont() : font;
		textPaint.setTextSize(this.font.textSize);
		textPaint.setTypeface(this.font.typeface);
	}

	public Font getFont() {
		return font;
	}

	// ---------------- translation and clip ----------------

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public int getTranslateX() {
		return tx;
	}

	public int getTranslateY() {
		return ty;
	}

	/** Replaces the clip (MIDP semantics). */
	public void setClip(int x, int y, int w, int h) {
		if (clipCanvas == canvas) {
			canvas.restoreToCount(clipSave);
		}
		clipCanvas = canvas;
		clipSave = canvas.save();
		clipX = x + tx;
		clipY = y + ty;
		clipW = w;
		clipH = h;
		canvas.clipRect(clipX, clipY, clipX + w, clipY + h);
	}

	/** Intersects the clip with the rectangle. */
	public void clipRect(int x, int y, int w, int h) {
		int l = Math.max(clipX, x + tx), t = Math.max(clipY, y + ty);
		int r = Math.min(clipX + clipW, x + tx + w), b = Math.min(clipY + clipH, y + ty + h);
		clipX = l;
		clipY = t;
		clipW = Math.max(0, r - l);
		clipH = Math.max(0, b - t);
		canvas.clipRect(x + tx, y + ty, x + tx + w, y + ty + h);
	}

	public int getClipX() {
		return clipX - tx;
	}

	public int getClipY() {
		return clipY - ty;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	// ---------------- shapes ----------------

	public void fillRect(int x, int y, int w, int h) {
		if (w > 0 && h > 0) {
			canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, fillPaint);
		}
	}

	/** Outline covering w+1 by h+1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int w, int h) {
		if (w >= 0 && h >= 0) {
			float l = x + tx + 0.5f, t = y + ty + 0.5f;
			canvas.drawRect(l, t, l + w, t + h, strokePaint);
		}
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1 + tx + 0.5f, y1 + ty + 0.5f, x2 + tx + 0.5f, y2 + ty + 0.5f, strokePaint);
		// Android leaves out the end point; MIDP draws it.
		canvas.drawPoint(x2 + tx + 0.5f, y2 + ty + 0.5f, strokePaint);
	}

	/** MIDP angles run counter-clockwise from 3 o'clock; Android's run clockwise. */
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		canvas.drawArc(new RectF(x + tx, y + ty, x + tx + w, y + ty + h), -startAngle, -arcAngle,
				false, strokePaint);
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		canvas.drawArc(new RectF(x + tx, y + ty, x + tx + w, y + ty + h), -startAngle, -arcAngle,
				true, fillPaint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(x1 + tx, y1 + ty);
		p.lineTo(x2 + tx, y2 + ty);
		p.lineTo(x3 + tx, y3 + ty);
		p.close();
		canvas.drawPath(p, fillPaint);
	}

	// ---------------- text ----------------

	/**
	 * Anchor 0 means TOP|LEFT. BASELINE puts the baseline at y, TOP the ascent, BOTTOM the
	 * descent; HCENTER and RIGHT use the measured width.
	 */
	public void drawString(String s, int x, int y, int anchor) {
		if (anchor == 0) {
			anchor = TOP | LEFT;
		}
		if ((anchor & HCENTER) != 0) {
			x -= font.stringWidth(s) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= font.stringWidth(s);
		}
		int base;
		if ((anchor & BASELINE) != 0) {
			base = y;
		} else if ((anchor & BOTTOM) != 0) {
			base = y - font.descent;
		} else if ((anchor & VCENTER) != 0) {
			base = y - (font.ascent + font.descent) / 2;
		} else {
			base = y - font.ascent;
		}
		canvas.drawText(s, x + tx, base + ty, textPaint);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	// ---------------- images ----------------

	public void drawImage(Image img, int x, int y, int anchor) {
		x = anchorX(x, img.getWidth(), anchor);
		y = anchorY(y, img.getHeight(), anchor);
		canvas.drawBitmap(img.bitmap, x + tx, y + ty, null);
	}

	/**
	 * Draws the region (xSrc,ySrc,w,h) of src with a MIDP Sprite transform (TRANS_NONE 0,
	 * TRANS_MIRROR_ROT180 1, TRANS_MIRROR 2, TRANS_ROT180 3, TRANS_MIRROR_ROT270 4, TRANS_ROT90 5,
	 * TRANS_ROT270 6, TRANS_MIRROR_ROT90 7); the anchor applies to the transformed size.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest,
			int yDest, int anchor) {
		boolean swap = transform >= 4;
		int tw = swap ? h : w, th = swap ? w : h;
		int dx = anchorX(xDest, tw, anchor) + tx;
		int dy = anchorY(yDest, th, anchor) + ty;
		// Maps region coordinates (u,v) to destination offsets: X = a*u + b*v + c, Y = d*u + e*v + f.
		float[] m;
		switch (transform) {
		case 1: m = new float[] {1, 0, 0, 0, -1, h}; break;
		case 2: m = new float[] {-1, 0, w, 0, 1, 0}; break;
		case 3: m = new float[] {-1, 0, w, 0, -1, h}; break;
		case 4: m = new float[] {0, 1, 0, 1, 0, 0}; break;
		case 5: m = new float[] {0, -1, h, 1, 0, 0}; break;
		case 6: m = new float[] {0, 1, 0, -1, 0, w}; break;
		case 7: m = new float[] {0, -1, h, -1, 0, w}; break;
		default: m = new float[] {1, 0, 0, 0, 1, 0}; break;
		}
		Matrix matrix = new Matrix();
		matrix.setValues(new float[] {m[0], m[1], m[2], m[3], m[4], m[5], 0, 0, 1});
		int save = canvas.save();
		canvas.translate(dx, dy);
		canvas.concat(matrix);
		canvas.clipRect(0, 0, w, h);
		canvas.drawBitmap(src.bitmap, -xSrc, -ySrc, null);
		canvas.restoreToCount(save);
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - w / 2;
		}
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
