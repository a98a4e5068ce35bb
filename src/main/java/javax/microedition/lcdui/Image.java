package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.nordanex.ShanZhaiActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** MIDP image over an ARGB_8888 Bitmap. */
public class Image {
	public Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Decodes the asset at path. A missing asset reads as an empty stream, so an empty or
	 * undecodable stream throws IOException naming the path.
	 */
	public static Image createImage(String path) throws IOException {
		InputStream in = ShanZhaiActivity.instance.getInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		byte[] data = out.toByteArray();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap b = data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (b == null) {
			throw new IOException("cannot create image: " + path);
		}
		return new Image(b);
	}

	/** Mutable image, white. */
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return new Image(b);
	}

	/** A new Graphics each call, with MIDP defaults: full clip, no translation, black, default font. */
	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
