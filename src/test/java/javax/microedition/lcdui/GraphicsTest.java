package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** MIDP placement rules the game's layout rests on, read from the pixels of mutable images. */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GraphicsTest {
	private static final int RED = 0xff0000, BLUE = 0x0000ff;

	/** Images land by their anchor: HCENTER|VCENTER covers x±w/2, RIGHT|BOTTOM ends at (x, y). */
	@Test
	public void drawImageAnchors() {
		Image red = Image.createImage(20, 10);
		Graphics r = red.getGraphics();
		r.setColor(RED);
		r.fillRect(0, 0, 20, 10);
		Image img = Image.createImage(100, 100);
		Graphics g = img.getGraphics();
		g.drawImage(red, 50, 50, Graphics.HCENTER | Graphics.VCENTER);
		assertCovers(img, 40, 45, 20, 10, RED);
		g.drawImage(red, 30, 95, Graphics.RIGHT | Graphics.BOTTOM);
		assertCovers(img, 10, 85, 20, 10, RED);
		g.translate(5, 5);
		g.drawImage(red, 60, 0, Graphics.TOP | Graphics.LEFT);
		assertCovers(img, 65, 5, 20, 10, RED);
	}

	/** Text: TOP|LEFT starts at (x, y) within the font's height and measured width; RIGHT|BOTTOM
	 * ends at (x, y); HCENTER|BASELINE (MyGameCanvas's 65) sits on y, centred on x. */
	@Test
	public void drawStringAnchorsAndFontMetrics() {
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		String s = "Hg中文";
		int w = f.stringWidth(s), h = f.getHeight();
		assertTrue(w > 0 && h > 0);
		assertEquals(f.charWidth('中') * 2 + f.stringWidth("Hg"), w, 2);

		int[] box = ink(s, f, 100, 50, Graphics.TOP | Graphics.LEFT);
		assertTrue(box[0] >= 100 && box[2] < 100 + w && box[1] >= 50 && box[3] < 50 + h);
		box = ink(s, f, 100, 50, Graphics.RIGHT | Graphics.BOTTOM);
		assertTrue(box[2] < 100 && box[0] >= 100 - w && box[3] < 50 && box[1] >= 50 - h);
		box = ink("HH", f, 100, 50, Graphics.HCENTER | Graphics.BASELINE);
		assertEquals(49, box[3], 1);
		assertEquals(100, (box[0] + box[2]) / 2, 2);
		// larger sizes are taller
		assertTrue(Font.getFont(0, 0, Font.SIZE_LARGE).getHeight() > h);
		assertTrue(Font.getFont(0, 0, Font.SIZE_SMALL).getHeight() < h);
	}

	/** setClip replaces the clip (it can widen it again) and follows the translation. */
	@Test
	public void setClipReplaces() {
		Image img = Image.createImage(100, 100);
		Graphics g = img.getGraphics();
		g.setClip(0, 0, 10, 10);
		g.setClip(20, 20, 30, 10);
		g.setColor(BLUE);
		g.fillRect(0, 0, 100, 100);
		assertCovers(img, 20, 20, 30, 10, BLUE);
		assertEquals(0xffffff, img.bitmap.getPixel(5, 5) & 0xffffff);
		g.translate(10, 60);
		g.setClip(0, 0, 5, 5);
		assertEquals(0, g.getClipX());
		g.setColor(RED);
		g.fillRect(-10, -10, 50, 50);
		assertCovers(img, 10, 60, 5, 5, RED);
	}

	/** The rectangle (x, y, w, h) is rgb and the pixels just outside it are not. */
	private static void assertCovers(Image img, int x, int y, int w, int h, int rgb) {
		int[][] in = {{x, y}, {x + w - 1, y}, {x, y + h - 1}, {x + w - 1, y + h - 1}};
		int[][] out = {{x - 1, y}, {x + w, y}, {x, y - 1}, {x, y + h}};
		for (int[] p : in) {
			assertEquals("inside " + p[0] + "," + p[1], rgb, img.bitmap.getPixel(p[0], p[1]) & 0xffffff);
		}
		for (int[] p : out) {
			assertTrue("outside " + p[0] + "," + p[1], (img.bitmap.getPixel(p[0], p[1]) & 0xffffff) != rgb);
		}
	}

	/** Bounding box {minX, minY, maxX, maxY} of the non-white pixels after drawing s. */
	private static int[] ink(String s, Font f, int x, int y, int anchor) {
		Image img = Image.createImage(200, 100);
		Graphics g = img.getGraphics();
		g.setFont(f);
		g.drawString(s, x, y, anchor);
		int[] b = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
		for (int j = 0; j < 100; j++) {
			for (int i = 0; i < 200; i++) {
				if ((img.bitmap.getPixel(i, j) & 0xffffff) != 0xffffff) {
					b[0] = Math.min(b[0], i);
					b[1] = Math.min(b[1], j);
					b[2] = Math.max(b[2], i);
					b[3] = Math.max(b[3], j);
				}
			}
		}
		assertTrue("no ink for " + s, b[2] >= 0);
		return b;
	}
}
