/*
 * Maps a one-letter label to its index in LABELS, the same index that picks its color in COLORS;
 * unknown labels yield -1.
 */
package framework.script.bean;

public abstract class Msg {
    
    public static final int[] COLORS = {0xffffff, 0xfbfd4a, 0xffffff, 0xff0000, 
            0xff00, 0xffff00};
    
    public static final char[] LABELS = {'D', 'B', 'W', 'R', 'G', 'Y'};
    
    public static int getColorId(char label) {
        
        for (int i = 0; i < LABELS.length; i++) {
            if (LABELS[i] == label) {
                return i;
            }
        }
        return -1;
    }

}
