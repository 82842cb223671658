/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * The map engine: it owns the location manager, which hands on fixes only between start() and
 * stop().
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager mLocationManager;

	public BMapManager(Context context) {
		mLocationManager = new MKLocationManager(context);
	}

	/**
	 * There is no key server here, so every key is taken.
	 */
	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		mLocationManager.mStarted = true;
		return true;
	}

	public boolean stop() {
		mLocationManager.mStarted = false;
		return true;
	}

	public void destroy() {
		mLocationManager.mStarted = false;
		mLocationManager.removeAllUpdates();
	}

	public MKLocationManager getLocationManager() {
		return mLocationManager;
	}
}
