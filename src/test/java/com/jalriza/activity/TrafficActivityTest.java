/*
 * Walks the traffic-violation flow from the saved-car list through the query form, result list,
 * detail, order, cart and payment. The form's captcha code is read from the server object kept in
 * the system property ieasy.server, so a query can type the code currently shown. Further cases
 * check the no-record, wrong-frame and wrong-code replies, refusal of empty fields, and a
 * violation whose fine is unknown. query and shownCaptcha must run in that order, after the form
 * has fetched its picture.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.ScreenTest;
import com.jalriza.data.PaySQLiteDatabase;

public class TrafficActivityTest extends ScreenTest {

	@Test
	public void newCarQueryWithCaptchaListsItsViolations() {
		loggedIn("13800138000", "123456");
		MainActivity home = start(MainActivity.class);
		click(home, R.id.Tdeal);
		final TrafficInfoListAcitivity cars = (TrafficInfoListAcitivity) next(home);
		waitFor(() -> ((ListView) cars.findViewById(R.id.listview)).getAdapter() != null);
		click(cars, R.id.titlebutton1);
		TrafficActivity form = (TrafficActivity) next(cars);
		// The province field of a new form starts filled with 粤.
		assertEquals("粤", text(form, R.id.trafficCarCity));

		// The plate carries a leading space, lower case and a dash, and the frame number carries
		// inner spaces, yet the query must still list two violations.
		final TrafficListActivity found = query(form, " a-12345", "56 12 34", null);
		final ListView list = (ListView) found.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("文书号：4401061300012388", ((TextView) row.findViewById(R.id.v_list_documentid)).getText().toString());
	}

	@Test
	public void noRecordDataErrorAndWrongCaptchaAreShownAsTheScreenShowsThem() {
		loggedIn("13800138000", "123456");
		// Plate B67890 with an empty frame number gives the no-record flag instead of a list.
		final TrafficListActivity none = query(start(TrafficActivity.class), "B67890", "", null);
		waitFor(() -> none.findViewById(R.id.listflag).getVisibility() == View.VISIBLE);
		assertEquals("该交通违法无记录", text(none, R.id.listflag));

		// Frame number 9999 gives the wrong-frame flag.
		final TrafficListActivity wrongFrame = query(start(TrafficActivity.class), "A12345", "9999", null);
		waitFor(() -> wrongFrame.findViewById(R.id.listflag).getVisibility() == View.VISIBLE);
		assertEquals("车辆数据有误，请核对车架号后四位", text(wrongFrame, R.id.listflag));

		TrafficActivity form = start(TrafficActivity.class);
		// The wrong code "x" gives an alert. Pressing its positive button must close the result
		// screen and return to the same form.
		final TrafficListActivity refused = query(form, "A12345", "", "x");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "你填写的验证码有误！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(refused::isFinishing);

		// 返回重填: the right code of the same picture is taken.
		final ListView list = (ListView) query(form, "A12345", "", null).findViewById(R.id.listview);
		// The same form queried again, now with the shown code, lists the two violations.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void emptyPlateOrCaptchaIsRefused() {
		TrafficActivity form = start(TrafficActivity.class);
		type(form, R.id.authCode, "1234");
		click(form, R.id.btnLogin);
		// With a code but no plate, the plate message comes first. With a plate but no code, the
		// code message follows. Neither case starts a screen.
		assertEquals("亲，车牌号码不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type(form, R.id.trafficCarNumber, "A12345");
		type(form, R.id.authCode, "");
		click(form, R.id.btnLogin);
		assertEquals("亲，验证码不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void violationDetailOrderShowsFeeAndTotalFillsCartAndCreatesOrder() {
		loggedIn("13800138000", "123456");
		final TrafficListActivity found = query(start(TrafficActivity.class), "A12345", "1234", null);
		final ListView list = (ListView) found.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TrafficDetailActivity detail = (TrafficDetailActivity) next(found);
		// The first violation's fine is 200.
		assertEquals("200", text(detail, R.id.traffic_detail_text_money));
		click(detail, R.id.traffic_detail_button);
		final OrderActivity order = (OrderActivity) next(detail);
		waitFor(() -> text(order, R.id.order_total_money2).length() > 0);
		// The order id joins province, plate and frame number with a comma.
		assertEquals("粤A12345,1234", text(order, R.id.order_id));
		assertEquals("5.0", text(order, R.id.order_money3));
		// The total is the fine plus the fee: 200 + 5.0 = 205.0.
		assertEquals("205.0", text(order, R.id.order_total_money2));

		click(order, R.id.toshoppingcar);
		// get(0) expects this order to be the first row of the cart table.
		Map<String, Object> cart = new PaySQLiteDatabase(order.getApplicationContext(), "BuyDataBase.db", "BuyTable7")
				.getAllData("BuyTable7").get(0);
		assertEquals("粤A12345,1234", cart.get("product"));
		assertEquals("205.0", cart.get("totalmoney"));
		assertEquals("13800138000", cart.get("phone"));

		click(order, R.id.order_ok);
		// The payment screen starts only after a delay, so the test waits for it.
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		assertEquals(PayActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

		// A fine given with decimals is ordered too.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		TrafficDetailActivity decimal = (TrafficDetailActivity) next(found);
		assertEquals("150.00", text(decimal, R.id.traffic_detail_text_money));
		click(decimal, R.id.traffic_detail_button);
		final Activity decimalOrder = next(decimal);
		waitFor(() -> "155.0".equals(text(decimalOrder, R.id.order_total_money2)));
	}

	@Test
	public void violationWithoutKnownFineIsNotOrdered() {
		// The second account's first saved car leads to a violation with no known fine. Ordering
		// it shows a toast and starts nothing.
		loggedIn("13900139000", "654321");
		final TrafficInfoListAcitivity cars = start(TrafficInfoListAcitivity.class);
		final ListView carList = (ListView) cars.findViewById(R.id.listview);
		waitFor(() -> carList.getAdapter() != null);
		carList.performItemClick(carList.getAdapter().getView(0, null, carList), 0, 0);
		final TrafficListActivity found = (TrafficListActivity) next(cars);
		final ListView list = (ListView) found.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TrafficDetailActivity detail = (TrafficDetailActivity) next(found);
		click(detail, R.id.traffic_detail_button);
		assertEquals("抱歉，暂时未能获得对应罚款金额。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/** Fills the 粤 form once its captcha has come and submits it; a null code types the one shown. */
	private static TrafficListActivity query(final TrafficActivity form, String plate, String frame, String code) {
		// Waiting for the picture first means the newest session read by shownCaptcha is taken
		// after this form has fetched its captcha.
		waitFor(() -> ((ImageView) form.findViewById(R.id.authPic)).getDrawable() != null);
		type(form, R.id.trafficCarNumber, plate);
		type(form, R.id.trafficCarLast4NO, frame);
		type(form, R.id.authCode, code == null ? shownCaptcha() : code);
		click(form, R.id.btnLogin);
		return (TrafficListActivity) next(form);
	}

	/** The code the stand-in server's captcha picture shows (the newest session's). */
	private static String shownCaptcha() {
		// The property must have been set before the call; the object is reached only through
		// reflection.
		Object server = System.getProperties().get("ieasy.server");
		try {
			// sessions maps a session key to the code its picture shows, and newestSession holds
			// the latest key; both are private, hence setAccessible.
			Field sessions = server.getClass().getDeclaredField("sessions");
			Field newest = server.getClass().getDeclaredField("newestSession");
			sessions.setAccessible(true);
			newest.setAccessible(true);
			synchronized (server) {
				return (String) ((Map<?, ?>) sessions.get(server)).get(newest.get(server));
			}
		} catch (ReflectiveOperationException e) {
			// Reflection failures are rethrown unchecked so the helper needs no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
