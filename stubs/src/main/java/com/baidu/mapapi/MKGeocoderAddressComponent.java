/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * The parts of an address that the app reads.
 */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String city;
}
