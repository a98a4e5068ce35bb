package framework.cover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;
import framework.bll.EnemyManager;
import framework.snd.MediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 13: 音乐 toggles the music (BL) and returns (BR); the menu plays 0.mid, a level 1.mid and a
 * level with its boss 2.mid.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MusicTest {
	private Host host;

	private static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The J2ME player behind the game's MediaPlayer. */
	private static Player player(MediaPlayer m) throws ReflectiveOperationException {
		return (Player) field(m, "sound");
	}

	/** Asserts that m is set up with track rpg/sound/id.mid: the file its player was given. */
	private void assertTrack(String id, MediaPlayer m) throws Exception {
		byte[] played = Files.readAllBytes(((File) field(player(m), "file")).toPath());
		try (InputStream in = host.activity.getAssets().open("rpg/sound/" + id + ".mid")) {
			assertArrayEquals("track " + id, in.readAllBytes(), played);
		}
	}

	@Test
	public void musicToggleAndTracks() throws Exception {
		host = Host.launch();
		SimpleGame game = SimpleGame.instance;
		CoverManager cover = game.cover;
		assertTrue(host.waitFor(() -> cover.state == CoverManager.MENU_NEW, 15000));
		assertTrue(Global.enableSound);
		assertTrack("0", game.player);
		assertEquals(Player.STARTED, player(game.player).getState());

		host.tap(300, 550);
		host.tap(300, 550);
		host.tap(180, 550);
		assertEquals(CoverManager.SCREEN_MUSIC, cover.state);
		host.tap(30, 620);
		assertFalse(Global.enableSound);
		assertNull(game.player);
		host.tap(30, 620);
		assertTrue(Global.enableSound);
		assertTrack("0", game.player);
		assertEquals(Player.STARTED, player(game.player).getState());
		host.tap(330, 620);
		assertEquals(CoverManager.MENU_SETTING, cover.state);

		// The track a level screen gets, without and with its boss.
		MediaPlayer level = MediaPlayer.getMediaPlayer(game, game.mapControl);
		assertTrack("1", level);
		level.release();
		EnemyManager.haveBoss = true;
		MediaPlayer boss = MediaPlayer.getMediaPlayer(game, game.mapControl);
		assertTrack("2", boss);
		boss.release();
	}
}
