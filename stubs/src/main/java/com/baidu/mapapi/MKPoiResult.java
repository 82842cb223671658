/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * The result of a POI search: the POIs found nearby, or else the cities that have matches.
 */
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> mPois;
	private final ArrayList<MKCityListInfo> mCities;

	MKPoiResult(ArrayList<MKPoiInfo> pois, ArrayList<MKCityListInfo> cities) {
		mPois = pois;
		mCities = cities;
	}

	public int getCurrentNumPois() {
		return mPois.size();
	}

	public MKPoiInfo getPoi(int index) {
		return mPois.get(index);
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return mPois;
	}

	public int getCityListNum() {
		return mCities.size();
	}

	public MKCityListInfo getCityListInfo(int index) {
		return mCities.get(index);
	}
}
