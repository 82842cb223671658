/*
 * Starts the photo screen, which requests the camera at once, returns a 4 by 4 bitmap as the
 * result, then checks that OK opens the traffic form and finishes the screen, while cancel leads
 * to a car list with two rows.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;

import com.jalriza.ScreenTest;

public class PhotographActivityTest extends ScreenTest {

	@Test
	public void takesAPictureThenOpensTheQueryFormOrTheCarList() {
		loggedIn("13800138000", "123456");
		PhotographActivity photo = start(PhotographActivity.class);
		Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

		click(photo, R.id.traffic_phonto_btnok);
		assertTrue(next(photo) instanceof TrafficActivity);
		assertTrue(photo.isFinishing());

		photo = start(PhotographActivity.class);
		click(photo, R.id.traffic_phonto_btncancel);
		// The restarted screen requests the camera again; this call takes that request off the
		// queue so the next started screen is the car list.
		shadowOf(photo).getNextStartedActivityForResult();
		final Activity cars = next(photo);
		final ListView list = (ListView) cars.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
	}
}
