/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Once enabled, marks the newest fix Android's LocationManager holds (GPS or network) with a blue
 * dot. The stand-in draws no compass.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

public class MyLocationOverlay extends Overlay {
	private final LocationManager mLocationManager;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mEnabled;

	public MyLocationOverlay(Context context, MapView mapView) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mPaint.setColor(0xFF2060D0);
	}

	public boolean enableMyLocation() {
		mEnabled = true;
		return true;
	}

	public boolean enableCompass() {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Location fix = mEnabled ? lastFix() : null;
		if (fix != null) {
			GeoPoint me = new GeoPoint((int) (fix.getLatitude() * 1e6),
					(int) (fix.getLongitude() * 1e6));
			Point p = mapView.getProjection().toPixels(me, null);
			canvas.drawCircle(p.x, p.y, 10, mPaint);
		}
	}

	private Location lastFix() {
		Location last = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			try {
				Location l = mLocationManager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			} catch (RuntimeException e) {
				// no such provider, or no permission for it
			}
		}
		return last;
	}
}
