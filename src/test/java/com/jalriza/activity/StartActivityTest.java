/*
 * Plays the shake game from the leisure-games menu against a shadowed accelerometer, shaking by
 * flipping the sign of equal x, y and z readings. It checks that a full bar ends a round and stops
 * the listening, that the better time becomes the best, and that the best time outlives a worse
 * round and a fresh game screen. The games field must be set before round is called, and the
 * accelerometer must be added to the shadow manager before the first game screen opens.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ProgressBar;

import com.jalriza.ScreenTest;

public class StartActivityTest extends ScreenTest {

	/**
	 * Added to the shadow manager only inside the test, before any game screen starts, so the game
	 * finds a sensor to listen to.
	 */
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/**
	 * hasListener on this shadow tells whether the game still listens, which is how round knows
	 * the round has ended.
	 */
	private ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.SENSOR_SERVICE));
	private LeisureGameActivity games;

	/**
	 * Opens the shake game from the games menu and shakes until the round ends; a slow shake rests
	 * between shakes.
	 */
	private StartActivity round(boolean slow) {
		click(games, R.id.rockgame);
		StartActivity game = (StartActivity) next(games);
		float v = 20;
		// The loop sends at most 500 readings and stops early once the game unregisters. Fast
		// flips the sign on every reading (-20, 20, -20, …). Slow flips only when i is even (-20,
		// -20, 20, 20, …), so each sign change takes two readings.
		for (int i = 0; i < 500 && sensors.hasListener(game); i++) {
			if (!slow || i % 2 == 0) {
				v = -v;
			}
			sensors.sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { v, v, v }).build());
		}
		// A finished round must have unregistered and left the bar at 300.
		assertFalse(sensors.hasListener(game));
		assertEquals(300, ((ProgressBar) game.findViewById(R.id.progress)).getProgress());
		return game;
	}

	@Test
	public void fullBarEndsTheRoundAndTheBestScoreIsKept() {
		sensors.addSensor(accelerometer);
		games = start(LeisureGameActivity.class);
		StartActivity game = round(true);
		String slow = text(game, R.id.yourtext);
		assertNotEquals("00.000", slow);
		assertEquals(slow, text(game, R.id.hightext));

		game = round(false);
		String fast = text(game, R.id.yourtext);
		// The fast round needs fewer readings, so its time text must sort before the slow one and
		// replace it as the best.
		assertTrue(fast.compareTo(slow) < 0);
		assertEquals(fast, text(game, R.id.hightext));
		// Paused and resumed, an ended round stays ended: no second end, thread or sound.
		game.onPause();
		game.onResume();
		assertFalse(sensors.hasListener(game));

		// A third, slow round is worse, so a newly opened game screen must still show the fast
		// time as the best.
		round(true);
		click(games, R.id.rockgame);
		assertEquals(fast, text(next(games), R.id.hightext));
	}
}
