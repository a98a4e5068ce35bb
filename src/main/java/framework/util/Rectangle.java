/*
 * A mutable integer rectangle with public fields; the no-argument constructor leaves all four at
 * zero.
 */
package framework.util;

public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Moves the rectangle by the point's coordinates. */
	public void translate(Point p) {
		// Only the corner moves; width and height stay unchanged.
		x += p.x;
		y += p.y;
	}
}
