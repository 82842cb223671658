/*
 * Fills the local cart table BuyTable7 in BuyDataBase.db directly, opens the cart from the
 * personal centre and checks totals, removal and checkout against the orders the test server then
 * holds. checkout returns only once the PayActivity has started and its signInfo field is set. The
 * tests then switch AlixPayService between answering paid and unpaid to follow both outcomes.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.AlixPayService;
import com.jalriza.ScreenTest;
import com.jalriza.TestServers;
import com.jalriza.data.PaySQLiteDatabase;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderParentsTypes;

/** The shopping cart and the payment it leads to. */
public class ShoppingCarTest extends ScreenTest {

	@After
	public void unpaid() {
		// Puts the payment service back to answering unpaid, so a test that switched it to paid
		// leaves no trace on later tests.
		AlixPayService.setAnswerPaidForTest(false);
	}

	static IEasy ieasy() {
		return new IEasy(new IEasyHttpApiV1("127.0.0.1", null, false));
	}

	/** A new user, logged in. */
	static void newUser(String phone) {
		// "200" from register is required before the session is set, so each test starts with an
		// account of its own.
		assertEquals("200", ieasy().register(phone, "123456", "123456"));
		loggedIn(phone, "123456");
	}

	/** A row put in the local cart, as the order screens' "add to cart" puts it. */
	static void addToCart(String phone, String product, String pmoney, String pcharge, String total) {
		ContentValues values = new ContentValues();
		values.put("product", product);
		values.put("orderType", "10");
		values.put("describe", product + "的违章");
		values.put("pmoney", pmoney);
		values.put("pcharge", pcharge);
		values.put("totalmoney", total);
		values.put("merchantId", "merchant@shop.example");
		values.put("phone", phone);
		new PaySQLiteDatabase(RuntimeEnvironment.getApplication(), "BuyDataBase.db", "BuyTable7").insert("BuyTable7", values);
	}

	static List<OrderParentsTypes> orders(String phone, String paid) {
		// paid goes into both of the last two query arguments; the tests pass "0" for unpaid
		// orders.
		return ieasy().query_porder(phone, null, paid, paid);
	}

	/** The cart, opened from the personal centre. */
	static ShoppingCar openCart() {
		Activity centre = start(TPersonalCenterActivity.class);
		click(centre, R.id.ShoppingCar);
		return (ShoppingCar) next(centre);
	}

	/** Checks the cart out: the payment screen of the new order, once it has the order's pay info. */
	static PayActivity checkout(final ShoppingCar cart) {
		click(cart, R.id.pay_button);
		waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		final PayActivity pay = (PayActivity) next(cart);
		waitFor(() -> pay.signInfo != null);
		return pay;
	}

	@Test
	public void cartSumsRemovesOneAndChecksOutOneOrder() {
		String phone = "13700000001";
		newUser(phone);
		addToCart(phone, "粤A11111", "150", "5", "155.0");
		addToCart(phone, "粤A22222", "200", "10", "210.0");
		addToCart(phone, "粤A33333", "100", "5", "105.0");

		ShoppingCar cart = openCart();
		// 150+5, 200+10 and 100+5 give row totals 155.0, 210.0 and 105.0, which sum to 470.0.
		assertEquals("总金额：470.0", text(cart, R.id.sum_text));
		// Row 1's remove button is clicked between two titlebutton2 clicks; taking out the 210.0
		// row leaves 155.0 + 105.0 = 260.0.
		click(cart, R.id.titlebutton2);
		ListView list = (ListView) cart.findViewById(R.id.listview);
		list.getAdapter().getView(1, null, list).findViewById(R.id.paylistButton).performClick();
		assertEquals("总金额：260.0", text(cart, R.id.sum_text));
		click(cart, R.id.titlebutton2);
		PayActivity pay = checkout(cart);

		List<OrderParentsTypes> unpaid = orders(phone, "0");
		assertEquals(1, unpaid.size());
		assertEquals(unpaid.get(0).getOrderId(), text(pay, R.id.pay_order_id));
		assertEquals("260.0", unpaid.get(0).getSumMoney());
		// The two remaining plates are joined with "、" in the order description, in the cart's
		// order.
		assertEquals("粤A11111、粤A33333", unpaid.get(0).getDescription());
		// Checkout empties the local cart table and finishes the cart screen.
		assertEquals(0, new PaySQLiteDatabase(cart, "BuyDataBase.db", "BuyTable7").getAllData("BuyTable7").size());
		assertTrue(cart.isFinishing());
	}

	@Test
	public void emptyCartCannotCheckOutAndARefusedOrderStaysInTheCart() {
		assertFalse(openCart().findViewById(R.id.pay_button).isEnabled());
		// 13700000004 is never registered, so the server refuses the order: the failure toast
		// shows, the row stays in the local table and no screen starts.
		addToCart("13700000004", "粤A66666", "150", "5", "155.0");
		final ShoppingCar cart = openCart();
		click(cart, R.id.pay_button);
		waitFor(() -> "下订单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, new PaySQLiteDatabase(cart, "BuyDataBase.db", "BuyTable7").getAllData("BuyTable7").size());
		assertEquals(null, shadowOf(cart).getNextStartedActivity());
	}

	/** The message of the newest dialog, once it is no progress dialog. */
	static String dialogMessage() {
		// The ProgressDialog check skips the spinner shown while the payment is requested and
		// returns the first real answer dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void payAnswersUnpaidAndTheOrderStaysUnpaid() {
		String phone = "13700000002";
		newUser(phone);
		addToCart(phone, "粤A44444", "150", "5", "155.0");
		final PayActivity pay = checkout(openCart());
		click(pay, R.id.pay_ok);
		assertTrue(dialogMessage().contains("未付款"));
		assertEquals(1, orders(phone, "0").size());
		assertEquals(null, shadowOf(pay).getNextStartedActivity());

		click(pay, R.id.pay_other);
		final Activity other = next(pay);
		waitFor(() -> ((ListView) other.findViewById(R.id.listview)).getAdapter() != null);
		ListView banks = (ListView) other.findViewById(R.id.listview);
		assertEquals(2, banks.getAdapter().getCount());
		TextView account = (TextView) banks.getAdapter().getView(0, null, banks).findViewById(R.id.bank_counter);
		assertEquals("3602000109200012345", account.getText().toString());
	}

	@Test
	public void paidAnswerOpensThePersonalCentre() {
		String phone = "13700000003";
		newUser(phone);
		addToCart(phone, "粤A55555", "150", "5", "155.0");
		final PayActivity pay = checkout(openCart());
		// Switched after checkout and before pay_ok, so only this click gets the paid answer; the
		// @After method switches it back.
		AlixPayService.setAnswerPaidForTest(true);
		click(pay, R.id.pay_ok);
		waitFor(() -> pay.isFinishing());
		assertEquals(TPersonalCenterActivity.class, next(pay).getClass());
		// The order id shown on the pay screen is marked paid on the test server, which needs that
		// order to exist there.
		assertTrue(TestServers.markPaid(text(pay, R.id.pay_order_id)));
	}
}
