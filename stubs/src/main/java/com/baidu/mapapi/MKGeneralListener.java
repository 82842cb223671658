/*
 * Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had here.
 * Only the type of BMapManager.init's second parameter; the stand-in sends it no events.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
}
