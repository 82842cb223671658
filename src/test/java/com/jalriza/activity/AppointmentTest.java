/*
 * Walks the 4S shop appointment flow: the shop screen for merchant 1 and its appointment tabs,
 * booking for a listed car, deleting by long press, adding a car through the form, and rebooking
 * from a stored appointment. Robolectric's TabHost starts no tab content, so tab() starts each
 * tab's activity from the intent in its tab spec. The tests then wait until the list adapter is
 * set before reading rows. row() finds a row by the text of one of its views, so the checks hold
 * whatever order the rows come in.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.ScreenTest;
import com.jalriza.ieasy.types.AppointmentTypes;

/** 4S shop appointments: the tabs of FSAppointmentActivity, the car form and the booking screens. */
public class AppointmentTest extends ScreenTest {

	/** 我的4S店 (shop 1, as OwnerServerActivity opens it) → 预约服务. */
	private static FSAppointmentActivity appointmentTabs() {
		// The shop screen reads the merchantId extra, and the tests use shop 1.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), My4ShopServerActivity.class);
		intent.putExtra("merchantId", 1);
		Activity shop = start(My4ShopServerActivity.class, intent);
		click(shop, R.id.MakeAppointment);
		return (FSAppointmentActivity) next(shop);
	}

	/** Robolectric's TabHost starts no tab screens: a tab's screen is started from its tab's intent. */
	private static Activity tab(FSAppointmentActivity tabs, String tag) {
		// Two shadows are needed: the TabHost shadow finds the spec by its tag, and the TabSpec
		// shadow gives back the intent set as that tab's content.
		Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		return start(intent);
	}

	private static ListView list(Activity tab) {
		return (ListView) tab.findViewById(R.id.listview);
	}

	/** The position of the row whose view `id` shows `text`, or -1. */
	private static int row(ListView list, int id, String text) {
		// A null adapter means the list is not filled yet. The loop then runs zero times and
		// returns -1, which waitFor callers simply retry. Each row view is built fresh with no
		// convertView, so the match reads the adapter's data, not what is on screen.
		ListAdapter rows = list.getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			if (((TextView) rows.getView(i, null, list).findViewById(id)).getText().toString().equals(text)) {
				return i;
			}
		}
		return -1;
	}

	private static void longPressAndConfirm(ListView list, int row) {
		// Calls the long-click listener directly, passing the row's view and its position as both
		// position and id. It then presses the positive button of the confirm dialog that appears.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** A car of the list, a date, time and content: the appointment shows under 我的预约. */
	@Test
	public void bookingShowsInMyAppointments() {
		// This account's car list has plate A88888 in row 0, and the booking screen shows that
		// plate as its car number.
		loggedIn("13900139000", "654321");
		FSAppointmentActivity tabs = appointmentTabs();
		final Activity cars = tab(tabs, "MyCar");
		waitFor(() -> list(cars).getAdapter() != null);
		list(cars).performItemClick(list(cars).getAdapter().getView(0, null, list(cars)), 0, 0);
		final Activity booking = next(cars);
		assertEquals("A88888", text(booking, R.id.appointment_carno));
		type(booking, R.id.appointment_content, "更换刹车片");
		click(booking, R.id.appointment_button);
		// The success toast is read only once the screen is finishing, which is after the
		// submission has answered.
		waitFor(() -> booking.isFinishing());
		assertEquals("预约信息提交成功！", ShadowToast.getTextOfLatestToast());
		final Activity mine = tab(tabs, "MyAppointment");
		// The list shows the content after a label prefix, so the match is against the whole
		// labelled text.
		waitFor(() -> row(list(mine), R.id.appointment_list_content, "预约内容：更换刹车片") >= 0);
	}

	/** A long press deletes the only appointment, and its row leaves the list. */
	@Test
	public void longPressDeletesAnAppointment() {
		// This account starts with exactly one appointment. After it is deleted, the list has no
		// adapter and the empty-list flag view shows instead.
		loggedIn("13800138000", "123456");
		final Activity mine = tab(appointmentTabs(), "MyAppointment");
		waitFor(() -> list(mine).getAdapter() != null);
		assertEquals(1, list(mine).getAdapter().getCount());
		longPressAndConfirm(list(mine), 0);
		waitFor(() -> mine.findViewById(R.id.listflag).isShown());
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, list(mine).getAdapter());
	}

	/** 新车 → the car form: the new car is listed for appointments, and a long press deletes it. */
	@Test
	public void addedCarIsListedAndLongPressDeletesIt() {
		loggedIn("13800138000", "123456");
		FSAppointmentActivity tabs = appointmentTabs();
		// titlebutton1 on the tabs screen opens the car form. Saving the form leads to a new tabs
		// screen, and that screen's car tab is the one started.
		click(tabs, R.id.titlebutton1);
		Activity form = next(tabs);
		type(form, R.id.trafficCarNumber, "C33333");
		type(form, R.id.trafficCarLast4NO, "4321");
		type(form, R.id.trafficCarType, "小型汽车:02");
		click(form, R.id.btnLogin);
		final Activity cars = tab((FSAppointmentActivity) next(form), "MyCar");
		// The plate is typed without a province prefix but listed with a prefix and a label, so
		// the match uses the full listed text.
		waitFor(() -> row(list(cars), R.id.car_list_time, "车牌号：粤C33333") >= 0);
		longPressAndConfirm(list(cars), row(list(cars), R.id.car_list_time, "车牌号：粤C33333"));
		// The toast and the refreshed list are awaited together, since they may arrive in either
		// order.
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
				&& row(list(cars), R.id.car_list_time, "车牌号：粤C33333") < 0);
	}

	/** MyAppointmentDetailListActivity, started with an appointment: a new time for its car and shop. */
	@Test
	public void rebookingAnAppointmentIsStored() {
		loggedIn("13900139000", "654321");
		// The appointment passed in carries only the shop, phone and car. The screen gets the
		// date, time and content from its own pickers and field.
		AppointmentTypes earlier = new AppointmentTypes();
		earlier.setMerchantid(1);
		earlier.setPhone("13900139000");
		earlier.setCarNo("A88888");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAppointmentDetailListActivity.class);
		intent.putExtra("appointment", earlier);
		final Activity booking = start(MyAppointmentDetailListActivity.class, intent);
		click(booking, R.id.checkin_time);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so (2030, 0, 5) is 5 January, and the field shows
		// it unpadded as year-month-day.
		date.updateDate(2030, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "2030-1-5".equals(text(booking, R.id.checkin_time)));
		click(booking, R.id.checkin_hour);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The time field zero-pads hour and minute to two digits each, e.g. 9 and 5 become 09 and
		// 05, with fixed text around them.
		time.updateTime(9, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "09时05分（前后1小时）".equals(text(booking, R.id.checkin_hour)));
		type(booking, R.id.appointment_content, "四轮定位");
		click(booking, R.id.appointment_button);
		waitFor(() -> booking.isFinishing());
		assertEquals("预约信息提交成功！", ShadowToast.getTextOfLatestToast());
	}
}
