/*
 * Checks the home screen against the test server: its forecast and notice, the update offer when
 * the server announces a newer release, the options menu, and removal from
 * MainActivity.activityList on destroy. TestServers.release sets the release the server reports.
 * The update helper waits for the offer dialog and accepts it, after which the tests watch the
 * downloaded file on external storage and the next started activity.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jalriza.ScreenTest;
import com.jalriza.TestServers;

public class MainActivityTest extends ScreenTest {

	@After
	public void seedRelease() {
		// Resets the announced release after each test to code "1", name "1.0" and no file,
		// matching the current version, so homeShowsForecastAndOfficeNews sees no offer dialog.
		TestServers.release("1", "1.0", "");
	}

	@Test
	public void homeShowsForecastAndOfficeNews() {
		final MainActivity home = start(MainActivity.class);
		// Both texts load asynchronously, so the check repeats until the notice has its "公告："
		// prefix and the temperature contains "～".
		waitFor(() -> text(home, R.id.main_news_text).startsWith("公告：") && text(home, R.id.temper_text).contains("～"));
		assertTrue(text(home, R.id.weather_date).length() > 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerReleaseIsDownloadedAndOpenedInTheInstaller() {
		File release = new File("target/resources.ap_");
		// The server announces code "2", name "1.1" and serves target/resources.ap_, whose length
		// is compared with the downloaded file at the end.
		TestServers.release("2", "1.1", release.getAbsolutePath());
		// Robolectric's package manager can't check an APK's signature block, so it is told what the
		// download holds: the served package as its parser reads it without certificates.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		File apk = new File(Environment.getExternalStorageDirectory(), "EasyGo_listen.apk");
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), pm.getPackageArchiveInfo(release.getPath(), 0));
		final MainActivity home = update();
		// Waiting for any started activity covers the whole download; the intent is then checked
		// for the view action, the APK MIME type and the file's path.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertEquals(release.length(), apk.length());
	}

	@Test
	public void aDownloadThatIsNotThisAppsPackageIsDeletedAndNotOpened() throws IOException {
		File other = File.createTempFile("other", ".apk");
		FileOutputStream out = new FileOutputStream(other);
		// The served file holds 13 bytes of plain text, which the package parser cannot read as an
		// APK.
		out.write("not a package".getBytes("UTF-8"));
		out.close();
		TestServers.release("2", "1.1", other.getAbsolutePath());
		final MainActivity home = update();
		// The spinner closes when the download is done; the file goes right after.
		final File apk = new File(Environment.getExternalStorageDirectory(), "EasyGo_listen.apk");
		waitFor(() -> !home.pBar.isShowing() && !apk.exists());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void menuButtonOpensTheOptionsMenuWhoseAboutOpensAbout() {
		MainActivity home = start(MainActivity.class);
		assertNull(shadowOf(home).getOptionsMenu());
		click(home, R.id.switchMenu);
		assertNotNull(shadowOf(home).getOptionsMenu());
		assertEquals("关于", shadowOf(home).getOptionsMenu().findItem(R.id.MI_JUMP).getTitle().toString());
		shadowOf(home).getOptionsMenu().performIdentifierAction(R.id.MI_JUMP, 0);
		assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aClosedHomeScreenIsLetGo() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		// The screen adds itself to the static MainActivity.activityList during setup and must be
		// gone from it after destroy, so the list keeps no destroyed screen.
		assertTrue(MainActivity.activityList.contains(home.get()));
		home.pause().stop().destroy();
		assertFalse(MainActivity.activityList.contains(home.get()));
	}

	/** Starts the home screen, which offers the server's newer release, and takes 更新. */
	private static MainActivity update() {
		MainActivity home = start(MainActivity.class);
		// The offer dialog appears once the version check answers; its title and message carry the
		// current and the new version names.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(offer).getTitle().toString());
		assertEquals("当前版本:1.0, 发现新版本:1.1, 是否更新?", shadowOf(offer).getMessage().toString());
		// Clicking the positive button starts the download; the helper returns at once and the
		// callers wait on the outcome.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return home;
	}
}
