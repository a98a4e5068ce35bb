package framework.bll;

import static org.junit.Assert.assertTrue;

import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;

/**
 * Test support (not a test): takes a launched game into level 0 outside the tutorial the way a
 * returning player gets there. Slot 0 holds a save (written by SaveManager.saveGame, as the end
 * of the tutorial does, unless an earlier test left one), the main menu's 继续游戏 loads it and opens the world map, a tap on the
 * level starts it, taps close the briefing, and the GO intro plays into NORMAL.
 */
public class InLevel {
	static final int MENU_X = 36, MENU_Y = 615; // U_04 frame 0 area 6: the HUD menu button
	static final int SHOP_X = 324, SHOP_Y = 615; // U_04 frame 0 area 7: the HUD shop button
	static final int BOMB_X = 320, BOMB_Y = 248; // the bomb icon zone x 280-360, y 216-279

	static Host enter() {
		Host host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertTrue("main menu", host.waitFor(() -> game.currSubSys == game.cover && (game.cover.state == CoverManager.MENU_NEW
				|| game.cover.state == CoverManager.MENU_CONTINUE), 20000));
		if (game.cover.state == CoverManager.MENU_NEW) {
			game.save.saveGame(0);
			host.tap(300, 550); // next item: 继续游戏
		}
		host.tap(180, 550); // confirm: loads slot 0, opens the world map
		assertTrue("world map", host.waitFor(() -> game.currSubSys == game.worldMap
				&& game.worldMap.state == WorldMap.SELECT, 20000));
		host.tap(180, 300); // M_00 frame 0 area 0 with the cursor on level 0: start it
		assertTrue("briefing", host.waitFor(() -> game.currSubSys == game.mapControl
				&& game.mapControl.state == MapControl.DIALOGUE, 20000));
		for (int i = 0; i < 40 && game.mapControl.state == MapControl.DIALOGUE; i++) {
			host.tap(180, 320); // each tap advances the briefing
		}
		assertTrue("playing", host.waitFor(() -> game.mapControl.state == MapControl.NORMAL, 20000));
		assertTrue(!Global.TEACH);
		return host;
	}

	/**
	 * Launches and, from the main menu, starts level 1's first map as the world map starts it
	 * (WorldMap.keySelect), outside the tutorial; taps through its briefing and GO into play.
	 */
	static Host startFirstMap() {
		Host host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		MapControl mc = game.mapControl;
		assertTrue(host.waitFor(() -> game.currSubSys == game.cover && game.cover.state == CoverManager.MENU_NEW, 15000));
		host.whileIdle(() -> mc.playMap.loadMap());
		assertTrue(host.tapUntil(180, 560, () -> game.currSubSys == mc && mc.state == MapControl.NORMAL, 30000));
		return host;
	}

	/**
	 * Skips the long parts of a map's end: a boss is left 1 hp (its table hp takes minutes of
	 * fire; the plane's own bullets then shoot it down on the game's thread), and once the map is
	 * done its dropped energy balls reach the end of their 200-tick life instead of waiting 10 s.
	 */
	static void hurryEnd() {
		for (Object o : Global.enemyPlaneVect.toArray()) {
			EnemyPlane boss = (EnemyPlane) o;
			if (boss.typePlane >= 9 && boss.getHP() > 1) {
				boss.setHP(1 - boss.getHP());
			}
		}
		if (EnemyManager.checkOut) {
			for (Object o : Global.energyVect.toArray()) {
				((PlaneEnergy) o).setTime(200);
			}
		}
	}
}
