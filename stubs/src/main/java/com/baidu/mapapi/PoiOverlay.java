/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Marks each POI of a search result with a red dot and its name.
 */
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<MKPoiInfo> mPois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		mPaint.setColor(0xFFD02020);
		mPaint.setTextSize(24);
	}

	public void setData(ArrayList<MKPoiInfo> pois) {
		mPois = pois != null ? pois : new ArrayList<MKPoiInfo>();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (MKPoiInfo poi : mPois) {
			Point p = mapView.getProjection().toPixels(poi.pt, null);
			canvas.drawCircle(p.x, p.y, 8, mPaint);
			canvas.drawText(poi.name, p.x + 12, p.y + 8, mPaint);
		}
	}
}
