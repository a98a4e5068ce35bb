package framework.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;

/**
 * Job 11: the upgrade shop (HUD area 7). Items are U_12 frame 0 areas 0..3 (tap the selected one
 * to buy it), x<150,y>540 buys the selected item, x>210,y>540 leaves.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShopSmsTest {
	static final int ITEM_X = 180, BOMB_Y = 102, CONVERSION_Y = 182;

	@Test
	public void shopSellsForSpAndBillsEnergyWhenShort() {
		Host host = InLevel.enter();
		SimpleGame game = SimpleGame.instance;
		assertEquals(1000, Plane.getCurrentSP());
		int bombs = Plane.bomb;
		int conversions = Plane.transformTime;

		host.tap(InLevel.SHOP_X, InLevel.SHOP_Y);
		assertTrue("shop", host.waitFor(() -> game.currSubSys == game.shopSms
				&& game.shopSms.state == ShopSms.UPLEVEL, 5000));

		// The bomb is selected: a tap on it buys one for 1000 SP.
		host.tap(ITEM_X, BOMB_Y);
		assertTrue(host.waitFor(() -> Plane.bomb == bombs + 1, 2000));
		assertEquals(0, Plane.getCurrentSP());
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));

		// Conversion, bought with the bottom-left zone, costs 1000 SP: 能量不足, and billing "001"
		// answers unpaid, so nothing is granted and the shop stays.
		host.tap(ITEM_X, CONVERSION_Y);
		host.tap(75, 590);
		assertTrue(host.waitFor(() -> Global.notifing, 2000));
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		assertEquals(game.shopSms, game.currSubSys);
		assertEquals(0, Plane.getCurrentSP());
		assertEquals(bombs + 1, Plane.bomb);
		assertEquals(conversions, Plane.transformTime);

		// The bottom-right zone leaves to the level.
		host.tap(250, 590);
		assertTrue("back in the level", host.waitFor(() -> game.currSubSys == game.mapControl
				&& game.mapControl.state == MapControl.NORMAL, 5000));
	}
}
