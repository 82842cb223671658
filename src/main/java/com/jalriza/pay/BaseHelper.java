/*
 * Stateless static helpers: showProgress builds and shows a ProgressDialog and returns it so the
 * caller can dismiss it later, showDialog shows a one-button AlertDialog, and log writes a debug
 * line.
 */
package com.jalriza.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * Dialog, progress and log helpers for the pay screens.
 */
public class BaseHelper {

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * The positive button has a null listener, so pressing it only closes the dialog.
	 */
	public static void showDialog(Activity context, String strTitle, String strText, int icon) {
		new AlertDialog.Builder(context)
			.setIcon(icon)
			.setTitle(strTitle)
			.setMessage(strText)
			.setPositiveButton("确定", null)
			.show();
	}

	public static void log(String tag, String info) {
		Log.d(tag, info);
	}
}
