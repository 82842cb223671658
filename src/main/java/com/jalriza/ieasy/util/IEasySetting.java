/*
 * Holds global settings: a debug flag that is off and the external storage root path with a
 * trailing slash.
 */
package com.jalriza.ieasy.util;

import android.os.Environment;

public class IEasySetting {
	public final static String SD_CARD_TEMP_PHOTO_PATH = Environment
			.getExternalStorageDirectory() + "/";
	public final static boolean DEBUG = false;

	public static String orderStatus(String flag) {

		return null;
	}

}
