/*
 * Fills the hotel search form: the city, check-in and check-out dates through date pickers, and a
 * price range through a dialog. It then reads the alert the search button raises. search() returns
 * null when no alert is showing and dismisses a shown one, so each call sees only its own alert.
 * Dates are taken relative to today, so the tests do not fall into the past.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.jalriza.ScreenTest;

/** The form has no caller and no step after a valid form: a valid one shows no alert. */
public class HotelBookActivityTest extends ScreenTest {

	private static void pick(final HotelBookActivity form, final int button, LocalDate day) {
		click(form, button);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker month is zero-based and LocalDate's is one-based, hence the minus one. The
		// field shows month and day unpadded, e.g. year-9-29.
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final String shown = day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
		waitFor(() -> text(form, button).equals(shown));
	}

	/** The alert the search button shows, or null when the form is accepted. */
	private static String search(HotelBookActivity form) {
		click(form, R.id.check_hotel);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert stays reachable after it closes, so an alert that is no longer showing
		// counts as none.
		if (alert == null || !alert.isShowing()) {
			return null;
		}
		alert.dismiss();
		return shadowOf(alert).getMessage().toString();
	}

	@Test
	public void aStayAcrossMonthsWithAPriceRangeIsAccepted() {
		HotelBookActivity form = start(HotelBookActivity.class);
		type(form, R.id.checkin_city, "广州");
		int year = LocalDate.now().getYear() + 1;
		pick(form, R.id.checkin_time, LocalDate.of(year, 9, 29));
		// A stay from 29 September to 2 October crosses a month end.
		pick(form, R.id.checkout_time, LocalDate.of(year, 10, 2));
		click(form, R.id.price_range);
		AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) range.findViewById(R.id.low_price)).setText("200");
		range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !range.isShowing());
		assertEquals("200-不限", text(form, R.id.price_range));
		assertEquals(null, search(form));
	}

	@Test
	public void theCityAndTheDatesAreChecked() {
		HotelBookActivity form = start(HotelBookActivity.class);
		assertTrue(search(form).contains("入住城市不能为空"));
		type(form, R.id.checkin_city, "广州");
		// With a city and the default dates, the form is accepted.
		assertEquals(null, search(form));
		LocalDate next = LocalDate.now().plusYears(1);
		pick(form, R.id.checkin_time, next.plusDays(3));
		// Check-out three days before check-in is refused, and so is a check-in of yesterday.
		pick(form, R.id.checkout_time, next);
		assertFalse(search(form) == null);
		pick(form, R.id.checkin_time, LocalDate.now().minusDays(1));
		assertFalse(search(form) == null);
	}
}
