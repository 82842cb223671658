/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Searches the small POI file poi.txt beside this class (one POI a line: city|category|name|
 * address|phone|latitude|longitude) by keyword and distance, and calls the listener on the main
 * thread.
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKSearch {
	/** Result type passed to onGetPoiResult. */
	public static final int TYPE_POI_LIST = 11;
	/** Error passed to onGetPoiResult when no POI anywhere matches the keyword. */
	public static final int ERROR_RESULT_NOT_FOUND = 100;

	private static final double EARTH_RADIUS_M = 6371000.0;
	private static List<String[]> sRows;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener mListener;

	public MKSearch() {
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		if (manager == null || listener == null) {
			return false;
		}
		mListener = listener;
		return true;
	}

	/**
	 * Finds the POIs whose category is the keyword or whose name holds it, within radius metres of
	 * the centre, nearest first. With none nearby the result lists the cities that have matches;
	 * with no match at all the listener gets a null result and ERROR_RESULT_NOT_FOUND. Returns 0
	 * when the search is sent, and -1 (with no callback) for a missing keyword, centre or listener.
	 */
	public int poiSearchNearBy(String key, final GeoPoint center, int radius) {
		final MKSearchListener listener = mListener;
		if (listener == null || key == null || key.trim().length() == 0 || center == null
				|| radius <= 0) {
			return -1;
		}
		key = key.trim();
		ArrayList<MKPoiInfo> nearby = new ArrayList<MKPoiInfo>();
		Map<String, Integer> elsewhere = new LinkedHashMap<String, Integer>();
		for (String[] row : rows()) {
			if (!row[1].equals(key) && !row[2].contains(key)) {
				continue;
			}
			MKPoiInfo poi = new MKPoiInfo();
			poi.name = row[2];
			poi.address = row[3];
			poi.phoneNum = row[4];
			poi.pt = new GeoPoint((int) (Double.parseDouble(row[5]) * 1e6),
					(int) (Double.parseDouble(row[6]) * 1e6));
			if (distance(center, poi.pt) <= radius) {
				nearby.add(poi);
			} else {
				Integer n = elsewhere.get(row[0]);
				elsewhere.put(row[0], n == null ? 1 : n + 1);
			}
		}
		Collections.sort(nearby, new Comparator<MKPoiInfo>() {
			public int compare(MKPoiInfo a, MKPoiInfo b) {
				return Double.compare(distance(center, a.pt), distance(center, b.pt));
			}
		});
		ArrayList<MKCityListInfo> cities = new ArrayList<MKCityListInfo>();
		if (nearby.isEmpty()) {
			for (Map.Entry<String, Integer> e : elsewhere.entrySet()) {
				MKCityListInfo info = new MKCityListInfo();
				info.city = e.getKey();
				info.num = e.getValue();
				cities.add(info);
			}
		}
		final MKPoiResult result = nearby.isEmpty() && cities.isEmpty() ? null
				: new MKPoiResult(nearby, cities);
		final int error = result == null ? ERROR_RESULT_NOT_FOUND : 0;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onGetPoiResult(result, TYPE_POI_LIST, error);
			}
		});
		return 0;
	}

	/** Great-circle distance in metres. */
	private static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static synchronized List<String[]> rows() {
		if (sRows == null) {
			List<String[]> rows = new ArrayList<String[]>();
			InputStream in = MKSearch.class.getResourceAsStream("poi.txt");
			if (in != null) {
				try {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in, StandardCharsets.UTF_8));
					String line;
					while ((line = reader.readLine()) != null) {
						String[] f = line.split("\\|");
						if (!line.startsWith("#") && f.length == 7) {
							rows.add(f);
						}
					}
					reader.close();
				} catch (IOException e) {
					// keep the rows read so far
				}
			}
			sRows = rows;
		}
		return sRows;
	}
}
