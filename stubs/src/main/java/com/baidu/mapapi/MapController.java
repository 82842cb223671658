/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Moves and zooms a MapView; moves are immediate (no animation).
 */
package com.baidu.mapapi;

public class MapController {
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 18;

	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	/**
	 * Returns the zoom level set, kept within 3 to 18.
	 */
	public int setZoom(int zoomLevel) {
		mMapView.mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
		mMapView.postInvalidate();
		return mMapView.mZoom;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			mMapView.mCenter = point;
			mMapView.postInvalidate();
		}
	}
}
