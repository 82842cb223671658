/*
 * Reaches the personal centre from the home screen as a logged-in user and checks the screens its
 * rows open, the VIP charge list, the user's own feedback and the feedback form. The last test
 * registers a fresh user, submits feedback, adds ten comments through the IEasy client, then pages
 * through everyone's feedback by sending idle scroll events to the list screen.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalriza.ScreenTest;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.util.IEasyConfirgured;

public class PersonalCentreTest extends ScreenTest {

	private static TPersonalCenterActivity centre(String phone, String password) {
		loggedIn(phone, password);
		MainActivity home = start(MainActivity.class);
		click(home, R.id.personal_centre);
		return (TPersonalCenterActivity) next(home);
	}

	private static Activity open(Activity from, int id) {
		click(from, id);
		return next(from);
	}

	/**
	 * Waits until the adapter exists and holds exactly the expected number of rows, so it also
	 * serves to wait for a page change.
	 */
	private static ListView list(final Activity screen, final int rows) {
		final ListView list = (ListView) screen.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/**
	 * Builds the view for a position from the adapter rather than reading laid-out children, so it
	 * also works for rows that are not on screen.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void eachRowOpensItsScreen() {
		TPersonalCenterActivity centre = centre("13800138000", "123456");
		assertTrue(open(centre, R.id.PasswordChange) instanceof PasswordChangeActivity);
		assertTrue(open(centre, R.id.OrderManager) instanceof TPersonalOrderCenterActivity);
		assertTrue(open(centre, R.id.ShoppingCar) instanceof ShoppingCar);
		assertTrue(open(centre, R.id.UserFeedback) instanceof UserFeedbackActivity);
		assertTrue(open(centre, R.id.ChargeStandard) instanceof VipChargeListActivity);
	}

	@Test
	public void vipChargeListFromServer() {
		Activity vip = open(centre("13800138000", "123456"), R.id.ChargeStandard);
		assertEquals("月卡会员", row(list(vip, 2), 0, R.id.vip_type));
	}

	@Test
	public void ownFeedbackWithAnswers() {
		Activity feedback = open(centre("13800138000", "123456"), R.id.UserFeedback);
		Activity own = open(feedback, R.id.myfeedback);
		ListView mine = list(own, 1);
		assertEquals("违章代办很方便，两天就处理好了。", row(mine, 0, R.id.feedback_information));
		assertEquals("感谢您的支持！", row(mine, 0, R.id.feedback_answer));
		assertTrue(open(own, R.id.home_table) instanceof MainActivity);
	}

	@Test
	public void refusedFeedbackIsNotThanked() {
		// This phone is expected to be refused, so the form reports failure by toast and stays
		// open.
		loggedIn("13700000099", "pw");
		final UserFeedbackActivity feedback = start(UserFeedbackActivity.class);
		type(feedback, R.id.feedbackedittext, "很好用");
		click(feedback, R.id.commitbtn);
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void sendFeedbackThenEveryonesPaged() {
		// Registers directly on the server at the configured domain, so the account exists before
		// the centre is opened with it.
		IEasy ieasy = new IEasy(new IEasyHttpApiV1(IEasyConfirgured.DOMAIN, null, false));
		ieasy.register("13700000011", "pw", "pw");
		Activity feedback = open(centre("13700000011", "pw"), R.id.UserFeedback);
		((RatingBar) feedback.findViewById(R.id.ratingbar)).setRating(4);
		type(feedback, R.id.feedbackedittext, "很好用");
		click(feedback, R.id.commitbtn);
		// A progress dialog shows while the feedback is sent; the first dialog that is not a
		// ProgressDialog is the thank-you box.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(thanks).getMessage().toString().startsWith("感谢您"));
		thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(feedback::isFinishing);
		// Ten more: everyone's feedback (2 seeded + 11, newest first) shows 10 a page.
		for (int i = 0; i < 10; i++) {
			ieasy.createComment("13700000011", "3.0", "第" + i + "条");
		}
		// titlebutton2 on the feedback screen opens everyone's feedback, even after that screen
		// has begun finishing.
		Activity all = open(feedback, R.id.titlebutton2);
		final ListView everyone = list(all, 10);
		// 13 entries at 10 a page give 2 pages, hence "1/2".
		assertEquals("现在页数：1/2", ShadowToast.getTextOfLatestToast());
		// At the last row, every seventh scroll turns the page.
		everyone.setSelection(9);
		// Waits until row 9, the tenth and last of the page, is the last visible row before the
		// idle scrolls are sent.
		waitFor(() -> everyone.getLastVisiblePosition() == 9);
		for (int i = 0; i < 7; i++) {
			((MyFeedbackListActivity) all).onScrollStateChanged(everyone, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		// Page 2 holds the 3 oldest of the 13 entries: this test's own feedback first, then the 2
		// seeded ones.
		list(all, 3);
		assertEquals("现在页数：2/2", ShadowToast.getTextOfLatestToast());
		assertEquals("很好用", row(everyone, 0, R.id.feedback_information));
		assertEquals("评分：4.0", row(everyone, 0, R.id.feedback_mark));
		// The phone number comes back masked, keeping its first three and last three digits.
		assertEquals("137*****011", row(everyone, 0, R.id.feedback_phone));
	}
}
