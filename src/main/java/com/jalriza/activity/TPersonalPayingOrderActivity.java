/*
 * Fetches the logged-in user's orders in the background and lists them, opening a detail screen
 * when an unpaid order is tapped. onCreate sets up the list and footer, then ensureData starts
 * OrderTask. OrderTask shows a progress dialog, reads the stored "username" preference off the UI
 * thread, and replaces mOrderlist with the result of IEasy.query_order. Its onPostExecute then
 * calls endPost on the UI thread to bind the adapter and closes the dialog. Cancelling the task
 * only closes the dialog.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalriza.adapter.OrderAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderTypes;

import java.util.ArrayList;
import java.util.List;

public class TPersonalPayingOrderActivity  extends Activity{
	static String TAG = "TPersonalPayingOrderActivity";
	/**
	 * When true, lifecycle steps, the login phone and clicked positions are written to the debug
	 * log.
	 */
	static boolean DEBUG = false;

	ListView mOrderListview = null;
	/**
	 * Starts empty, but the background task replaces the whole reference, possibly with null,
	 * which endPost checks for.
	 */
	List<OrderTypes> mOrderlist = new ArrayList<OrderTypes>();
	private ProgressDialog mProgressDialog;
	private ProgressDialog mProgress = null;
	AsyncTask<Void, Void, Boolean> morderTask;
	OrderAdapter morderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DEBUG) {
			Log.d(TAG, "onCreate");
		}

		setContentView(R.layout.list);

		mOrderListview = (ListView) findViewById(R.id.listview);
		// A transparent cache color hint keeps the list background showing through while
		// the list scrolls.
		mOrderListview.setCacheColorHint(Color.TRANSPARENT);
		
		footAdapter f = new footAdapter();
		f.addFoot(this,this);

		ensureData();

	}
	private void ensureData() {

		morderTask = new OrderTask().execute();
	}

	/**
	 * Runs on the UI thread from onPostExecute, after doInBackground has assigned mOrderlist. A
	 * null or empty result only shows a toast, so the list gets no adapter and no click listener.
	 */
	public void endPost() {

		if (mOrderlist == null || mOrderlist.size() == 0) {
			Toast.makeText(this, "暂无订单信息", Toast.LENGTH_SHORT).show();
		} else {
			morderAdapter = new OrderAdapter(this, mOrderlist); 
			mOrderListview.setAdapter(morderAdapter); 

			mOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View content,
						int arg2, long postion) {

					if (DEBUG) {
						Log.d(TAG, "click postion arg2 is :" + arg2
								+ " postion is:" + postion);
					}

					// arg2 is the row position, used directly as an index because the adapter was
					// built from this same list.
					OrderTypes order = mOrderlist.get(arg2);
					// A pay flag of 1 only shows the "already paid" toast. Any other value parcels
					// the order under "morder" and opens OrderDetailAcitivty.
					if (order.getPayFlag() == 1) {
						Toast.makeText(TPersonalPayingOrderActivity.this, "该订单已支付",
								Toast.LENGTH_LONG).show();
						return;
					} else {
						Intent intent = new Intent(TPersonalPayingOrderActivity.this,
								OrderDetailAcitivty.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("morder", order);
						intent.putExtras(bundle);

						startActivity(intent);
					}
				}
			});

		}

	}
	/**
	 * Builds the dialog on first use and reuses it afterwards. It is cancelable, so the user can
	 * close it while the query keeps running.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("订单");
			dialog.setMessage("亲，努力获取订单中，请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}

		mProgressDialog.show();
		return mProgressDialog;
	}

	private class OrderTask extends AsyncTask<Void, Void, Boolean> {

		protected void onPreExecute() {
			if (DEBUG) {
				Log.d(TAG, "onPreExecute()");
			}
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// 获取当前登录的用户名
			String phone = PreferenceManager.getDefaultSharedPreferences(
					TPersonalPayingOrderActivity.this).getString("username", null);
			if (DEBUG) {
				Log.d(TAG, "login phone is :" + phone);
			}

			// 连接网络获取订单信息
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.3",
					null,false);
			IEasy ieasy = new IEasy(httApi);

			// Written on the background thread; endPost reads it only after the task finishes.
			mOrderlist = ieasy.query_order(phone, null, "0", "0");

			// Always reports success; onPostExecute ignores the value and lets endPost judge the
			// list.
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}
	/**
	 * Any IllegalArgumentException thrown by dismiss is swallowed, so closing the dialog never
	 * ends the task with an exception.
	 */
	private void dismissProgressDialog() {

		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}

	}
}
