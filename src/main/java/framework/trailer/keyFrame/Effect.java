package framework.trailer.keyFrame;

/**
 * A cut-scene effect key frame. Its record holds only the frame, so it has nothing to do.
 */
public class Effect extends SpecialFrame {

    @Override
    public void execute() {
    }
}
