package framework.entity;

import framework.map.MapManager;

/**
 * What the roles of a map share: the map manager that owns them.
 */
public class Entity {
    public MapManager mm;

    public Entity(MapManager mm) {
        this.mm = mm;
    }
}
