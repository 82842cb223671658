/*
 * Stores and reads the saved login through SharedPreferences. The user name and password go under
 * fixed keys via an editor, and nothing persists until commit is called.
 */
package com.jalriza.ieasy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
	private static final String TAG = "Preferences";
	private static final boolean DEBUG = IEasySetting.DEBUG;
	public static final String PREFERENCE_LOGIN = "userName";
	public static final String PREFERENCE_PASSWORD = "passwd";

	public static void storeLoginAndPassword(SharedPreferences.Editor editor,
			String userName, String password) {
		editor.putString(PREFERENCE_LOGIN, userName);
		editor.putString(PREFERENCE_PASSWORD, password);
	}

	public static boolean loginUser(String login, String password,
			SharedPreferences.Editor editor) {
		storeLoginAndPassword(editor, login, password);
		// commit writes synchronously and returns false if the write fails.
		return editor.commit();
	}

	public static boolean logoutUser(SharedPreferences.Editor editor) {
		// clear removes every key in that preferences file, not only the two login keys.
		return editor.clear().commit();
	}

	public static String getUserName(SharedPreferences prefs) {
		return prefs.getString(PREFERENCE_LOGIN, null);
	}

	public static boolean isLogin(Context context) {
		// Returns the stored isNoLogin flag as is, or true when it is absent.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("isNoLogin", true);
	}
}
