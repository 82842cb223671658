/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Only a listener parameter type: the stand-in plans no routes.
 */
package com.baidu.mapapi;

public class MKDrivingRouteResult {
}
