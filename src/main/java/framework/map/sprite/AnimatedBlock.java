/*
 * A map block drawn by an animation player built from a sprite path, with an optional shadow image
 * under it. Each paint call advances the animation: normally it plays action aniNo for count loops
 * and, once that ends, releases the player and hides the block. While excite is set, it plays a
 * one-shot action offset by half the action count and then drops back to aniNo. reload rebuilds
 * the player from the stored path.
 */
package framework.map.sprite;

import framework.Sys;
import framework.animation.Playerr;
import framework.util.Painter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedBlock extends Block {
    public Playerr ag;
    public int aniNo;
    public String path;
    public Image shadowImg;
    public boolean excite;
    public boolean isFromScript;
    /**
     * Loop count handed to playAction; stays -1 unless the three-argument constructor sets it.
     */
    private int count = -1;

    public AnimatedBlock() {
        super();
    }

    public AnimatedBlock(String path, int aniNo, int count) {
        super();
        this.count = count;
        setAni(path, aniNo);
    }

    public void setAni(String name, int aniNo) {
        // The prefixed path is kept so reload can rebuild the same player.
        path = "/rpg/sprite/" + name;
        this.aniNo = aniNo;
        ag = new Playerr("/rpg/sprite/" + name);
        ag.addAlfMode(196);
        ag.playAction(aniNo, count);
    }

    public void setAniAlf() {
        ag.addAlfMode(196);
    }

    /**
     * Playback is not started here; the next paint call starts it through playAction.
     */
    public void setAni(Playerr anim, int aniNo) {
        ag = anim;
        path = anim.ag.path;
        this.aniNo = aniNo;
    }

    @Override
    public void paint(Graphics g, int offx, int offy) {
        if (isVisible()) {
            if (shadowImg != null) {
                drawShadow(g, offx, offy);
            }
            if (excite) {
                // Picks the matching action in the second half of the list, played once; for
                // example 8 actions and aniNo 1 give action 5.
                ag.playAction((ag.getActionSum() >> 1) + aniNo, 1);
                if (ag.isEnd()) {
                    excite = false;
                }
                ag.paint(g, getPaintX() - offx, getBottomY() - offy);
            } else {
                ag.playAction(aniNo, count);
                if (ag.isEnd()) {
                    // clear nulls ag, and hiding the block keeps later paint calls from touching
                    // it.
                    clear();
                    setVisible(false);
                } else {
                    ag.paint(g, getPaintX() - offx, getBottomY() - offy);
                }
            }
        }
    }

    @Override
    public void paintAlf(Graphics g, int offx, int offy) {
        if (isVisible()) {
            if (shadowImg != null) {
                drawShadow(g, offx, offy);
            }
            if (excite) {
                ag.playAction((ag.getActionSum() >> 1) + aniNo, 1);
                if (ag.isEnd()) {
                    excite = false;
                }
                // Anchored at getPaintY (y + height), where paint uses getBottomY, which also adds
                // depth.
                ag.paintAlf(g, getPaintX() - offx, getPaintY() - offy);
            } else {
                ag.playAction(aniNo, count);
                if (ag.isEnd()) {
                    clear();
                    setVisible(false);
                } else {
                    ag.paintAlf(g, getPaintX() - offx, getPaintY() - offy);
                }
            }
        }
        if (Sys.DEBUG_ON) {
            g.setColor(0xffffff);
            g.drawRect(x - offx, y - offy, width, height);
        }
    }

    private void drawShadow(Graphics g, int offx, int offy) {
        // The shadow sits at the left edge x, 6 pixels above the bottom including depth.
        Painter.drawRegion(g, shadowImg, x - offx, getBottomY() - offy - 6, 0, 0, shadowImg.getWidth(), shadowImg.getHeight(), 1);
    }

    @Override
    public int getBottomY() {
        return y + height + depth;
    }

    @Override
    public int getPaintX() {
        return x + (width >> 1);
    }

    @Override
    public int getPaintY() {
        return y + height;
    }

    @Override
    public void clear() {
        if (ag != null) {
            ag.clear();
            ag = null;
        }
    }

    @Override
    public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
        if (shadowImg != null) {
            int width = this.width;
            // Extends the tested height to cover the shadow; for example height 20, depth 10 and a
            // shadow 8 high give 20 + 5 - 6 + 8 = 27.
            int height = this.height + (depth >> 1) - 6 + shadowImg.getHeight();
            int x = this.x;
            // The horizontal test uses the shadow width in place of the block width.
            if (((x + shadowImg.getWidth() >= viewX) && (x <= viewX + scrWidth))
                    && ((y + height >= viewY) && (y <= viewY + scrHeight))) {
                return true;
            }
        } else {
            return super.inScreen(viewX, viewY, scrWidth, scrHeight);
        }
        return false;
    }

    @Override
    public void reload() {
        if (ag != null) {
            // Releases the old player before a new one replaces it.
            clear();
        }
        ag = new Playerr(path);
    }
}
