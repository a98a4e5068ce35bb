package framework.script;

import framework.Global;
import framework.SimpleGame;
import framework.map.sprite.Role;
import framework.script.bean.Const;

import java.util.Vector;

/**
 * Runs the registered scripts once per frame (SimpleGame.logic). A script holds no statements,
 * so a registered script ends on its first run; with none registered run() does nothing.
 */
public class ScInterPreter {
    private static final Vector scripts = new Vector();
    public SimpleGame game;

    public ScInterPreter(SimpleGame game) {
        this.game = game;
    }

    public static Script LoadScript(String path, Role owner, boolean flag) {
        return new Script(path, owner, flag);
    }

    public static void regScript(Script script) {
        scripts.addElement(script);
        Global.noneActiveScript = false;
    }

    public void run() {
        if (scripts.isEmpty()) {
            return;
        }
        scripts.removeAllElements();
        Global.noneActiveScript = true;
    }

    /** Sets every global constant named in ScGlobalVars.vars to 0. */
    public void loadDefaultVars() {
        for (int i = 0; i < ScGlobalVars.vars.length; i++) {
            Global.sconst.put(ScGlobalVars.vars[i], new Const(0));
        }
    }
}
