/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Converts between map positions and view pixels with the Web Mercator projection: at zoom z the
 * world is 256 * 2^z pixels wide, and the map centre sits in the middle of the view.
 */
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mMapView;

	Projection(MapView mapView) {
		mMapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double size = worldSize();
		GeoPoint c = mMapView.mCenter;
		out.x = (int) Math.round((x(in) - x(c)) * size + mMapView.getWidth() / 2.0);
		out.y = (int) Math.round((y(in) - y(c)) * size + mMapView.getHeight() / 2.0);
		return out;
	}

	public GeoPoint fromPixels(int px, int py) {
		double size = worldSize();
		GeoPoint c = mMapView.mCenter;
		double x = x(c) + (px - mMapView.getWidth() / 2.0) / size;
		double y = y(c) + (py - mMapView.getHeight() / 2.0) / size;
		double lon = x * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
	}

	private double worldSize() {
		return 256.0 * Math.pow(2, mMapView.mZoom);
	}

	private static double x(GeoPoint p) {
		return (p.getLongitudeE6() / 1e6 + 180.0) / 360.0;
	}

	private static double y(GeoPoint p) {
		double lat = Math.toRadians(p.getLatitudeE6() / 1e6);
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
	}
}
