package framework.script;

import framework.map.sprite.Role;

/**
 * A script file as loaded by ScInterPreter.LoadScript: its path, the role it runs for and the
 * caller's flag. There is no script language here, so a script holds no statements.
 */
public class Script {
    public String path;
    public Role owner;
    public boolean flag;

    public Script(String path, Role owner, boolean flag) {
        this.path = path;
        this.owner = owner;
        this.flag = flag;
    }
}
