/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * An address result; the stand-in's MKSearch does no reverse geocoding, so it never sends one.
 */
package com.baidu.mapapi;

public class MKAddrInfo {
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents;
}
