/*
 * Drives the manual violation order form, started directly with a car passed as the mcar extra. A
 * known violation code plus a place leads to an order screen with fine, fee-inclusive total and
 * cart entry. A short unknown code is refused with an alert that quotes it, and no screen opens.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalriza.ScreenTest;
import com.jalriza.data.PaySQLiteDatabase;
import com.jalriza.ieasy.types.TrafficInfoTypes;

/**
 * The stand-in server never gives the reply on which TrafficListActivity offers the manual order
 * (an empty list or an unknown error), so the form is started with the "mcar" that screen passes.
 */
public class TrafficManualActivityTest extends ScreenTest {

	@Test
	public void pickedViolationCodeGivesFineAndGoesToCart() {
		loggedIn("13800138000", "123456");
		TrafficManualActivity form = manualForm();
		// tfcManEdit4 takes the violation code and tfcManEdit6 the place.
		type(form, R.id.tfcManEdit4, "1039");
		type(form, R.id.tfcManEdit6, "天河路");
		click(form, R.id.tfcManBtn);
		OrderManualActicity order = (OrderManualActicity) next(form);
		// The expected detail text is read from the first entry of the victimdetail resource, so
		// the test follows that resource.
		String detail = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.victimdetail)[0];
		assertEquals("粤A12345,1234", text(order, R.id.order_manual_id));
		// The detail begins with the place and a semicolon, followed by the resource text.
		assertTrue(text(order, R.id.order_manual_detail).startsWith("天河路;" + detail));
		assertEquals("200.0", text(order, R.id.order_manual_money));
		// The total is the fine plus the fee: 200.0 + 10 = 210.0.
		assertEquals("210.0", text(order, R.id.order_manual_total_money2));

		click(order, R.id.order_manual_toshoppingcar);
		Map<String, Object> cart = new PaySQLiteDatabase(order.getApplicationContext(), "BuyDataBase.db", "BuyTable7")
				.getAllData("BuyTable7").get(0);
		assertEquals("210.0", cart.get("totalmoney"));
		assertEquals("13800138000", cart.get("phone"));
	}

	@Test
	public void unknownOrShortCodeIsRefused() {
		TrafficManualActivity form = manualForm();
		long now = SystemClock.uptimeMillis();
		// The code field gets a touch-down at (1, 1) before typing, as a user's tap would give it.
		form.findViewById(R.id.tfcManEdit4).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		type(form, R.id.tfcManEdit4, "12");
		click(form, R.id.tfcManBtn);
		assertEquals("不能处理“12”类型罚单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	private static TrafficManualActivity manualForm() {
		TrafficInfoTypes car = new TrafficInfoTypes();
		car.setCarCity("粤");
		car.setCarNo("A12345");
		car.setCarType("小型汽车");
		car.setCarLastNo("1234");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficManualActivity.class);
		intent.putExtra("mcar", car);
		return start(TrafficManualActivity.class, intent);
	}
}
