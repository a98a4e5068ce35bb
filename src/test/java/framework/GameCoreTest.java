package framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.beans.Box;
import framework.beans.Item;
import framework.bll.Plane;
import framework.bll.WorldMap;
import framework.notifier.BoxNotify;
import framework.notifier.InfoNotify;
import framework.script.ScFuncLib;
import framework.script.bean.Msg;
import framework.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Rules of the framework core the screens rest on: the key queue, notices, scene transitions, the
 * script text box, a treasure box's notice, the save record and text wrapping. The game is launched, then its loop is stopped so that this
 * thread drives SimpleGame frame by frame; the current screen is a probe that counts its logic
 * frames and records the key each one sees.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GameCoreTest {
	private SimpleGame game;
	private final Graphics g = Image.createImage(360, 640).getGraphics();
	private int logicFrames, seenKey;

	@Before
	public void driveGameFromTest() {
		Host.launchStopped();
		game = SimpleGame.instance;
		SubSys probe = (SubSys) Proxy.newProxyInstance(SubSys.class.getClassLoader(), new Class<?>[] {SubSys.class},
				(p, m, a) -> {
					if (m.getName().equals("logic")) {
						logicFrames++;
						seenKey = Global.keyState;
					}
					return null;
				});
		game.setCurrSys(probe, -1, false, false, false);
		Global.notify.removeAllElements();
		SimpleGame.nextNotify();
	}

	@Test
	public void keyReachesNextLogicFrameAndQueuesBehindPendingKey() {
		game.keyPressed(Global.KEY_FIRE);
		assertEquals(Global.KEY_FIRE, Global.keyState);
		game.keyPressed(Global.KEY_CMDRIGHT); // a second key while the first is pending waits
		assertEquals(Global.KEY_FIRE, Global.keyState);
		game.logic();
		assertEquals(1, logicFrames);
		assertEquals(Global.KEY_FIRE, seenKey);
		game.keyReleased(Global.KEY_FIRE); // ... and comes after the release
		assertEquals(Global.KEY_CMDRIGHT, Global.keyState);
		assertTrue(BaseGame.tempKey.isEmpty());

		game.keyPressed(Global.KEY_NUM5); // queued behind -7
		Global.resetKeyState(); // clears the key, the pending flag and the queue
		assertEquals(0, Global.keyState);
		assertTrue(BaseGame.tempKey.isEmpty());
		game.keyPressed(Global.KEY_CMDLEFT);
		assertEquals(Global.KEY_CMDLEFT, Global.keyState);
	}

	@Test
	public void noticesQueueTimeOutAndBlockingOnesHoldLogicUntilConfirm() throws Exception {
		InfoNotify timed = new InfoNotify("一", 100, true);
		InfoNotify untilClosed = new InfoNotify("二", true);
		Global.notify.addElement(timed);
		Global.notify.addElement(untilClosed);
		game.render(g);
		assertSame(timed, Global.currNotify);
		game.logic();
		assertEquals(0, logicFrames); // blocking: the screen's logic is held
		Thread.sleep(150);
		game.render(g);
		assertSame(untilClosed, Global.currNotify); // the first timed out, the next one shows

		game.keyPressed(Global.KEY_CMDRIGHT); // not a Confirm: stays open
		game.logic();
		game.render(g);
		assertSame(untilClosed, Global.currNotify);
		Global.resetKeyState();
		game.keyPressed(Global.KEY_CMDLEFT); // Confirm closes it and eats the key
		game.logic();
		assertEquals(0, Global.keyState);
		game.render(g);
		assertFalse(Global.notifing);
		assertNull(Global.currNotify);
		game.logic();
		assertEquals(1, logicFrames);

		Global.notify.addElement(new InfoNotify("三", 1000, false)); // not blocking
		game.render(g);
		game.logic();
		assertEquals(2, logicFrames);
	}

	@Test
	public void flipTransitionEndsAndLogicRuns() {
		game.setCurrSys(game.currSubSys, SimpleGame.CHANGE_3D_FLIP, false, false, false);
		game.render(g);
		game.logic();
		assertEquals(1, logicFrames);
	}

	@Test
	public void textBoxTakesSpeakerColoursAndPagesOnFire() {
		String body = "能量转换可以将当前屏幕内敌机子弹转换为能量，如果想要多次释放就去改造战机界面去购买吧。记住了吗";
		ScFuncLib.showMsgBox2("指挥部：B能量转换可以将当前屏幕R内敌机子弹D转换为能量，如果想要多次释放就去改造战机界面去购买吧。记住了吗");
		// A list box shown once over it leaves the text box's two-line pages as they are.
		Global.isTextBoxActive = false;
		Global.isListBoxActive = true;
		Global.listBoxMsg = new String[] {"是", "否"};
		game.render(g);
		Global.isListBoxActive = false;
		Global.isTextBoxActive = true;
		SimpleGame.drawNum = 0;
		assertEquals("指挥部", SimpleGame.msgnpcname);
		assertEquals(body, String.join("", Global.textMsg));
		int[] c = Msg.COLORS;
		assertArrayEquals(new int[] {c[Msg.getColorId('B')], c[Msg.getColorId('R')], c[Msg.getColorId('D')]}, Global.colorArray);
		assertArrayEquals(new int[] {0, body.indexOf("内"), body.indexOf("转换为")}, Global.colorLoc);
		assertTrue(Global.textMsg.length >= 3);
		for (String line : Global.textMsg) {
			assertTrue(line, Global.font.stringWidth(line) <= SimpleGame.msgLine[0].width - 4);
		}

		// each page: the first Fire completes it, the next turns it, or closes the box after the last
		String[] t = Global.textMsg;
		for (int first = 0; first < t.length; first += 2) {
			game.render(g);
			game.logic(); // no key: nothing happens
			assertEquals(1, SimpleGame.drawNum);
			game.keyPressed(Global.KEY_FIRE);
			game.logic();
			assertEquals(t[first].length() + (first + 1 < t.length ? t[first + 1].length() : 0), SimpleGame.drawNum);
			game.keyPressed(Global.KEY_FIRE);
			game.logic();
			assertEquals(first + 2 < t.length, Global.isTextBoxActive);
		}
		assertEquals(0, Global.keyState);
	}

	@Test
	public void freeBoxNoticeNamesWhatItGives() throws Exception {
		Global.itemList = new Item[] {new Item(0, "护盾"), new Item(1, "炸弹")};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("m01");
		out.writeByte(Box.FREE_ITEM);
		out.writeInt(3); // tile x, y
		out.writeInt(4);
		out.writeBoolean(false);
		out.writeByte(1); // one entry: item 1, sure to drop, 2 of it
		out.writeInt(1);
		out.writeByte(0);
		out.writeByte(100);
		out.writeByte(2);
		out.writeByte(2);
		out.writeInt(0); // no money
		out.writeInt(0);
		Box box = new Box(0);
		box.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		box.getItem();

		Field lines = BoxNotify.class.getDeclaredField("lines");
		lines.setAccessible(true);
		assertArrayEquals(new String[] {"获得物品", "炸弹 x2"}, (String[]) lines.get(Global.notify.lastElement()));
		assertEquals(2, Global.itemList[1].value);
	}

	@Test
	public void saveComesBackInOrder() {
		assertFalse(Global.rmsExists(0, Global.rmsRoot + 0));
		game.save.saveGame(0); // an older save, replaced below
		WorldMap.mapLevel = 3;
		WorldMap.mapIndex = 2;
		Global.money = 4321;
		Plane.haveTransform = true;
		Plane.transformCount = 5;
		Global.planeId = 2;
		Plane.sum = 777;
		Plane.energy = 55;
		game.worldMap.isCanPlayMap[3] = true;
		Global.planeParameter[1][2] = 99;
		game.save.saveGame(0);

		WorldMap.mapLevel = WorldMap.mapIndex = Global.money = Plane.transformCount = Global.planeId = Plane.sum = Plane.energy = 0;
		Plane.haveTransform = false;
		game.worldMap.isCanPlayMap[3] = false;
		Global.planeParameter[1][2] = 50;
		game.save.loadGame(0);
		assertEquals(3, WorldMap.mapLevel);
		assertEquals(2, WorldMap.mapIndex);
		assertEquals(4321, Global.money);
		assertTrue(Plane.haveTransform);
		assertEquals(5, Plane.transformCount);
		assertEquals(2, Global.planeId);
		assertEquals(777, Plane.sum);
		assertEquals(55, Plane.energy);
		assertArrayEquals(new boolean[] {true, false, false, true, false}, game.worldMap.isCanPlayMap);
		assertEquals(99, Global.planeParameter[1][2]);

		assertTrue(Global.rmsExists[0]); // the menu's slot flag, and the store itself, see the save
		assertTrue(Global.rmsExists(0, Global.rmsRoot + 0));
	}

	@Test
	public void cutStringKeepsEveryCharacterWithinWidth() {
		String s = "第一行\nabc 这是一段比较长的文字，用来检查换行。The quick brown fox jumps over the lazy dog.";
		for (int width : new int[] {1, 61, 150, 1000}) {
			String[] lines = Tool.cutString(Sys.font, s, width);
			assertEquals(s.replace("\n", ""), String.join("", lines));
			String head = "";
			for (int i = 0; head.length() < 3; i++) {
				head += lines[i];
			}
			assertEquals("第一行", head); // '\n' ends a line
			for (int i = 0; i < lines.length; i++) {
				assertFalse(lines[i].isEmpty());
				assertTrue(lines[i], lines[i].length() == 1 || Sys.font.stringWidth(lines[i]) <= width);
				if (i > 0 && i < lines.length - 1) { // a line breaks only where the next char would not fit
					assertTrue(lines[i], Sys.font.stringWidth(lines[i] + lines[i + 1].charAt(0)) > width);
				}
			}
		}
		assertArrayEquals(new String[] {"a", "", "b"}, Tool.cutString(Sys.font, "a\n\nb", 1000));
		assertArrayEquals(new String[] {""}, Tool.cutString(Sys.font, "", 100));
	}
}
