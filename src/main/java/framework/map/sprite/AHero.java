/*
 * A hero role that layers per-frame position offsets on top of its animation: extraMove reads the
 * current action and frame from the animation player, looks the pair up in the movement table and
 * shifts the role on the map by the offsets found.
 */
package framework.map.sprite;

import framework.entity.Entity;
import framework.map.perspective.PMap;

public class AHero extends Role {
    public AHero(int id, Role target, Entity entity, PMap map) {
        super(id, target, entity, map);
    }

    @Override
    public void logic() {

    }

    /**
     * Indexed as [action][0 for x, 1 for y][frame].
     */
    private static final int[][][] movement = {};

    @Override
    public boolean extraMove(PMap map) {
        int action = ag.currActionId;
        int frame = ag.currentFrameID;
        // An action without a row in movement has no extra offsets.
        if (action >= movement.length) {
            return false;
        }
        int moveX = movement[action][0][frame];
        int moveY = movement[action][1][frame];
        // Offsets are applied only when both axes are nonzero and currLast equals 50.
        if (moveX != 0 && moveY != 0 && ag.currLast == 50) {
            if (moveX > 0) {
                moveRight(map, moveX, false);
            } else {
                moveLeft(map, -moveX, false);
            }
            if (moveY > 0) {
                moveDown(map, moveY, false);
            } else {
                moveUp(map, -moveY, false);
            }
        }
        // The result is false on every path.
        return false;
    }

}
