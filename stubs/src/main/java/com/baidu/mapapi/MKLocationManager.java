/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Hands on the fixes of Android's LocationManager (GPS and network providers) to the listeners,
 * on the main thread, while the owning BMapManager is started.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MKLocationManager {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER };

	private final LocationManager mLocationManager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<LocationListener, android.location.LocationListener> mListeners =
			new HashMap<LocationListener, android.location.LocationListener>();
	private long mMinTimeMs = 0;
	volatile boolean mStarted;

	MKLocationManager(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Sets the update interval in seconds. Android's LocationManager knows only the shortest
	 * interval, so maxSeconds only has to be no smaller than minSeconds.
	 */
	public boolean setNotifyInternal(int maxSeconds, int minSeconds) {
		if (minSeconds < 0 || maxSeconds < minSeconds) {
			return false;
		}
		mMinTimeMs = minSeconds * 1000L;
		return true;
	}

	/**
	 * May be called from any thread; fixes always arrive on the main thread. The newest fix the
	 * providers already hold is handed on first.
	 */
	public synchronized void requestLocationUpdates(final LocationListener listener) {
		if (listener == null || mListeners.containsKey(listener) || mLocationManager == null) {
			return;
		}
		android.location.LocationListener forward = new android.location.LocationListener() {
			public void onLocationChanged(Location location) {
				deliver(listener, location);
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		mListeners.put(listener, forward);
		Location last = null;
		for (String provider : PROVIDERS) {
			try {
				mLocationManager.requestLocationUpdates(provider, mMinTimeMs, 0, forward,
						Looper.getMainLooper());
				Location l = mLocationManager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			} catch (IllegalArgumentException e) {
				// this device has no such provider
			} catch (SecurityException e) {
				// no location permission for this provider
			}
		}
		if (last != null) {
			final Location fix = last;
			mHandler.post(new Runnable() {
				public void run() {
					deliver(listener, fix);
				}
			});
		}
	}

	public synchronized void removeUpdates(LocationListener listener) {
		android.location.LocationListener forward = mListeners.remove(listener);
		if (forward != null) {
			mLocationManager.removeUpdates(forward);
		}
	}

	synchronized void removeAllUpdates() {
		for (android.location.LocationListener forward : mListeners.values()) {
			mLocationManager.removeUpdates(forward);
		}
		mListeners.clear();
	}

	private void deliver(LocationListener listener, Location location) {
		boolean registered;
		synchronized (this) {
			registered = mListeners.containsKey(listener);
		}
		if (mStarted && registered) {
			listener.onLocationChanged(location);
		}
	}
}
