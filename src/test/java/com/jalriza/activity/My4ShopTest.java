/*
 * Follows the two routes into 我的4S店, from the owner services screen and from the tools screen, for
 * a phone bound to a shop and for one without. The two tests differ only in the logged-in account,
 * so the test server's answer for that account picks the screen that opens.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;

import com.jalriza.ScreenTest;

public class My4ShopTest extends ScreenTest {

	/** Home tile 车主服务, then 我的4S店: the bound shop's pages show its phone and promotion. */
	@Test
	public void boundShopShowsItsPages() {
		loggedIn("13800138000", "123456");
		MainActivity home = start(MainActivity.class);
		click(home, R.id.OwnerServer);
		final Activity owner = next(home);
		click(owner, R.id.My4Shop);
		// The shop screen starts only after the server answers, so the test waits for a started
		// activity before taking it.
		waitFor(() -> shadowOf(owner).peekNextStartedActivity() != null);
		final Activity shop = next(owner);
		assertEquals(My4ShopServerActivity.class, shop.getClass());
		// Waits for the latest dialog to close, so the shop's details are in place before its
		// buttons are clicked.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(shop, R.id.Consult);
		assertEquals("020-87654321", text(next(shop), R.id.fsconsult));
		click(shop, R.id.Insurance);
		assertEquals("020-87654321", text(next(shop), R.id.fsinsurance));
		click(shop, R.id.Commission);
		assertEquals("020-87654321", text(next(shop), R.id.fscommission));
		click(shop, R.id.Promotion);
		assertEquals("本月到店保养送机油滤芯一个，预约再享工时九折。", text(next(shop), R.id.fspromotion));
	}

	/** 我的4S店 from 工具 for a phone with no shop: the 4S店绑定 notice. */
	@Test
	public void noShopShowsTheBindingNotice() {
		loggedIn("13900139000", "654321");
		final ToolsActivity tools = start(ToolsActivity.class);
		click(tools, R.id.My4Shop);
		waitFor(() -> shadowOf(tools).peekNextStartedActivity() != null);
		assertEquals(BoundHintActivity.class, next(tools).getClass());
	}
}
