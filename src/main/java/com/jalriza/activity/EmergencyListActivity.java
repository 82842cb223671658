/*
 * Fetches road-rescue records on a background task, then shows them ten at a time in a list and
 * lets the user page by scrolling. The AsyncTask fills list. endPost cuts the current page into
 * newList and binds a new adapter. The scroll callbacks move pagenum up or down and refill
 * newList, then call endPost again. A progress dialog shows while fetching and briefly after each
 * page is drawn, and a short timer thread closes it; the title buttons either close this screen or
 * close every activity in the shared static list and return to MainActivity.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.EmergencyAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.EmergencyTypes;

import java.util.ArrayList;
import java.util.List;

public class EmergencyListActivity extends Activity implements
		OnScrollListener {
	private ListView listview;
	/**
	 * Every record from the last fetch; the AsyncTask replaces the whole list.
	 */
	private List<EmergencyTypes> list = new ArrayList<EmergencyTypes>();
	/**
	 * Records of the page on screen; it backs the adapter and is rebuilt on each page change.
	 */
	private List<EmergencyTypes> newList = new ArrayList<EmergencyTypes>();
	private EmergencyAdapter emergencyAdapter = null;
	/**
	 * The timer thread started by endPost polls these: while _active stays true it waits up to
	 * _splashTime milliseconds, checking every 100 ms, before dismissing the dialog.
	 */
	protected boolean _active = true;
	protected int _splashTime = 500;
	/**
	 * Counts scroll stops at the bottom (count) and at the top (countfirst); endPost resets both,
	 * so the thresholds in onScrollStateChanged start over on each new page.
	 */
	private int count;

	private static final boolean DEBUG = false;
	private static final String TAG = "EmergencyListActivity";
	/**
	 * Once true, endPost stops building the first page itself, because the scroll handlers fill
	 * newList before calling it.
	 */
	private boolean pageflag = false;
	private int pagenum = 1;
	private int listpage;// 总的页数
	private int countfirst; // 计算滑动的次数

	private int firstItem;
	private int lastItem;
	private Button btn_cancle;

	/**
	 * Makes the swipe hint toast appear only the first time the bottom is reached.
	 */
	private boolean first = true;

	/**
	 * The home button finishes each non-null activity stored here before returning to
	 * MainActivity.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>(); // 存放activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list2);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		TextView textTile = (TextView) findViewById(R.id.textTile);
		textTile.setText("道路救援");

		listview = (ListView) findViewById(R.id.listview);
		listview.setCacheColorHint(Color.TRANSPARENT);
		ensureData();
		// 返回首页按钮
		Button btn_home = (Button) findViewById(R.id.titlebutton2);
		btn_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < activityList.size(); i++) {
					if (null != activityList.get(i)) {
						activityList.get(i).finish();
					}
				}
				finish();
				Intent intent = new Intent();
				intent.setClass(EmergencyListActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnScrollListener(this);
		footAdapter f = new footAdapter();
		f.addFoot(EmergencyListActivity.this,
				EmergencyListActivity.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides the no-data message when the user comes back to this screen.
		TextView listflag = (TextView) findViewById(R.id.listflag);
		listflag.setVisibility(View.GONE);
	}

	public void endPost() {
		// 设置页面
		if (pageflag == false) {
			if (list != null) {
				Log.i(TAG, "listsize" + list.size());
				// 生成页数
				if (list.size() < 10) {// 数据不足10条就只有一页
					listpage = 1;
				} else {
					listpage = list.size() / 10; // 算出页面总数
					int yu = list.size() % 10;
					if (yu > 0) { // 余数不为0，页面总数加1
						listpage = listpage + 1;
					}
				}
				// 生成当前页数据
				for (int i = 0; i < 10; i++) {
					if (i < list.size()) {
						int j = (pagenum - 1) * 10 + i;
						if (list.get(j) != null) {
							newList.add(list.get(j));
						} else {
							break;
						}
					} else {
						break;
					}
				}
				pageflag = true;
			}
		}
		// An empty page shows the apology text and leaves the adapter unchanged.
		if (newList == null || newList.size() == 0) {
			TextView listflag = (TextView) findViewById(R.id.listflag);
			listflag.setVisibility(View.VISIBLE);
			listflag.setText("亲，抱歉，未能获得数据，请稍候再查！");
		} else {
			showProgressDialog(); // 进度条

			// A new adapter is set on every call rather than notifying the old one.
			emergencyAdapter = new EmergencyAdapter(
					EmergencyListActivity.this, newList);

			listview.setAdapter(emergencyAdapter);

			countfirst = 0;
			count = 0;

			Toast toast = Toast.makeText(EmergencyListActivity.this,
					"现在页数：" + pagenum + "/" + listpage, Toast.LENGTH_SHORT);
			toast.show();

			// Keeps the dialog up for about half a second after the page is bound, then closes it
			// from this thread; if the thread is interrupted, finally closes the dialog at once.
			Thread splashTread = new Thread() {
				@Override
				public void run() {
					int waited = 0;
					try {
						while (_active && (waited < _splashTime)) {
							sleep(100);
							if (_active) {
								waited += 100;
							}
						}
					} catch (InterruptedException e) {
						// do nothing
					} finally {
						dismissProgressDialog();
					}
				}
			};
			splashTread.start();
		}
	}

	private void ensureData() {
		emergencyAsyncTask = new EmergencyAsyncTask().execute();
	}

	private AsyncTask<Void, Void, Boolean> emergencyAsyncTask;
	private ProgressDialog mProgressDialog;

	/**
	 * One dialog is reused across calls and created only the first time; the user may cancel it.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(
					EmergencyListActivity.this);
			dialog.setTitle("获取道路救援信息");
			dialog.setMessage("亲，正在努力加载中，请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();

		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// An IllegalArgumentException from dismiss is swallowed, so closing a dialog whose window
		// is already gone does not end the activity.
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	private class EmergencyAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.3", null,
					false);
			IEasy ieasy = new IEasy(httApi);
			// Runs off the main thread and only stores the result; the returned Boolean is always
			// true and is not read.
			list = ieasy.quer_emergency();
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {

			// endPost runs first because it may show the dialog again; the dismiss that follows
			// closes it.
			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstItem = listview.getFirstVisiblePosition();
		lastItem = listview.getLastVisiblePosition();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i(TAG, "firstItem" + firstItem);
		// Going back takes eight scroll state changes at the top: on page 3 that loads records 10
		// to 19 and sets pagenum to 2. On the first page it only shows a toast every eighth time.
		if (firstItem == 0) {
			countfirst++;
			if (listpage == 1 || pagenum == 1) {
				if (countfirst % 8 == 0) {
					Toast.makeText(EmergencyListActivity.this, "第一页！", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (countfirst % 8 == 0) {
					newList.clear();
					for (int i = 0; i < 10; i++) {
						int j = (pagenum - 2) * 10 + i;
						if (list.get(j) != null) {
							newList.add(i, list.get(j));
						} else {
							break;
						}
					}
					pagenum--;
					if (pagenum == 0) {
						pagenum = 1;
					}
					endPost();
				}
			}
		}

		// Going forward takes seven state changes with the last row visible: on page 1 of 3 it
		// loads records 10 to 19, skipping any index past the end, and sets pagenum to 2.
		if (emergencyAdapter != null && lastItem == emergencyAdapter.getCount() - 1) { // 滑动到底部
			count++;
			if (first) {
				Toast.makeText(EmergencyListActivity.this, "上下滑动可翻页！", Toast.LENGTH_SHORT)
						.show();
				first = false;
			}
			if (count % 7 == 0) {
				if (pagenum != listpage) {
					newList.clear();
					for (int i = 0; i < 10; i++) {
						int j = pagenum * 10 + i;// 算出新添加页面的第几个数
						if (j < list.size()) {
							if (list.get(j) != null) {
								newList.add(list.get(j));
							}
						}
					}
					pagenum++;
					endPost();
				} else {
					Toast.makeText(EmergencyListActivity.this, "已是最后一页！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	// A result that comes after the screen has gone is not shown.
	@Override
	protected void onDestroy() {
		// After cancel, the task calls onCancelled instead of onPostExecute, and onCancelled
		// closes the dialog.
		emergencyAsyncTask.cancel(true);
		super.onDestroy();
	}
}
