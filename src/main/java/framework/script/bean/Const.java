package framework.script.bean;

/**
 * A named script constant (kept in Global.sconst by ScFuncLib.getConst).
 */
public class Const {
    private int value;

    public Const(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
