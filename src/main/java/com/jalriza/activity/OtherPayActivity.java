/*
 * Shows the banks available for payment. onCreate starts OtherPayTask, which fetches the banks on
 * a background thread and passes them to endPost, and endPost binds them to the ListView through
 * BankAdapter. A progress dialog covers the fetch, and onDestroy cancels the task.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.adapter.BankAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.BankType;

import java.util.ArrayList;
import java.util.List;

public class OtherPayActivity extends Activity {

	private ListView listView;
	private Button btn_cancle;

	private BankAdapter bankAdapter;

	private ProgressDialog mProgressDialog;
	AsyncTask<Void, Void, Boolean> otherPayTask;
	List<BankType> banklist = new ArrayList<BankType>();
	private ProgressDialog mProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.other_pay);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		((TextView) this.findViewById(R.id.textTile)).setText("订单支付");

		listView = (ListView) this.findViewById(R.id.listview);

		btn_cancle = (Button) this.findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		footAdapter f = new footAdapter();
		f.addFoot(this, this);

		otherPayTask = new OtherPayTask().execute();
	}

	// 增加信息后一次更新
	public void endPost() {

		// A null or empty result leaves the list without an adapter and shows no message, so the
		// screen stays blank.
		if (banklist != null && banklist.size() != 0) {
			bankAdapter = new BankAdapter(this, banklist);
			listView.setAdapter(bankAdapter);
		}

	}

	private class OtherPayTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10",
					null, false);
			IEasy ieasy = new IEasy(httApi);
			banklist = ieasy.query_banks();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}

	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("其它支付");
			dialog.setMessage("亲，正在获得账号信息,请稍等...");

			dialog.setIndeterminate(true);
			// Being cancelable, the back key closes only the dialog; the task keeps running until
			// onDestroy cancels it.
			dialog.setCancelable(true);

			mProgressDialog = dialog;
		}

		mProgressDialog.show();

		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// ignore
		}
	}
	/**
	 * Nulls the field after dismissing, so repeated calls do nothing; any exception from dismiss
	 * is printed rather than thrown.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();

				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// A result that comes after the screen has gone is not shown.
	@Override
	protected void onDestroy() {
		// cancel(true) also interrupts the worker thread if the request is still running.
		// AsyncTask then runs onCancelled, which only dismisses the dialog, instead of
		// onPostExecute.
		otherPayTask.cancel(true);
		super.onDestroy();
	}
}
