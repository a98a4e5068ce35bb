package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A layer key frame: at frame frameId the layer plays action actionId at map point paths.
 */
public class KeyFrame {

    public int frameId;

    public int actionId;

    public Point paths;

    /** Record: short frameId, byte actionId, short x, short y. */
    public void read(DataInputStream din) throws IOException {
        frameId = din.readShort();
        actionId = din.readByte();
        int x = din.readShort();
        int y = din.readShort();
        paths = new Point(x, y);
    }
}
