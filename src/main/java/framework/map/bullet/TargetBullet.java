/*
 * Adds no members; behaves as a LineBullet built without arguments.
 */
package framework.map.bullet;

public class TargetBullet extends LineBullet{

}
