package framework.script;

/**
 * Names of the script's global constants, set to 0 by ScInterPreter.loadDefaultVars.
 */
public class ScGlobalVars {
    /** [0] last result, [1] choice box answer, [2] list box selection (SimpleGame). */
    public static String[] vars = { "result", "choice", "listSelect" };
}
