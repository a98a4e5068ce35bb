package framework.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cat.platform.j2me.MyGameCanvas;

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
 * BL overwrites slot 0 with a fresh start and opens the story.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewGameOverSaveTest {
	private Host host;

	/** A tap, then three game frames so that the game thread has handled it. */
	private void tap(int x, int y) {
		host.tap(x, y);
		long c = MyGameCanvas.cycles;
		assertTrue(host.waitFor(() -> MyGameCanvas.cycles >= c + 3000, 10000));
	}

	/** The level (WorldMap.mapLevel) stored in slot 0. */
	private static int savedLevel() throws IOException {
		return new DataInputStream(new ByteArrayInputStream(new DataBase(Global.rmsRoot + 0).getRec())).readInt();
	}

	@Test
	public void overwritePromptBacksOrOverwrites() throws IOException {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		assertTrue(host.waitFor(() -> game.cover.state == CoverManager.MENU_NEW, 15000));
		// A game saved on level 2.
		WorldMap.mapLevel = 2;
		game.save.saveGame(0);

		tap(180, 550);
		assertEquals(CoverManager.MENU_COVER, game.cover.state);
		tap(330, 620);
		assertEquals(CoverManager.MENU_NEW, game.cover.state);
		assertEquals(2, savedLevel());

		tap(180, 550);
		assertEquals(CoverManager.MENU_COVER, game.cover.state);
		tap(30, 620);
		assertSame(game.showCG, game.currSubSys);
		assertEquals(ShowCG.CG_1, game.showCG.state);
		assertTrue(Global.TEACH);
		assertEquals(0, savedLevel());
	}
}
