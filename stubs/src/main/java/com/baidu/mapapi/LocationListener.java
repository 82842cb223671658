/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Receives the fixes that MKLocationManager hands on.
 */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
