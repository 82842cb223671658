/*
 * Drives the train, bus and flight timetable forms reached from the ticket-service menu. Each form
 * takes two places and opens a result list whose rows are built through the list's adapter and
 * read field by field. A flight query also needs a date, which is picked from a date dialog. If
 * one city is left empty, an alert is shown and no screen opens.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.ScreenTest;

public class TimetableTest extends ScreenTest {

	/**
	 * Starts a fresh menu on every call and returns the screen its tile opened.
	 */
	private static Activity form(int tile) {
		Activity menu = start(TicketServiceActivity.class);
		click(menu, tile);
		return next(menu);
	}

	/** The list's rows once the fetch has filled it; each row as shown. */
	private static View[] rows(final Activity list) {
		final ListView listview = (ListView) list.findViewById(R.id.listview);
		// An adapter means results came back. A visible listflag with no adapter means there were
		// none, and the method then returns an empty array.
		waitFor(() -> listview.getAdapter() != null || list.findViewById(R.id.listflag).getVisibility() == View.VISIBLE);
		View[] rows = new View[listview.getAdapter() == null ? 0 : listview.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			// A null convertView makes the adapter build a separate view for each position, so
			// rows read later do not share one recycled view.
			rows[i] = listview.getAdapter().getView(i, null, listview);
		}
		return rows;
	}

	/**
	 * Overload for a row view; the inherited text reads a field of an activity.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void trainsBetweenTheTwoStationsFromTheHomeTile() {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.TimeInquires);
		Activity menu = next(home);
		click(menu, R.id.TrainService);
		Activity form = next(menu);
		type(form, R.id.start_station, "广州");
		type(form, R.id.arrive_station, "北京");
		click(form, R.id.ticket_check);
		View[] rows = rows(next(form));
		// The Guangzhou to Beijing query must list exactly two trains.
		assertEquals(2, rows.length);
		assertEquals("高速G80", text(rows[0], R.id.train_carType));
		assertEquals("广州南—北京西", text(rows[0], R.id.train_fromTo));
		assertEquals("251元", text(rows[1], R.id.train_price));
	}

	@Test
	public void tenTrainsMakeOnePage() {
		Activity form = form(R.id.TrainService);
		type(form, R.id.start_station, "广州东");
		type(form, R.id.arrive_station, "深圳");
		click(form, R.id.ticket_check);
		// Ten trains must fit on one page, so the page toast reads 1/1.
		assertEquals(10, rows(next(form)).length);
		assertEquals("现在页数：1/1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void busRunsBetweenTheTwoCities() {
		Activity form = form(R.id.BusService);
		type(form, R.id.from_city, "广州");
		type(form, R.id.to_city, "深圳");
		click(form, R.id.check_bus);
		View[] rows = rows(next(form));
		assertEquals(2, rows.length);
		assertEquals("09:00", text(rows[1], R.id.car_startTime));
		assertEquals("60元", text(rows[1], R.id.car_price));
	}

	@Test
	public void flightsOnThePickedDay() {
		final Activity form = form(R.id.AirService);
		type(form, R.id.from_city, "广州");
		type(form, R.id.to_city, "北京");
		// A Tuesday: only the daily flight; the other one flies Mondays, Wednesdays and Fridays.
		LocalDate tuesday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY));
		click(form, R.id.checkin_time);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date picker counts months from 0 but LocalDate counts them from 1, hence the minus
		// one.
		picker.updateDate(tuesday.getYear(), tuesday.getMonthValue() - 1, tuesday.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The field shows month and day unpadded, so month 3 appears as 3, not 03.
		final String date = tuesday.getYear() + "-" + tuesday.getMonthValue() + "-" + tuesday.getDayOfMonth();
		waitFor(() -> text(form, R.id.checkin_time).equals(date));
		click(form, R.id.check_air);
		View[] rows = rows(next(form));
		assertEquals(1, rows.length);
		assertEquals("南方航空CZ3101", text(rows[0], R.id.airCompany));
		assertEquals("￥1200", text(rows[0], R.id.air_price));
		assertEquals("（8折）", text(rows[0], R.id.air_off));
	}

	@Test
	public void anEmptyCityGetsTheAlert() {
		// Each entry gives the tile, the one city field that gets filled, and the submit button;
		// the other city stays empty.
		int[][] forms = { { R.id.TrainService, R.id.start_station, R.id.ticket_check },
				{ R.id.BusService, R.id.from_city, R.id.check_bus }, { R.id.AirService, R.id.from_city, R.id.check_air } };
		for (int[] f : forms) {
			Activity form = form(f[0]);
			type(form, f[1], "广州");
			click(form, f[2]);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(alert.isShowing());
			assertTrue(shadowOf(alert).getMessage().toString().contains("不能为空"));
			// A refused form must start nothing. The alert is dismissed so it is not left showing
			// while the next form is checked.
			assertNull(shadowOf(form).getNextStartedActivity());
			alert.dismiss();
		}
	}
}
