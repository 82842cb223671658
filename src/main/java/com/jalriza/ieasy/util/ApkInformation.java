package com.jalriza.ieasy.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Version code and name of the installed app, to compare with the server's newest version.
 */
public class ApkInformation {
	private static final String TAG = "ApkInformation";

	/**
	 * Returns -1 when the package cannot be found.
	 */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "package not found: " + context.getPackageName());
			return -1;
		}
	}

	/**
	 * Returns "" when the package cannot be found.
	 */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "package not found: " + context.getPackageName());
			return "";
		}
	}
}
