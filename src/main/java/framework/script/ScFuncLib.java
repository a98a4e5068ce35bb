package framework.script;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.notifier.InfoNotify;
import framework.script.bean.Const;
import framework.script.bean.Msg;
import framework.util.Tool;

/**
 * Functions scripts and game code call: notices, the dialogue box, constants, map and save
 * loading.
 */
public class ScFuncLib {
    /** Milliseconds a notice from showInfo stays up. */
    private static final int INFO_TIME = 1000;

    /** The constant called name, created with value 0 on first use. */
    public static Const getConst(String name) {
        Const c = (Const) Global.sconst.get(name);
        if (c == null) {
            c = new Const(0);
            Global.sconst.put(name, c);
        }
        return c;
    }

    public static void loadGame(SimpleGame game, int saveId) {
        game.save.loadGame(saveId);
    }

    /** Makes mapName the current map with the heroes at (x, y) and shows it. */
    public static void loadMap(SimpleGame game, String mapName, int x, int y) {
        game.mm.map.loadMap(mapName, x, y, true, true);
        game.setCurrSys(game.mm, SimpleGame.CHANGE_BLOCK, true, true, true);
    }

    public static void showInfo(String text, boolean blocking) {
        Global.notify.addElement(new InfoNotify(text, INFO_TIME, blocking));
    }

    /**
     * Opens the dialogue box with line "speaker：text". A letter of Msg.LABELS in the text (e.g. B,
     * R) is a colour marker: it is dropped and the text after it takes Msg.COLORS of that letter.
     * Text before the first marker has the 'D' colour.
     */
    public static void showMsgBox2(String line) {
        int colon = line.indexOf('：');
        SimpleGame.msgnpcname = colon < 0 ? "" : line.substring(0, colon);
        String raw = line.substring(colon + 1);

        StringBuffer text = new StringBuffer();
        int[] colors = new int[raw.length() + 1];
        int[] locs = new int[raw.length() + 1];
        colors[0] = Msg.COLORS[Msg.getColorId('D')];
        int n = 1;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            int id = Msg.getColorId(c);
            if (id < 0) {
                text.append(c);
            } else if (locs[n - 1] == text.length()) {
                // No text since the last colour: this marker replaces it.
                colors[n - 1] = Msg.COLORS[id];
            } else {
                colors[n] = Msg.COLORS[id];
                locs[n] = text.length();
                n++;
            }
        }
        Global.colorArray = new int[n];
        Global.colorLoc = new int[n];
        System.arraycopy(colors, 0, Global.colorArray, 0, n);
        System.arraycopy(locs, 0, Global.colorLoc, 0, n);

        SimpleGame.msgLine = msgLines();
        Global.textMsg = Tool.cutString(Global.font, text.toString(), SimpleGame.msgLine[0].width - 4);
        SimpleGame.msgIcon = null;
        SimpleGame.drawNum = 0;
        Global.isTextBoxActive = true;
    }

    /**
     * Areas 0 and 1: the two text lines at the bottom of the screen, area 2: the speaker's name
     * above them. Positions are relative to the scene centre, as SimpleGame.drawMsg adds
     * sceneWidth/2 and sceneHeight/2; drawMsg draws line 0 at the box top - 15 and line k at
     * area k's y + 10 - 15, so area y = line top + 5.
     */
    private static CollisionArea[] msgLines() {
        int cx = Global.sceneWidth / 2;
        int cy = Global.sceneHeight / 2;
        int top = Global.scrHeight - SimpleGame.boxHeight + SimpleGame.spacerY - 15;
        CollisionArea[] lines = new CollisionArea[3];
        for (int i = 0; i < lines.length; i++) {
            CollisionArea a = new CollisionArea();
            a.x = SimpleGame.spacerX - cx;
            a.width = Global.scrWidth - 2 * SimpleGame.spacerX;
            a.height = Sys.fontHeight;
            lines[i] = a;
        }
        lines[0].y = top + 5 - cy;
        lines[1].y = top + Sys.fontHeight + 5 - cy;
        // The name is drawn top-left at area 2's y, centred on a 100-pixel box.
        lines[2].y = top - Sys.fontHeight - 2 - cy;
        lines[2].width = 100;
        return lines;
    }
}
