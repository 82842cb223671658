/*
 * Checks that the compass screen, opened from the tools tile, turns its needle to the azimuth of
 * an orientation sensor event. Robolectric's SensorManager starts with no sensors, so an
 * orientation sensor is added before the screen starts. The event is then sent to every registered
 * listener.
 */
package com.jalriza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.jalriza.ScreenTest;

public class CompassTest extends ScreenTest {

	@Test
	public void needleTurnsWithTheOrientationSensor() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		ToolsActivity tools = start(ToolsActivity.class);
		click(tools, R.id.Compass);
		Compass compass = (Compass) next(tools);
		// The needle is the first child of the content root, so it is reached by index, not by id.
		Compass.NeedleView needle = (Compass.NeedleView) ((android.view.ViewGroup) compass
				.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 90, 0, 0 }).build());
		// The event's first value is the azimuth and must reach the needle unchanged: 90 in, 90
		// out.
		assertEquals(90f, needle.azimuth, 0);
	}
}
