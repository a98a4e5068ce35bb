package framework.bll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;
import framework.storage.DataBase;

/**
 * Job 10: the pause menu (HUD area 6). Items are U_00 frame 36 areas 0..4 (tap the selected
 * one to run it), area 10 确定, area 11 返回.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GameMenuTest {
	static final int ITEM_X = 180, RESUME_Y = 128, SAVE_Y = 200, MUSIC_Y = 272, HELP_Y = 344, QUIT_Y = 416;

	@Test
	public void pauseMenuResumesTogglesMusicBillsHelpAndSaveAndReturnsSaving() throws IOException {
		Host host = InLevel.enter();
		SimpleGame game = SimpleGame.instance;
		// Score some points (a bomb on the first forts) so that a save is told apart from slot 0.
		assertTrue(host.waitFor(() -> Global.enemyFortVect.size() > 0, 20000));
		host.tap(InLevel.BOMB_X, InLevel.BOMB_Y);
		assertTrue(host.waitFor(() -> Plane.sum > 0, 5000));
		byte[] slot = new DataBase(Global.rmsRoot + 0).getRec();

		openMenu(host, game);
		// 继续游戏 is selected: one tap resumes.
		host.tap(ITEM_X, RESUME_Y);
		assertTrue("resumed", host.waitFor(() -> game.currSubSys == game.mapControl
				&& game.mapControl.state == MapControl.NORMAL, 5000));

		openMenu(host, game);
		// 音乐: the first tap selects it, each further tap toggles the sound.
		boolean sound = Global.enableSound;
		host.tap(ITEM_X, MUSIC_Y);
		assertEquals(sound, Global.enableSound);
		host.tap(ITEM_X, MUSIC_Y);
		assertTrue(host.waitFor(() -> Global.enableSound != sound, 2000));
		host.tap(ITEM_X, MUSIC_Y);
		assertTrue(host.waitFor(() -> Global.enableSound == sound, 2000));

		// 游戏帮助 bills "005" and 保存游戏 bills "004"; both answer unpaid: no help page, no save.
		host.tap(ITEM_X, HELP_Y);
		host.tap(ITEM_X, HELP_Y);
		host.tap(ITEM_X, SAVE_Y);
		host.tap(ITEM_X, SAVE_Y);
		host.waitMs(500);
		assertEquals(game.gameMenu, game.currSubSys);
		assertEquals(GameMenu.GAMEMENU, GameMenu.state);
		assertArrayEquals(slot, new DataBase(Global.rmsRoot + 0).getRec());

		// The menu stays usable: 返回 resumes the level.
		host.tap(325, 610);
		assertTrue("resumed after unpaid", host.waitFor(() -> game.currSubSys == game.mapControl
				&& game.mapControl.state == MapControl.NORMAL, 5000));

		int score = Plane.sum;
		openMenu(host, game);
		// 返回菜单 asks first; 返回 in the dialog cancels, 确定 saves and opens the main menu.
		host.tap(ITEM_X, QUIT_Y);
		host.tap(ITEM_X, QUIT_Y);
		host.tap(325, 610);
		host.waitMs(300);
		assertEquals(game.gameMenu, game.currSubSys);
		host.tap(ITEM_X, QUIT_Y);
		host.tap(35, 610);
		assertTrue("main menu", host.waitFor(() -> game.currSubSys == game.cover
				&& game.cover.state == CoverManager.MENU_CONTINUE, 10000));
		assertEquals(score, savedSum());
	}

	private static void openMenu(Host host, SimpleGame game) {
		host.tap(InLevel.MENU_X, InLevel.MENU_Y);
		assertTrue("game menu", host.waitFor(() -> game.currSubSys == game.gameMenu
				&& GameMenu.state == GameMenu.GAMEMENU, 5000));
	}

	/** Plane.sum as slot 0 holds it (SaveManager.saveGame, then MapControl.save). */
	private static int savedSum() throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(new DataBase(Global.rmsRoot + 0).getRec()));
		in.readInt(); // mapLevel
		in.readUTF(); // date
		in.readUTF(); // time
		in.readInt(); // money
		in.readBoolean(); // haveTransform
		in.readInt(); // transformCount
		in.readInt(); // planeId
		return in.readInt();
	}
}
