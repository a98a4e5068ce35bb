package framework.map.sprite;

import framework.Global;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;

import javax.microedition.lcdui.Graphics;

/**
 * A character on the map. moveX/moveY hold the pixels still to walk; move(map) walks them at
 * speed pixels a frame. walkTo sets a destination, a follower (move style 4) walks to its target.
 */
public class Role extends Block {
    public static final int FOLLOW = 4;

    public int id;
    public String name;
    public Playerr ag;
    public int moveX, moveY;
    /** True on the frame in which the role entered another tile. */
    public boolean notifyChangedTile;
    public Role pre, next;
    public Role target;
    public Entity entity;
    public PMap map;
    public int moveStyle;
    public int speed = 4;
    public boolean locked;
    private boolean inPath;
    private int pathX, pathY;

    public Role(int id, Role target, Entity entity, PMap map) {
        this.id = id;
        this.target = target;
        this.entity = entity;
        this.map = map;
    }

    public void setMoveStyle(int style) {
        moveStyle = style;
    }

    public void setTarget(Role target) {
        this.target = target;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** A role covers one tile. */
    public void setRect() {
        width = PMap.tileWH;
        height = PMap.tileWH;
    }

    public boolean isStand() {
        return moveX == 0 && moveY == 0 && !inPath;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean inPath() {
        return inPath;
    }

    /** True when r is at most one tile away on both axes. */
    public boolean closeTo(Role r) {
        return Math.abs(r.x - x) <= PMap.tileWH && Math.abs(r.y - y) <= PMap.tileWH;
    }

    /** Idle hero: a direction key starts a one-tile step. */
    public void logic() {
        if (Global.Up()) {
            moveY = -PMap.tileWH;
        } else if (Global.Down()) {
            moveY = PMap.tileWH;
        } else if (Global.Left()) {
            moveX = -PMap.tileWH;
        } else if (Global.Right()) {
            moveX = PMap.tileWH;
        }
    }

    public void walkTo(int x, int y) {
        pathX = x;
        pathY = y;
        inPath = true;
    }

    public void clearFollowPath() {
        inPath = false;
    }

    /** One frame of movement. */
    public void move(PMap map) {
        if (moveX == 0 && moveY == 0) {
            if (inPath) {
                moveX = pathX - x;
                moveY = pathY - y;
                inPath = false;
            } else if (moveStyle == FOLLOW && target != null && !closeTo(target)) {
                // A follower stops one tile short of its target.
                moveX = shortOfTile(target.x - x);
                moveY = shortOfTile(target.y - y);
            }
        }
        int tileX = x / PMap.tileWH;
        int tileY = y / PMap.tileWH;
        if (!extraMove(map)) {
            int dx = Math.max(-speed, Math.min(speed, moveX));
            int dy = Math.max(-speed, Math.min(speed, moveY));
            if (dx > 0) {
                moveRight(map, dx, true);
            } else if (dx < 0) {
                moveLeft(map, -dx, true);
            }
            if (dy > 0) {
                moveDown(map, dy, true);
            } else if (dy < 0) {
                moveUp(map, -dy, true);
            }
        }
        notifyChangedTile = tileX != x / PMap.tileWH || tileY != y / PMap.tileWH;
    }

    private static int shortOfTile(int d) {
        return Math.abs(d) > PMap.tileWH ? d - Integer.signum(d) * PMap.tileWH : 0;
    }

    /** Extra per-frame movement of a subclass; true means it replaces the normal step. */
    public boolean extraMove(PMap map) {
        return false;
    }

    /** Moves d pixels; with consume the step is taken off the pending moveX/moveY. */
    public void moveUp(PMap map, int d, boolean consume) {
        y -= d;
        if (consume) {
            moveY += d;
        }
    }

    public void moveDown(PMap map, int d, boolean consume) {
        y += d;
        if (consume) {
            moveY -= d;
        }
    }

    public void moveLeft(PMap map, int d, boolean consume) {
        x -= d;
        if (consume) {
            moveX += d;
        }
    }

    public void moveRight(PMap map, int d, boolean consume) {
        x += d;
        if (consume) {
            moveX -= d;
        }
    }

    @Override
    public void paint(Graphics g, int offx, int offy) {
        drawBody(g, offx, offy);
    }

    public void drawBody(Graphics g, int xDraw, int yDraw) {
        if (isVisible() && ag != null) {
            ag.paint(g, x - xDraw, getBottomY() - yDraw);
        }
    }

    /** The name above the role, in screen coordinates. */
    public void drawName(Graphics g) {
        if (name != null) {
            g.setColor(0xffffff);
            g.drawString(name, x + width / 2 - map.viewX, y - map.viewY, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
