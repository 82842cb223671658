/*
 * Covers the scenic screens, each started directly because the tab host runs no tab content: the
 * spot list with its thumbnails, the spot detail, and the ticket list whose order form creates an
 * order and passes it to PayActivity. Pictures are checked by the width of the loaded bitmap, and
 * a list counts as loaded once its adapter is set.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.ScreenTest;
import com.jalriza.ieasy.types.OrderTypes;

public class ScenicTest extends ScreenTest {

	/**
	 * A tab of ScenicActivity once its list has come from the server. Robolectric runs no tab content,
	 * so the screen is started as the tab starts it: a plain intent, no extras.
	 */
	private static Activity tab(Class<? extends Activity> screen) {
		final Activity tab = start(screen);
		waitFor(() -> list(tab).getAdapter() != null);
		return tab;
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.listview);
	}

	private static Activity tap(Activity screen, int position) {
		ListView list = list(screen);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(screen);
	}

	private static int pictureWidth(ImageView image) {
		Drawable d = image.getDrawable();
		// Returns 0 while the image has no bitmap drawable, so a wait on a width holds until the
		// real picture is in place.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
	}

	@Test
	public void spotsWithPicturesAndOneSpotsIntroductionAndPicture() {
		final Activity spots = tab(ScenicAllListActivity.class);
		assertEquals(2, list(spots).getAdapter().getCount());
		// Widths 96 for the row thumbnail and 240 for the detail picture tell the two loaded
		// images apart.
		waitFor(() -> list(spots).getChildCount() > 0
				&& pictureWidth((ImageView) list(spots).getChildAt(0).findViewById(R.id.imgList)) == 96);
		// The big picture each time the spot is opened, not only the first.
		for (int i = 0; i < 2; i++) {
			final Activity detail = tap(spots, 0);
			assertEquals("白云山风景区", text(detail, R.id.textTile));
			waitFor(() -> pictureWidth((ImageView) detail.findViewById(R.id.imgDetail)) == 240);
			assertTrue(text(detail, R.id.infoDetail).contains("羊城第一秀"));
		}
	}

	@Test
	public void orderingATicketCreatesTheOrderAndGoesToPayment() {
		loggedIn("13800138000", "123456");
		Activity tickets = tab(ScenicTicketActivity.class);
		View row = list(tickets).getAdapter().getView(0, null, list(tickets));
		assertEquals("4.0", ((TextView) row.findViewById(R.id.ticket_order_nmoney)).getText().toString());
		final Activity form = tap(tickets, 0);
		assertEquals("成人门票一张，当日有效。", text(form, R.id.ticket_order_id));
		type(form, R.id.ticket_order_num, "3");
		// Unit price 4.0 times 3 tickets gives the 12.0 total the form shows as soon as the count
		// is typed.
		assertEquals("12.0", text(form, R.id.ticket_order_total_money2));
		click(form, R.id.checkin_time);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May, and the field shows "2030-5-1"
		// with no zero padding.
		picker.updateDate(2030, 4, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(form, R.id.checkin_time).equals("2030-5-1"));
		click(form, R.id.ticket_order_ok);
		final Intent[] pay = new Intent[1];
		// The assignment inside the condition keeps the first started intent as soon as it
		// appears.
		waitFor(() -> (pay[0] = shadowOf(form).getNextStartedActivity()) != null);
		assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
		OrderTypes order = pay[0].getParcelableExtra("morder");
		assertTrue(order.getOrderId().matches("\\d+"));
		assertEquals("12.0", order.getTotalMoney());
		assertTrue(order.getOrderDescribe().endsWith(",3张,时间：2030-5-1"));
	}

	@Test
	public void loggedOutATicketAsksForLogin() {
		Activity tickets = tab(ScenicTicketActivity.class);
		// With no user logged in, tapping a ticket opens LoginActivity instead of the order form.
		assertEquals(LoginActivity.class, tap(tickets, 0).getClass());
	}
}
