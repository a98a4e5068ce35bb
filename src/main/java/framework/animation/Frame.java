package framework.animation;

import framework.util.Rectangle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** One picture of an animation file: pieces drawn in order, plus its collision areas. */
public class Frame {
	/** Piece kinds: a whole image drawn top-left, a filled rectangle, a filled ellipse. */
	static final int IMAGE = 0, RECT = 1, ELLIPSE = 2;

	int[] kind, px, py, pw, ph, colour;
	Image[] image;
	CollisionArea[] areas;
	/** Bounding box of the pieces (of the areas when there are no pieces), relative to the origin. */
	int rx, ry, rw, rh;

	/** Draws the frame with its origin at (x, y); the graphics colour is left as it was. */
	public void paintFrame(Graphics g, int x, int y) {
		int c = g.getColor();
		for (int i = 0; i < kind.length; i++) {
			if (kind[i] == IMAGE) {
				g.drawImage(image[i], x + px[i], y + py[i], Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(colour[i]);
				if (kind[i] == RECT)
					g.fillRect(x + px[i], y + py[i], pw[i], ph[i]);
				else
					g.fillArc(x + px[i], y + py[i], pw[i], ph[i], 0, 360);
			}
		}
		g.setColor(c);
	}

	/** All areas of the frame (an empty array when it has none); the array is shared. */
	public CollisionArea[] getCollisionAreas() {
		return areas;
	}

	/** Areas from..to, both inclusive: (3, 6) gives 4 areas. */
	public CollisionArea[] getCollisionAreas(int from, int to) {
		CollisionArea[] r = new CollisionArea[to - from + 1];
		System.arraycopy(areas, from, r, 0, r.length);
		return r;
	}

	/** Area i, or null when the frame has no such area. */
	public CollisionArea getCollisionArea(int i) {
		return i < areas.length ? areas[i] : null;
	}

	/** A new rectangle (callers may move it) bounding the frame, relative to its origin. */
	public Rectangle getRectangle() {
		return new Rectangle(rx, ry, rw, rh);
	}
}
