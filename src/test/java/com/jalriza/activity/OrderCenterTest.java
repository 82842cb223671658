/*
 * Creates orders on the test server through the IEasy client, then reads them back through the
 * order screens: the order centre's paying and paid tabs, the standalone order lists, and the
 * payment screen reached from an unpaid order's detail. Each test registers its own phone number,
 * so only its own orders appear in the lists it reads.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.ScreenTest;
import com.jalriza.TestServers;
import com.jalriza.ieasy.util.JsonParser;

/** The order centre and its order lists, and the shop menus. */
public class OrderCenterTest extends ScreenTest {

	/** An order made on the server for the phone: its id. */
	static String newOrder(String phone, String product, String total) throws Exception {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("product", product);
		item.put("describe", product + "的违章");
		item.put("orderType", "10");
		item.put("pmoney", "150");
		item.put("pcharge", "5");
		item.put("totalmoney", total);
		item.put("merchantId", "merchant@shop.example");
		item.put("phone", phone);
		// Sends a single-item order whose total is also passed as a double, and takes the order id
		// from the server's JSON answer through JsonParser.getContent.
		return JsonParser.getContent(ShoppingCarTest.ieasy().createTOrder(Collections.singletonList(item),
				Double.parseDouble(total)));
	}

	/** The list of a screen, once its rows have come. */
	static ListView rows(Activity screen) {
		final ListView list = (ListView) screen.findViewById(R.id.listview);
		// An adapter on the list is taken as the sign that its rows have come.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Taps row i of the list: the screen it opens. */
	static Activity tap(Activity screen, int i) {
		ListView list = rows(screen);
		// Builds the row view from the adapter and passes the position as both position and id, so
		// the item click listener receives what a real tap would give it.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return next(screen);
	}

	/**
	 * The order centre's tab of that tag, started from the intent the centre gives it (Robolectric's
	 * TabActivity hosts no tab activities itself).
	 */
	static Activity tab(TPersonalOrderCenterActivity centre, String tag) throws ClassNotFoundException {
		// Reads the content intent of the tab spec with the given tag through two shadows, then
		// starts that intent as a screen of its own.
		Intent intent = shadowOf(shadowOf(centre.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		return start(intent);
	}

	static String cell(ListView list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void unpaidOrderOpensItsDetailAndPayment() throws Exception {
		String phone = "13700000011";
		ShoppingCarTest.newUser(phone);
		String id = newOrder(phone, "粤A66666", "155.0");

		Activity personal = start(TPersonalCenterActivity.class);
		click(personal, R.id.OrderManager);
		TPersonalOrderCenterActivity centre = (TPersonalOrderCenterActivity) next(personal);
		// Tag "PayingOrder" lists unpaid orders, and its first row is this phone's only order.
		Activity detail = tap(tab(centre, "PayingOrder"), 0);
		assertEquals(id, text(detail, R.id.new_order_id));
		assertEquals("155.0", text(detail, R.id.new_order_total_money2));
		click(detail, R.id.new_order_ok);
		assertEquals(id, text(next(detail), R.id.pay_order_id));
	}

	@Test
	public void paidOrderShowsItsItems() throws Exception {
		String phone = "13700000012";
		ShoppingCarTest.newUser(phone);
		String id = newOrder(phone, "粤A77777", "155.0");
		// The order is marked paid on the test server before the paid tab is opened, so it appears
		// there rather than under the paying tab.
		assertTrue(TestServers.markPaid(id));

		Activity personal = start(TPersonalCenterActivity.class);
		click(personal, R.id.OrderManager);
		Activity paid = tab((TPersonalOrderCenterActivity) next(personal), "PaidOrder");
		assertEquals("订单编号：" + id, cell(rows(paid), 0, R.id.order_list_orderid));
		Activity detail = tap(paid, 0);
		final ListView items = (ListView) detail.findViewById(R.id.paidDetailList);
		waitFor(() -> items.getAdapter().getCount() == 1);
		assertEquals("粤A77777的违章", cell(items, 0, R.id.paiditem21));
		assertEquals("已处理", cell(items, 0, R.id.paiditem51));
	}

	@Test
	public void orderListsHandTheirOrderToTheDetail() throws Exception {
		String phone = "13700000013";
		ShoppingCarTest.newUser(phone);
		String paidId = newOrder(phone, "粤A88888", "155.0");
		assertTrue(TestServers.markPaid(paidId));
		String unpaidId = newOrder(phone, "粤A99999", "210.0");

		// Row 1 here is the unpaid order, the second one created.
		Activity detail = tap(start(OrderListActivtity.class), 1);
		assertEquals(unpaidId, text(detail, R.id.new_order_id));
		assertEquals("210.0", text(detail, R.id.new_order_total_money2));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.new_order_ok).getVisibility());
		assertEquals(unpaidId, text(tap(start(TPersonalPayingOrderActivity.class), 0), R.id.new_order_id));
		detail = tap(start(TPersonalPaidOrderActivity.class), 0);
		assertEquals(paidId, text(detail, R.id.new_order_id));
		// For a paid order the detail hides the pay button as INVISIBLE, keeping its space, while
		// an unpaid order shows it.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.new_order_ok).getVisibility());
	}

	@Test
	public void shopMenusOpenTheVouchers() {
		Activity shop = start(ShoplistActivity.class);
		// Both the shop list and the supermarket lead through their dzx button to
		// DzxTicketActivity; the sale detail shows the title it receives in the "title" extra.
		click(shop, R.id.dzx);
		assertEquals(DzxTicketActivity.class, next(shop).getClass());
		Activity market = start(SuperMarketActivity.class);
		click(market, R.id.dzx);
		assertEquals(DzxTicketActivity.class, next(market).getClass());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantSaleDetailActivity.class);
		Activity sale = start(MerchantSaleDetailActivity.class, intent.putExtra("title", "保养套餐八折"));
		assertEquals("保养套餐八折", text(sale, R.id.titleDetail));
	}
}
