package framework.screen;

import javax.microedition.lcdui.Graphics;

/**
 * An on-screen control drawn over the map (Global.uiItem).
 */
public class UIItem {

    public void paint(Graphics g, int x, int y) {
    }
}
