package framework.animation;

/**
 * A box of a frame, relative to the point the frame is painted at. type 1 marks the player's hurt
 * box; other areas are hit boxes, fire points or layout boxes, chosen by their index.
 */
public class CollisionArea {
	public int x, y, width, height, type;
}
