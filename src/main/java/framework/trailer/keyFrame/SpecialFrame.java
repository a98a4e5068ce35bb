package framework.trailer.keyFrame;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Something a cut-scene does once, at frame frame (Movie.logic calls execute).
 */
public abstract class SpecialFrame {

    public int frame;

    /** Record: short frame, then the subclass's fields. */
    public void read(DataInputStream din) throws IOException {
        frame = din.readShort();
    }

    public abstract void execute();
}
