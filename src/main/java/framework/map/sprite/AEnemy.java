/*
 * Declares an empty class in the sprite package, with no members.
 */
package framework.map.sprite;

public class AEnemy {
}
