/*
 * Tests the saved-car list and its adapter. Logged in, the home tile opens a list of two cars. A
 * confirmed long press deletes one car, leaving the other, and the title button opens the query
 * form. A separate check feeds TrafficAdapter a car without a frame number and then one with it,
 * reusing the same row view between the two calls.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.ScreenTest;
import com.jalriza.adapter.TrafficAdapter;
import com.jalriza.ieasy.types.TrafficInfoTypes;

public class TrafficInfoListAcitivityTest extends ScreenTest {

	@Test
	public void myCarsFromHomeTileLongPressDeletesOneAndNewOpensForm() {
		loggedIn("13800138000", "123456");
		MainActivity home = start(MainActivity.class);
		click(home, R.id.Tdeal);
		final TrafficInfoListAcitivity cars = (TrafficInfoListAcitivity) next(home);
		final ListView list = (ListView) cars.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// The plate line of a row is shown in car_list_time.
		assertEquals("车牌号：粤B67890", row(list.getAdapter(), 1, R.id.car_list_time));

		// The long-press handler is called directly for position 1, and the alert it opens is then
		// confirmed.
		cars.onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deletion finishes later, so the test waits for both the success toast and a count of 1.
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1);
		assertEquals("车牌号：粤A12345", row(list.getAdapter(), 0, R.id.car_list_time));

		click(cars, R.id.titlebutton1);
		assertEquals(TrafficActivity.class.getName(),
				shadowOf(cars).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reusedRowShowsTheNumberLineAgain() {
		// bare has no frame number (carLastNo); framed has one.
		TrafficInfoTypes bare = new TrafficInfoTypes();
		bare.setCarCity("辽");
		bare.setCarNo("A11111");
		TrafficInfoTypes framed = new TrafficInfoTypes();
		framed.setCarCity("粤");
		framed.setCarNo("A22222");
		framed.setCarLastNo("123456");
		TrafficAdapter adapter = new TrafficAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(bare, framed));
		// A null convertView inflates a new row; for a car without a frame number, the
		// car_list_city line is hidden.
		View row = adapter.getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.car_list_city).getVisibility());
		// Passing the same row as convertView makes the adapter reuse it, so it must set the line
		// back to VISIBLE, or the GONE state from the first car would remain.
		row = adapter.getView(1, row, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.car_list_city).getVisibility());
		assertTrue(((TextView) row.findViewById(R.id.car_list_city)).getText().toString().endsWith("123456"));
	}

	/**
	 * Builds a fresh row on each call, with no convertView and no parent.
	 */
	private static String row(ListAdapter adapter, int position, int id) {
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}
}
