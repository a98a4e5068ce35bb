package framework.map.perspective;

import framework.Global;
import framework.map.MapManager;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A map: its name, its roles, its events, extra sprite groups (0 bottom, 1 normal, 2 top) and
 * the view (viewX, viewY = map point at the screen's top-left). Building one loads nothing.
 */
public class PMap {
	/** Tile size in pixels. */
	public static int tileWH = 16;

	public MapManager mm;
	public String mapName = "";
	public String mapPlace = "";
	public Vector evtList = new Vector();
	public RoleList roleList = new RoleList();
	public int viewX, viewY;
	/** Set when the normal sprite group must be re-sorted by getBottomY before painting. */
	public boolean needSortSpr;
	/** While set, only the main hero moves. */
	public boolean pauseNpcAction;
	private final Vector[] sprites = { new Vector(), new Vector(), new Vector() };

	public PMap(MapManager mm) {
		this.mm = mm;
	}

	/**
	 * Makes name the current map with empty role, event and sprite lists. centre puts the view
	 * around (x, y); withHeroes places the map manager's heroes at (x, y) and adds them.
	 */
	public void loadMap(String name, int x, int y, boolean centre, boolean withHeroes) {
		mapName = name;
		evtList.removeAllElements();
		roleList = new RoleList();
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].removeAllElements();
		}
		if (withHeroes) {
			mm.setHeroesLoc(x, y);
			mm.addHeroes(roleList);
		}
		if (centre) {
			viewX = x - (Global.scrWidth >> 1);
			viewY = y - (Global.scrHeight >> 1);
		}
	}

	/** Draws the bottom sprites, the roles, the normal and the top sprites that are in view. */
	public void paint(Graphics g, int x, int y, boolean drawSprites) {
		if (!drawSprites) {
			return;
		}
		if (needSortSpr) {
			sortByBottom(sprites[1]);
			needSortSpr = false;
		}
		paintGroup(g, sprites[0], x, y);
		for (Role r = roleList.start; r != null; r = r.next) {
			paintBlock(g, r, x, y);
		}
		paintGroup(g, sprites[1], x, y);
		paintGroup(g, sprites[2], x, y);
	}

	private void paintGroup(Graphics g, Vector group, int x, int y) {
		for (int i = 0; i < group.size(); i++) {
			paintBlock(g, (Block) group.elementAt(i), x, y);
		}
	}

	private void paintBlock(Graphics g, Block b, int x, int y) {
		if (b.isVisible() && b.inScreen(viewX, viewY, Global.scrWidth, Global.scrHeight)) {
			b.paint(g, viewX - x, viewY - y);
		}
	}

	private static void sortByBottom(Vector v) {
		for (int i = 1; i < v.size(); i++) {
			Block b = (Block) v.elementAt(i);
			int j = i - 1;
			while (j >= 0 && ((Block) v.elementAt(j)).getBottomY() > b.getBottomY()) {
				v.setElementAt(v.elementAt(j), j + 1);
				j--;
			}
			v.setElementAt(b, j + 1);
		}
	}

	public void insertSprites(Block[] blocks, int layer) {
		for (int i = 0; i < blocks.length; i++) {
			sprites[layer].addElement(blocks[i]);
		}
		needSortSpr = true;
	}

	public void removeSprites(Block[] blocks, int layer) {
		for (int i = 0; i < blocks.length; i++) {
			sprites[layer].removeElement(blocks[i]);
		}
	}

	/** Centres the view on the main hero. */
	public void setFocusByRole() {
		Role r = mm.getMainHero();
		if (r != null) {
			viewX = r.x - (Global.scrWidth >> 1);
			viewY = r.y - (Global.scrHeight >> 1);
		}
	}

	/** Jump points (exits) would be checked here; maps carry none. */
	public void checkJump(int x, int y) {
	}

	/** Map name, then the main hero's position. */
	public void save(DataBase db) {
		Role r = mm.getMainHero();
		db.putUTF(mapName);
		db.putInt(r.x);
		db.putInt(r.y);
	}

	public void load(DataInputStream din) throws IOException {
		String name = din.readUTF();
		int x = din.readInt();
		int y = din.readInt();
		loadMap(name, x, y, true, true);
	}

	/** Releases the animations of the roles and sprites. */
	public void clear() {
		for (Role r = roleList.start; r != null; r = r.next) {
			r.clear();
		}
		for (int i = 0; i < sprites.length; i++) {
			for (int j = 0; j < sprites[i].size(); j++) {
				((Block) sprites[i].elementAt(j)).clear();
			}
		}
	}

	/** Clears and drops every role, event and sprite. */
	public void release() {
		clear();
		loadMap(mapName, 0, 0, false, false);
	}

	public void reload() {
		for (Role r = roleList.start; r != null; r = r.next) {
			r.reload();
		}
		for (int i = 0; i < sprites.length; i++) {
			for (int j = 0; j < sprites[i].size(); j++) {
				((Block) sprites[i].elementAt(j)).reload();
			}
		}
	}
}
