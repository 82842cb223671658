/*
 * Checks where each tile of the tools menu leads, first logged out and then logged in. It also
 * checks that the shop tile opens either the bound shop (passing its merchantId) or a binding
 * hint, depending on the account.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.app.Activity;

import com.jalriza.ScreenTest;

public class ToolsActivityTest extends ScreenTest {

	private static ToolsActivity tools() {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.tools_table);
		return (ToolsActivity) next(home);
	}

	@Test
	public void eachTileOpensItsScreen() {
		ToolsActivity tools = tools();
		// tiles and screens are parallel arrays of nine entries, where entry i of one goes with
		// entry i of the other. Logged out, the first two tiles both lead to the login screen.
		int[] tiles = { R.id.Tdeal, R.id.My4Shop, R.id.RoadInfor, R.id.WeatherInfor, R.id.Compass, R.id.RoadRescue,
				R.id.Gradienter, R.id.RepDrive, R.id.MyLocation };
		Class<?>[] screens = { LoginActivity.class, LoginActivity.class, RoadNewsListActivity.class,
				Weather_WebActivity.class, Compass.class, EmergencyListActivity.class, GradienterActivity.class,
				ReplaceDriveListActivity.class, ShowMyPositionActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			click(tools, tiles[i]);
			assertEquals(screens[i].getName(),
					shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
		}
		// Once logged in, the first tile leads to the car list instead of the login screen.
		loggedIn("13800138000", "123456");
		click(tools, R.id.Tdeal);
		assertEquals(TrafficInfoListAcitivity.class.getName(),
				shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myShopOpensTheBoundShopOrTheBindingHint() {
		ToolsActivity tools = tools();
		loggedIn("13800138000", "123456");
		click(tools, R.id.My4Shop);
		// The shop tile does not start its screen at once, so the test waits until a start is
		// queued before taking it.
		waitFor(() -> shadowOf(tools).peekNextStartedActivity() != null);
		Activity shop = next(tools);
		assertEquals(My4ShopServerActivity.class, shop.getClass());
		// The first account's shop must arrive with id 1; the default of 0 would mean the extra is
		// missing.
		assertEquals(1, shop.getIntent().getIntExtra("merchantId", 0));

		// The second account has no bound shop and gets the binding hint.
		loggedIn("13900139000", "654321");
		click(tools, R.id.My4Shop);
		waitFor(() -> shadowOf(tools).peekNextStartedActivity() != null);
		assertEquals(BoundHintActivity.class, next(tools).getClass());
	}
}
