/*
 * Checks the spirit level screen. An orientation event with pitch 20 and roll −30 must show both
 * tilts and move the bubble away from where it rested. The bubble's start position is read from
 * the level view's fields before the event, so the move can be compared.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.jalriza.ScreenTest;

public class GradienterActivityTest extends ScreenTest {

	@Test
	public void bubbleMovesWithTheTilt() {
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		ToolsActivity tools = start(ToolsActivity.class);
		click(tools, R.id.Gradienter);
		GradienterActivity level = (GradienterActivity) next(tools);
		int centreX = level.mv.small_X;
		int centreY = level.mv.small_Y;
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 0, 20, -30 }).build());
		// The roll of −30 shows without its sign as 30, with a space before it that the vertical
		// text lacks.
		assertEquals("横向倾斜为： 30", text(level, R.id.y));
		assertEquals("竖向倾斜为：20", text(level, R.id.z));
		// A negative roll must move the bubble left, and a positive pitch must move it down.
		assertTrue(level.mv.small_X < centreX);
		assertTrue(level.mv.small_Y > centreY);
	}
}
