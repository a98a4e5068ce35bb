package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The camera of a cut-scene: key points (frame, view x, view y) it moves between in straight
 * lines. The point is the map position at the screen's top-left.
 */
public class CameraList {

    private Movie movie;

    private int[] frames = new int[0];

    private Point[] points = new Point[0];

    /** Record: short count, then count x { short frame, short x, short y }. */
    public void read(DataInputStream din, Movie movie) throws IOException {
        this.movie = movie;
        int sum = din.readShort();
        frames = new int[sum];
        points = new Point[sum];
        for (int i = 0; i < sum; i++) {
            frames[i] = din.readShort();
            int x = din.readShort();
            int y = din.readShort();
            points[i] = new Point(x, y);
        }
    }

    /** The view point at frame: before the first key its point, after the last key its point. */
    public Point getLoc(int frame) {
        if (points.length == 0) {
            return new Point(0, 0);
        }
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] >= frame) {
                if (i == 0 || frames[i] == frame) {
                    return new Point(points[i].x, points[i].y);
                }
                Point a = points[i - 1];
                Point b = points[i];
                int len = frames[i] - frames[i - 1];
                int in = frame - frames[i - 1];
                return new Point(a.x + (b.x - a.x) * in / len, a.y + (b.y - a.y) * in / len);
            }
        }
        Point last = points[points.length - 1];
        return new Point(last.x, last.y);
    }

    /** Draws the scene as the camera sees it at frame: the map with its layers, or the layers alone. */
    public void paint(Graphics g, int frame) {
        Point p = getLoc(frame);
        if (movie.mode == Movie.WITH_MAP) {
            movie.map.viewX = p.x;
            movie.map.viewY = p.y;
            movie.map.paint(g, 0, 0, true);
        } else {
            movie.drawLayer(g, p.x, p.y);
        }
    }

    public void release() {
        movie = null;
        frames = new int[0];
        points = new Point[0];
    }
}
