/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * A city with matches for a search that found none nearby, and how many.
 */
package com.baidu.mapapi;

public class MKCityListInfo {
	public String city;
	public int num;
}
