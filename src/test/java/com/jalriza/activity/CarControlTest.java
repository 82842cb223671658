/*
 * Covers car binding, the remote switches and the car map screens. homeWithBoundCars waits until
 * MainActivity has written the phone's bound-car list to the data preferences, because the
 * CarControl tile works from that stored list. The switch test skips the home screen and writes
 * that preference itself. It then flips each switch through its confirm dialog and waits for the
 * status text to change before the next step.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.ScreenTest;

/** Car binding, remote car control and the car's web map. */
public class CarControlTest extends ScreenTest {

	/**
	 * The data preferences file is separate from the default preferences and holds the bound-car
	 * list string.
	 */
	private static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	/** The home screen once it has stored the phone's bound cars, as the CarControl tile finds them. */
	private static MainActivity homeWithBoundCars() {
		MainActivity home = start(MainActivity.class);
		// The binding test's account has no bound car yet still passes this wait, so the value is
		// written as non-null either way.
		waitFor(() -> data().getString("BindCarListString", null) != null);
		return home;
	}

	private static ListView cars(Activity list) {
		return (ListView) list.findViewById(android.R.id.list);
	}

	/**
	 * Each switch opens a confirm dialog, which must be accepted with its positive button before
	 * any status change is checked.
	 */
	private static void switchAndConfirm(Activity car, int button) {
		click(car, button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void carControlTileListsTheBoundCars() {
		loggedIn("13800138000", "123456");
		MainActivity home = homeWithBoundCars();
		click(home, R.id.CarControl);
		Activity list = next(home);
		assertEquals(1, cars(list).getAdapter().getCount());
		assertEquals("粤A12345", ((TextView) cars(list).getAdapter().getView(0, null, cars(list))
				.findViewById(R.id.car_num)).getText().toString());
	}

	/** No bound car: the hint, then the binding screen binds a plate once; a second time it is taken. */
	@Test
	public void bindingAPlateAndBindingItAgain() {
		loggedIn("13900139000", "654321");
		MainActivity home = homeWithBoundCars();
		click(home, R.id.CarControl);
		// With no bound car, the tile's screen leads on to the hint screen, hence the two next()
		// steps.
		Activity hint = next(next(home));
		click(hint, R.id.to_bind_car);
		Activity bind = next(hint);
		type(bind, R.id.car_no_to_bind, "粤B67890");
		click(bind, R.id.to_bind);
		waitFor(() -> "已经发送！绑定手机成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Binding the same plate a second time is refused, so the second toast differs from the
		// first.
		click(bind, R.id.to_bind);
		waitFor(() -> "操作失败！车辆已被绑定！".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A bound car's status, each switch after its confirm dialog, then the car on the map. */
	@Test
	public void switchesShowInTheCarsStatus() {
		// Plates are stored semicolon-terminated; this single entry gives a single row in the
		// list.
		data().edit().putString("BindCarListString", "粤A12345;").commit();
		Activity list = start(BindCarListActivity.class);
		cars(list).performItemClick(cars(list).getAdapter().getView(0, null, cars(list)), 0, 0);
		final Activity car = next(list);
		// The first status arrives after the screen starts, so the test waits on the gate text
		// before reading the other fields.
		waitFor(() -> text(car, R.id.gate_on_off).equals("关闭"));
		assertEquals("开启", text(car, R.id.defend_on_off));
		assertEquals("113.32", text(car, R.id.longitude));
		assertEquals("GPS正常定位", text(car, R.id.gpsinfo));
		switchAndConfirm(car, R.id.gate_switch);
		waitFor(() -> text(car, R.id.gate_on_off).equals("打开"));
		switchAndConfirm(car, R.id.defend_switch);
		waitFor(() -> text(car, R.id.defend_on_off).equals("关闭"));
		// Arming goes by the arming state, whatever the doors.
		switchAndConfirm(car, R.id.defend_switch);
		waitFor(() -> text(car, R.id.defend_on_off).equals("开启"));
		switchAndConfirm(car, R.id.engine_switch);
		waitFor(() -> text(car, R.id.engine_on_off).equals("断开"));
		click(car, R.id.display_in_map);
		Intent map = shadowOf(car).peekNextStartedActivity();
		// The map extras are whole numbers passed as strings. The delta of 1 allows a rounding
		// difference in the last digit.
		assertEquals(23099994, Integer.parseInt(map.getStringExtra("pointX")), 1);
		assertEquals(113324520, Integer.parseInt(map.getStringExtra("pointY")), 1);
		// next() starts the map activity the click asked for, so its class can be checked beyond
		// the peeked intent.
		assertEquals(LocolBaiduDetailActicity.class, next(car).getClass());
	}

	@Test
	public void carInMapLoadsItsMapPage() {
		// The page loaded carries a fixed car and fixed width and height parameters in its query.
		Activity map = start(CarInMapActivity.class);
		assertEquals("http://maps.example/user/maps.aspx?car=XX0000&w=450&h=600",
				shadowOf((WebView) map.findViewById(R.id.webView01)).getLastLoadedUrl());
	}
}
