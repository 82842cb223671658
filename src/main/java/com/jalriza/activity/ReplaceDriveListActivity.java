/*
 * Fetches the drive-service entries once in the background and shows them ten at a time. list
 * holds the full result, newList the page on screen, pagenum the current page and listpage the
 * page count. endPost cuts the first page on its first call. On every call, endPost binds newList
 * to a new adapter and shows a progress dialog that a helper thread dismisses after about 500 ms.
 * onScrollStateChanged counts scroll-state changes at the top or bottom edge. On every 8th at the
 * top it refills newList with the previous page, on every 7th at the bottom with the next, and
 * then calls endPost.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.ReplaceDriveAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.ReplaceDriveTypes;

import java.util.ArrayList;
import java.util.List;

public class ReplaceDriveListActivity extends Activity implements
		AbsListView.OnScrollListener {

	private static final String TAG = "ReplaceDriveListActivity";
	private static final boolean DEBUG = false;
	private List<ReplaceDriveTypes> list = new ArrayList<ReplaceDriveTypes>();
	private List<ReplaceDriveTypes> newList = new ArrayList<ReplaceDriveTypes>();
	private ListView listview;
	private ReplaceDriveAdapter replaceDriveAdapter = null;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Boolean> replaceDriveAsyncTask;
	private Button btn_cancle;
	/**
	 * count and countfirst tally scroll-state changes seen at the bottom and top edges; endPost
	 * resets both to 0, so each new page needs a fresh run of scrolling before it turns again.
	 */
	private int count;
	private int countfirst;
	protected boolean _active = true;
	protected int _splashTime = 500;
	private int firstItem;
	private int lastItem;
	/**
	 * False until endPost has cut the first page from list; after that, endPost only rebinds
	 * whatever newList already holds.
	 */
	private boolean pageflag = false;
	private int listpage;
	private int pagenum = 1;
	private boolean first = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) findViewById(R.id.textTile)).setText("酒后代驾");

		listview = (ListView) findViewById(R.id.listview);
		listview.setCacheColorHint(Color.TRANSPARENT);

		ensureData();
		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ReplaceDriveListActivity.this.finish();
			}
		});
		// scroll paging
		listview.setOnScrollListener(this);
		// add foot
		footAdapter f = new footAdapter();
		f.addFoot(this, this);
	}

	/**
	 * On return to this screen, the "no data" message is hidden again.
	 */
	protected void onRestart() {
		super.onRestart();
		TextView tv=(TextView)findViewById(R.id.listflag);
		tv.setVisibility(View.GONE);
	}

	public void endPost() {
		if (this.pageflag == false && list != null) {
			Log.i(TAG, "listsize" + list.size());
			if (list.size() < 10) {
				this.listpage = 1;
			} else {
				// listpage is size/10 rounded up, with at least 1. For example, 25 entries give 2
				// plus 1 for the remainder 5, so 3 pages; 7 entries give 1.
				this.listpage = (list.size() / 10);
				if (list.size() % 10 > 0) {
					listpage += 1;
				}
			}

			for (int i = 0; i < 10 ;i++) {
				// On the first call pagenum is 1, so j runs from 0 to 9 and the first page is
				// list[0..9].
				int j = (pagenum - 1) * 10 + i;
				if (i < list.size()) {
					if (list.get(j) != null) {
						this.newList.add(list.get(j));
					} else {
						break;
					}
				} else {
					break;
				}
			}
			this.pageflag = true;
		}
		// On later calls, onScrollStateChanged has already refilled newList, and a new
		// adapter is set each time.
		if (newList != null && newList.size() != 0) {
			showProgressDialog();
			replaceDriveAdapter = new ReplaceDriveAdapter(this, newList);
			listview.setAdapter(replaceDriveAdapter);

			countfirst = 0;
			count = 0;
			Toast.makeText(this, "现在页数：" + this.pagenum + "/" + listpage,
					Toast.LENGTH_SHORT).show();
			// Holds the dialog for _splashTime ms, 500 in 100 ms steps; setting _active to false
			// ends the wait early, and the dialog is dismissed in either case.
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
		} else {
			TextView tv=(TextView)findViewById(R.id.listflag);
			tv.setVisibility(View.VISIBLE);
			tv.setText("亲，很抱歉，未能获得数据，请稍候再查！");
		}
	}

	private void ensureData() {
		replaceDriveAsyncTask = new ReplaceDriveAsyncTask().execute();
	}

	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("获取代驾信息");
			dialog.setMessage("亲，正在获取代驾信息，请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (java.lang.IllegalArgumentException e) {
			// ignored
		}
	}

	private class ReplaceDriveAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null,
					false);
			IEasy ieasy = new IEasy(httApi);
			list = ieasy.quer_replacedrive();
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

	/*
	 * 自动翻页的功能
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstItem = listview.getFirstVisiblePosition();
		lastItem = listview.getLastVisiblePosition();
	}

	/**
	 * Counts scroll events at the top and bottom edges to decide page turns; newList is refilled
	 * before endPost so that it rebinds the new page.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i(TAG, "firstItem" + firstItem);
		if (firstItem == 0) {
			countfirst += 1;

			if (listpage != 1 && pagenum != 1 && countfirst % 8 == 0) {
				newList.clear();
				for (int i = 0; i < 10; i++) {
					// For the previous page, pagenum 3 makes j run from 10 to 19, which is page 2;
					// pagenum then drops to 2.
					int j = (pagenum - 2) * 10 + i;
					if (list.get(j) != null) {
						newList.add(list.get(j));
					} else {
						break;
					}
				}
				pagenum -= 1;
				if (pagenum == 0) {
					pagenum = 1;
				}
				endPost();
			}
		}
		// lastItem equal to the adapter's last index means the bottom row is visible.
		if (replaceDriveAdapter != null && lastItem == replaceDriveAdapter.getCount() - 1) {
			count = count + 1;

			if (this.first) {
				Toast.makeText(this, "上下滑动可翻页！", Toast.LENGTH_SHORT).show();
				this.first = false;
			}
			if (count % 7 == 0) {
				if (pagenum != listpage) {
					newList.clear();
					for (int i = 0; i < 10; i++) {
						// For the next page, pagenum 1 makes j run from 10 to 19, stopping early
						// at the end of list; pagenum then becomes 2.
						int j = pagenum * 10 + i;
						if (j < list.size() && list.get(j) != null) {
							newList.add(list.get(j));
						} else {
							break;
						}
					}
					pagenum++;
					endPost();
				}
				else {
					Toast.makeText(this, "已是最后一页！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
