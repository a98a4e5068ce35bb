package framework.map.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * A rectangle placed on the map (x, y, width, height, plus a depth below it). Subclasses draw
 * themselves; a new block is visible, so bullets and layers show without a setVisible call.
 */
public class Block {
    public int x, y, width, height, depth;
    public int aniNo;
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Draws the block at its position minus the view offset. */
    public void paint(Graphics g, int offx, int offy) {
    }

    /** Translucent drawing; a plain block draws as usual. */
    public void paintAlf(Graphics g, int offx, int offy) {
        paint(g, offx, offy);
    }

    public int getBottomY() {
        return y + height;
    }

    public int getPaintX() {
        return x;
    }

    public int getPaintY() {
        return y;
    }

    /** Releases the block's resources (animations). */
    public void clear() {
    }

    /** Rebuilds what clear released. */
    public void reload() {
    }

    /** True when the block's rectangle touches the view (edges count). */
    public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
        return x + width >= viewX && x <= viewX + scrWidth
                && y + height >= viewY && y <= viewY + scrHeight;
    }
}
