package framework.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import cn.cmgame.billing.api.Paid;

import com.nordanex.GameTestRunner;
import com.nordanex.Host;

import framework.Global;
import framework.SimpleGame;

/**
 * Jobs 9 and 11 when billing answers paid: energy "001" from the shop grants 5000 SP and 2 bombs,
 * which then buy the attract mode and plane levels (3000, then 5000, up to level 3); a revive
 * "002" puts the plane back in play.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PaidPurchaseTest {
	static final int ITEM_X = 180, ATTRACT_Y = 262, LEVEL_Y = 342;

	@Test
	public void paidEnergyBuysUpgradesAndPaidReviveResumes() {
		Host host = InLevel.enter();
		SimpleGame game = SimpleGame.instance;
		Paid.answerPaid();
		int bombs = Plane.bomb;
		assertEquals(1000, Plane.getCurrentSP());

		host.tap(InLevel.SHOP_X, InLevel.SHOP_Y);
		assertTrue("shop", host.waitFor(() -> game.currSubSys == game.shopSms
				&& game.shopSms.state == ShopSms.UPLEVEL, 5000));
		// Attract mode costs 3000: 能量不足, billing "001" is paid: +5000 SP, +2 bombs.
		host.tap(ITEM_X, ATTRACT_Y);
		host.tap(ITEM_X, ATTRACT_Y);
		assertTrue(host.waitFor(() -> Plane.getCurrentSP() == 6000, 5000));
		assertEquals(bombs + 2, Plane.bomb);
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		// Now it sells: attract mode for 3000, then a plane level for 3000.
		host.tap(ITEM_X, ATTRACT_Y);
		assertTrue(host.waitFor(() -> Plane.isAttract, 2000));
		assertEquals(3000, Plane.getCurrentSP());
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		host.tap(ITEM_X, LEVEL_Y);
		host.tap(ITEM_X, LEVEL_Y);
		assertTrue(host.waitFor(() -> Plane.lvMax == 2, 2000));
		assertEquals(2, Plane.lv);
		assertEquals(0, Plane.getCurrentSP());
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		// The next level costs 5000: short, paid again, then bought; level 3 is the last.
		host.tap(ITEM_X, LEVEL_Y);
		assertTrue(host.waitFor(() -> Plane.getCurrentSP() == 5000, 5000));
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		host.tap(ITEM_X, LEVEL_Y);
		assertTrue(host.waitFor(() -> Plane.lvMax == 3, 2000));
		assertEquals(0, Plane.getCurrentSP());
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		host.tap(ITEM_X, LEVEL_Y);
		assertTrue(host.waitFor(() -> Global.notifing, 2000)); // 已经是最高级: nothing billed
		assertTrue(host.waitFor(() -> !Global.notifing, 5000));
		assertEquals(3, Plane.lvMax);
		assertEquals(0, Plane.getCurrentSP());
		assertEquals(bombs + 4, Plane.bomb);
		host.tap(250, 590);
		assertTrue("back in the level", host.waitFor(() -> game.currSubSys == game.mapControl
				&& game.mapControl.state == MapControl.NORMAL, 5000));

		// Death, then 是: billing "002" is paid: full revive, +2 bombs, play goes on.
		assertTrue("revive screen", host.waitFor(() -> {
			if (Global.plane.state != Plane.DEAD) {
				Global.plane.addHP(-Plane.hp);
			}
			return game.mapControl.state == MapControl.DEAD;
		}, 20000));
		host.tap(50, 600);
		assertTrue("revived", host.waitFor(() -> game.mapControl.state == MapControl.NORMAL, 5000));
		assertTrue(Global.plane.isVisible());
		assertEquals(Global.plane.getMaxHp(), Plane.hp);
		assertEquals(bombs + 6, Plane.bomb);
	}
}
