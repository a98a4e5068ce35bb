package framework.cover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;
import framework.bll.ShowCG;
import framework.bll.WorldMap;
import framework.storage.DataBase;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 3, with a save: 开始游戏 first asks whether to overwrite it; BR goes back and keeps the save,
 * BL overwrites slot 0 with a fresh start, only the first level open, and opens the story.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewGameOverSaveTest {
	private Host host;

	/** The level (WorldMap.mapLevel) stored in slot 0. */
	private static int savedLevel() throws IOException {
		return new DataInputStream(new ByteArrayInputStream(new DataBase(Global.rmsRoot + 0).getRec())).readInt();
	}

	@Test
	public void overwritePromptBacksOrOverwrites() throws IOException {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertTrue(host.waitFor(() -> game.cover.state == CoverManager.MENU_NEW, 15000));
		// A game begun over an earlier save (the overwrite resets the maps), level 2 opened, saved.
		game.mapControl.coverSave();
		game.worldMap.setMapOpen(2, true);
		WorldMap.mapLevel = 2;
		game.save.saveGame(0);

		host.tap(180, 550);
		assertEquals(CoverManager.MENU_COVER, game.cover.state);
		host.tap(330, 620);
		assertEquals(CoverManager.MENU_NEW, game.cover.state);
		assertEquals(2, savedLevel());

		host.tap(180, 550);
		assertEquals(CoverManager.MENU_COVER, game.cover.state);
		host.tap(30, 620);
		assertSame(game.showCG, game.currSubSys);
		assertEquals(ShowCG.CG_1, game.showCG.state);
		assertTrue(Global.TEACH);
		assertEquals(0, savedLevel());
		assertArrayEquals(new boolean[] {true, false, false, false, false}, game.worldMap.isCanPlayMap);
	}
}
