/*
 * Integer codes for what occupies a map cell: hero, enemy or other.
 */
package framework.bll;

/**
 * 地图格=>格子类型
 */
public class CellType {
	public final static int HERO = 0;
	public final static int ENEMY = 1;
	public final static int OTHER = 2;
}
