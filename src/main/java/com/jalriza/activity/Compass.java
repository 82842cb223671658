package com.jalriza.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A compass: the orientation sensor's azimuth turns a drawn needle so that its red half points
 * north, and the heading is written under the dial.
 */
public class Compass extends Activity implements SensorEventListener
{
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private SensorManager mySensorManager;
	private Sensor orientation;
	private NeedleView needle;
	private Button btn_cancle;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		needle = new NeedleView(this);
		setContentView(needle);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) this.findViewById(R.id.textTile)).setText("指南针");
		btn_cancle = (Button) this.findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});
		mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		orientation = mySensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		needle.hasSensor = orientation != null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (orientation != null) {
			mySensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause()
	{
		mySensorManager.unregisterListener(this);
		super.onPause();
	}

	public void onSensorChanged(SensorEvent event)
	{
		// values[0] is the azimuth: degrees clockwise from magnetic north, 0 to 360.
		needle.azimuth = event.values[0];
		needle.invalidate();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	static class NeedleView extends View
	{
		float azimuth;
		boolean hasSensor;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();

		NeedleView(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			float r = Math.min(cx, cy) * 0.8f;
			canvas.drawColor(0xFFF0F0F0);

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setColor(0xFF333333);
			canvas.drawCircle(cx, cy, r, paint);

			// The dial turns with the phone, so north stays where the sensor says it is.
			canvas.save();
			canvas.rotate(-azimuth, cx, cy);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(r / 6);
			paint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < 4; i++) {
				canvas.drawText(DIRECTIONS[i * 2], cx, cy - r + r / 5, paint);
				canvas.rotate(90, cx, cy);
			}
			path.reset();
			path.moveTo(cx, cy - r * 0.7f);
			path.lineTo(cx - r / 10, cy);
			path.lineTo(cx + r / 10, cy);
			path.close();
			paint.setColor(0xFFD02020);
			canvas.drawPath(path, paint);
			path.reset();
			path.moveTo(cx, cy + r * 0.7f);
			path.lineTo(cx - r / 10, cy);
			path.lineTo(cx + r / 10, cy);
			path.close();
			paint.setColor(0xFF808080);
			canvas.drawPath(path, paint);
			canvas.restore();

			paint.setColor(0xFF222222);
			paint.setTextSize(r / 7);
			String heading = hasSensor
					? DIRECTIONS[Math.round(azimuth / 45f) % 8] + " " + Math.round(azimuth) + "°"
					: "本机没有方向传感器";
			canvas.drawText(heading, cx, cy + r + r / 4, paint);
		}
	}
}
