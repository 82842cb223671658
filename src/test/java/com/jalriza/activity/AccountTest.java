/*
 * Drives the login, registration, logout, password-change and about screens and checks their
 * toasts, dialogs and the default shared preferences that logging in writes. Each test starts its
 * screens fresh. The register and logIn helpers fill a form and press its button. The toast helper
 * then waits until the latest toast shows the expected text. Tests that need a signed-in user call
 * loggedIn first. One test creates its own account through IEasy, so changing that account's
 * password does not touch the accounts the other tests log in with.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.jalriza.ScreenTest;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.util.IEasyConfirgured;

public class AccountTest extends ScreenTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void toast(String text) {
		// Waits rather than asserting once, because the toast may not be there yet when the click
		// returns; a single assert could read an older toast or none.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Reaches registration through the login screen's register button, as a user would. It returns
	 * the registration screen so callers can check whether it finished.
	 */
	private static Activity register(String phone, String password, String repeat) {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.btnregister);
		Activity register = next(login);
		type(register, R.id.regphone, phone);
		type(register, R.id.regpasswd, password);
		type(register, R.id.regrepasswd, repeat);
		click(register, R.id.btnreg);
		return register;
	}

	private static Activity logIn(String phone, String password) {
		Activity login = start(LoginActivity.class);
		type(login, R.id.tname, phone);
		type(login, R.id.tpass, password);
		click(login, R.id.btnLogin);
		return login;
	}

	@Test
	public void registerFromLogin() {
		Activity register = register("13700000001", "pw1", "pw1");
		toast("亲，注册成功");
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerRefusals() {
		register("1370000", "pw", "pw");
		assertEquals("亲，手机号码不能为空或者位数不对", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		register("13700000002", "pw", "px");
		toast("亲，注册失败,输入密码不一致！");
		register("13800138000", "pw", "pw");
		toast("亲，注册失败,用户已存在！");
	}

	@Test
	public void footerLogsInAndRemembers() {
		MainActivity home = start(MainActivity.class);
		click(home, R.id.personal_centre);
		Activity login = next(home);
		assertTrue(login instanceof LoginActivity);
		type(login, R.id.tname, "13900139000");
		type(login, R.id.tpass, "654321");
		((CheckBox) login.findViewById(R.id.tsave)).setChecked(true);
		click(login, R.id.btnLogin);
		toast("登录成功");
		// The read defaults to true, so a missing key counts as logged out; only a written false
		// passes.
		assertFalse(prefs().getBoolean("isNoLogin", true));
		assertEquals("13900139000", prefs().getString("username", null));
		assertTrue(prefs().getBoolean("isSave", false));
		assertTrue(next(login) instanceof MainActivity);
	}

	@Test
	public void wrongPasswordIsRefused() {
		// This pairs a known phone with another account's password, so the login fails and
		// isNoLogin keeps its logged-out default.
		logIn("13900139000", "123456");
		toast("登录失败");
		assertTrue(prefs().getBoolean("isNoLogin", true));
	}

	@Test
	public void storedLoginIsCheckedThenLogOutAndQuit() {
		loggedIn("13800138000", "123456");
		MainActivity home = start(MainActivity.class);
		toast("登录成功");
		// Whatever its name, the MI_ABOUT item logs out here. The logout toast and the cleared
		// preferences are checked at once, with no waiting.
		shadowOf(home).clickMenuItem(R.id.MI_ABOUT);
		assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("isNoLogin", true));
		assertFalse(prefs().contains("username"));
		shadowOf(home).clickMenuItem(R.id.MI_QUIT);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，您还有很多功能没有用噢，确定要退出吗？", shadowOf(quit).getMessage());
		// The negative button of the quit dialog keeps the app running, so the home screen must
		// not be finishing.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(home.isFinishing());
	}

	@Test
	public void changePasswordFromPersonalCentre() {
		// Registers straight through the API against the configured domain, so this test owns the
		// account whose password it changes.
		new IEasy(new IEasyHttpApiV1(IEasyConfirgured.DOMAIN, null, false)).register("13700000003", "old", "old");
		loggedIn("13700000003", "old");
		TPersonalCenterActivity centre = start(TPersonalCenterActivity.class);
		click(centre, R.id.PasswordChange);
		Activity change = next(centre);
		assertEquals("13700000003", text(change, R.id.changephone));
		// The first attempt pairs a wrong current password with a matching new pair and is
		// refused. The retry corrects only the current password, since the new pair is still typed
		// in.
		type(change, R.id.changepasswd, "wrong");
		type(change, R.id.changerepasswd1, "new");
		type(change, R.id.changerepasswd2, "new");
		click(change, R.id.btnchange);
		toast("修改失败");
		type(change, R.id.changepasswd, "old");
		click(change, R.id.btnchange);
		toast("修改成功");
		assertEquals("new", prefs().getString("password", null));
		// Clearing the preferences drops the stored login, so the final login can pass only with
		// the new password typed in.
		prefs().edit().clear().commit();
		logIn("13700000003", "new");
		toast("登录成功");
	}

	@Test
	public void aboutFromMenu() {
		MainActivity home = start(MainActivity.class);
		shadowOf(home).clickMenuItem(R.id.MI_JUMP);
		Activity about = next(home);
		assertEquals("关于", text(about, R.id.textTile));
		// The about text must start with the app name on a line of its own and end with the
		// version string.
		assertTrue(text(about, R.id.wh).startsWith(home.getString(R.string.app_name) + "\n"));
		assertTrue(text(about, R.id.wh).endsWith("1.0"));
	}
}
