/*
 * Follows the voucher path from the supermarket screen to the order form. It checks the total
 * field for blank, overflowing and normal quantities, then that ordering writes one row to the
 * local cart database. The test waits for the voucher list adapter before touching rows, and
 * finally opens the voucher's info screen.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalriza.ScreenTest;
import com.jalriza.data.PaySQLiteDatabase;

public class DzxTicketTest extends ScreenTest {

	@Test
	public void voucherListOrderFormAddsToTheCart() {
		loggedIn("13800138000", "123456");
		Activity market = start(SuperMarketActivity.class);
		click(market, R.id.dzx);
		final Activity vouchers = next(market);
		final ListView list = (ListView) vouchers.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		click(vouchers, R.id.dzx_image);
		assertTrue(text(next(vouchers), R.id.infoDetail).contains("大闸蟹"));

		// Row 2 is the voucher priced at 298.0 per unit.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Activity form = next(vouchers);
		assertEquals("298.0", text(form, R.id.ticket_order_nmoney));
		// Blank input shows 0, and a quantity beyond the int range shows 0.0, so neither stops the
		// form. The valid case gives 3 × 298.0 = 894.0.
		type(form, R.id.ticket_order_num, "   ");
		assertEquals("0", text(form, R.id.ticket_order_total_money2));
		type(form, R.id.ticket_order_num, "99999999999");
		assertEquals("0.0", text(form, R.id.ticket_order_total_money2));
		type(form, R.id.ticket_order_num, "3");
		assertEquals("894.0", text(form, R.id.ticket_order_total_money2));
		click(form, R.id.ticket_order_ok);
		AlertDialog added = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("成功加入购物车", shadowOf(added).getMessage().toString());
		// Reads the cart directly from the SQLite file and table the order form writes to.
		List<Map<String, Object>> cart = new PaySQLiteDatabase(RuntimeEnvironment.getApplication(), "BuyDataBase.db",
				"BuyTable7").getAllData("BuyTable7");
		assertEquals(1, cart.size());
		assertEquals("大闸蟹礼券", cart.get(0).get("product"));
		assertEquals("894.0", cart.get(0).get("totalmoney"));
		assertEquals("13800138000", cart.get(0).get("phone"));

		// The info button opens a detail screen, and its image must have a drawable set.
		click(form, R.id.ticket_infor);
		assertNotNull(((ImageView) next(form).findViewById(R.id.imgDetail)).getDrawable());
	}
}
