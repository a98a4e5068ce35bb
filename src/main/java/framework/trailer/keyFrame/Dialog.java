package framework.trailer.keyFrame;

import framework.script.ScFuncLib;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A line of dialogue shown in the dialogue box; the movie waits while the box is open.
 */
public class Dialog extends SpecialFrame {

    public String text;

    /** Record: short frame, UTF text ("speaker：line"). */
    @Override
    public void read(DataInputStream din) throws IOException {
        super.read(din);
        text = din.readUTF();
    }

    @Override
    public void execute() {
        ScFuncLib.showMsgBox2(text);
    }
}
