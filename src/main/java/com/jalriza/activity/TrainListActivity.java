/*
 * Lists trains between two stations ten at a time. The TbTrainType passed as "mtrain" holds a
 * route whose getFromTo text is split at "到" into departure and arrival stations. TrainAsyncTask
 * fetches the full list off the main thread, and endPost then works out the page count, fills
 * newList with the current page and binds it to the list view. onScroll records the visible range.
 * onScrollStateChanged counts scroll-state changes at the top or bottom edge and, after enough of
 * them, moves to the previous or next page and calls endPost again.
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

import com.jalriza.adapter.TrainInforAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.TbTrainType;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示列车信息界面
 * 
 */
public class TrainListActivity extends Activity implements AbsListView.OnScrollListener {

	private static final String TAG = "TrainListActivity";
	private static final boolean DEBUG = false;	
	// 普通列表数据
	private List<TbTrainType> list = new ArrayList<TbTrainType>();
	// 页面显示列表数据
	private List<TbTrainType> newList = new ArrayList<TbTrainType>();
	private TrainInforAdapter trainInforAdapter = null;
	protected boolean _active = true;
	/**
	 * The splash thread sleeps in 100 ms steps until this many milliseconds pass, so the progress
	 * dialog closes after about five steps.
	 */
	protected int _splashTime = 500;

	private ListView listview;

	private ProgressDialog mProgressDialog;

	private TbTrainType train;

	private AsyncTask<Void, Void, Boolean> trainAsyncTask;
	// onScroll时使用
	private int firstItem;
	/**
	 * Written by onScroll and read by onScrollStateChanged to tell whether the list is at its top
	 * or bottom.
	 */
	private int lastItem;
	// onScroll方向标记
	private int count;
	/**
	 * These count scroll-state changes at the bottom and top edges; endPost resets both after each
	 * page change.
	 */
	private int countfirst;
	// 判定下载动作
	private boolean pageflag = false;
	// 当前页码
	private int pagenum = 1;
	// onScroll的Toast标记
	private boolean first = true;
	// 总页数
	private int listpage;

	private Button back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		TextView textTile = (TextView) findViewById(R.id.textTile);
		textTile.setText("火车车次信息");

		listview = (ListView) findViewById(R.id.listview);
		listview.setCacheColorHint(Color.TRANSPARENT);

		// getFromTo must contain "到" because the background task splits on it.
		train = (TbTrainType) this.getIntent().getParcelableExtra("mtrain");

		ensureData();

		back_btn = (Button) findViewById(R.id.titlebutton1);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		listview.setOnScrollListener(this);
		footAdapter f = new footAdapter();
		f.addFoot(this, this);		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		((TextView) findViewById(R.id.listflag)).setVisibility(View.GONE);
	}
	public void endPost() {
		// Only the first call after loading computes pages and fills the first page; later calls
		// just show the newList already prepared by the scroll handler.
		if (!pageflag && list != null) {
			Log.i(TAG, "listsize" + list.size());
			// Page count: up to 10 entries gives 1, 11 to 20 gives 2, and above that it is size/10
			// rounded up. For example, 25 gives 2 plus 1 for the remainder of 5, so 3.
			if (list.size() <= 10) {
				// Page count: up to 10 entries gives 1 and 11 to 20 gives 2. Above that it is
				// size/10 rounded up, so 25 gives 2, plus 1 for the remainder of 5, making 3.
				listpage = 1;
			} else if (list.size() <= 20) {
				listpage = 2;
			} else if (list.size() > 20) {
				listpage = list.size() / 10;
				if (list.size() % 10 > 0) {
					listpage = listpage + 1;
				}
			}
			// 初始填装10条车次
			for (int i = 0; i < 10 && i < list.size(); i++) {
				// On the first call pagenum is 1, so j equals i and entries 0 to 9 are taken.
				int j = (pagenum - 1) * 10 + i;
				if (list.get(j) == null) {
					break;
				}
				newList.add(list.get(j));
			}
			// 判定已经下载完数据
			pageflag = true;
		}

		// Each call makes a new adapter over newList and shows the current page, e.g. "2/3".
		if (newList != null && newList.size() != 0) {
			showProgressDialog();
			trainInforAdapter = new TrainInforAdapter(TrainListActivity.this, newList);
			listview.setAdapter(trainInforAdapter);
			countfirst = 0;// 计数器初始化
			count = 0;
			Toast.makeText(TrainListActivity.this, "现在页数：" + (pagenum) + "/" + listpage,Toast.LENGTH_SHORT).show();

			// This thread closes the progress dialog once _splashTime has passed, or at once if
			// _active is false.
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

			TextView tv = (TextView) findViewById(R.id.listflag);
			tv.setVisibility(View.VISIBLE);
			tv.setText("亲，很抱歉，未能获得数据，请稍候再查！");
		}

	}

	/**
	 * 网络获取数据
	 */
	private void ensureData() {
		trainAsyncTask = new TrainAsyncTask().execute();
	}
	
	/**
	 * 获取列表信息类
	 */
	private class TrainAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
			IEasy ieasy = new IEasy(httApi);
			// For "A到B", i is 1, so the departure station is "A" and the arrival station is "B".
			int i = train.getFromTo().indexOf("到");
			Log.i(TAG, i + "");
			String sta_station = train.getFromTo().substring(0, i);
			String arr_station = train.getFromTo().substring(i + 1);
			// 调用接口获取车次信息列表
			list = ieasy.getTrainInfoList(sta_station, arr_station);
			// The result is always true, and onPostExecute ignores it.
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
	/**
	 * 显示加载等待进度框
	 */
	private ProgressDialog showProgressDialog() {
		// One dialog is made lazily and reused for every load and page change.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(TrainListActivity.this);
			mProgressDialog.setTitle("获取车次信息");
			mProgressDialog.setMessage("亲，正在努力获取车次信息，请稍等...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}

		mProgressDialog.show();

		return mProgressDialog;
	}

	/**
	 * IllegalArgumentException from dismiss, thrown when the dialog's window is no longer
	 * attached, is swallowed so a late dismiss does not crash.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// do nothing
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		// The callback's parameters are ignored; positions are read straight from the list view.
		firstItem = listview.getFirstVisiblePosition();
		lastItem = listview.getLastVisiblePosition();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (firstItem == 0) {
			countfirst++;
			if (listpage == 1 || (pagenum == 1)) {
				// A drag and fling can give two or three state changes, so the eighth change at
				// the top counts as a request for the previous page.
				if (countfirst % 8 == 0) {
					Toast.makeText(TrainListActivity.this, "第一页！",Toast.LENGTH_SHORT).show();
				}
			} else if (countfirst % 8 == 0) {
				newList.clear();
				for (int i = 0; i < 10; i++) {
					// From page 3, j runs over 10 to 19 and pagenum becomes 2.
					int j = (pagenum - 2) * 10 + i;
					if (list.get(j) == null) {
						break;
					}
					newList.add(i, list.get(j));
				}
				pagenum = pagenum - 1;
				if (pagenum == 0) {
					pagenum = 1;
				}
				endPost();
			}
		}

		// Reaching the last row counts toward the next page; the first time, a hint says that
		// scrolling turns pages.
		if (trainInforAdapter != null && lastItem == trainInforAdapter.getCount() - 1) {
			count++;
			if (first == true) {
				Toast.makeText(TrainListActivity.this, "上下滑动可翻页！",Toast.LENGTH_SHORT).show();
				first = false;
			}
			if (count % 7 == 0) {
				if (pagenum != listpage) {
					newList.clear();
					for (int i = 0; i < 10; i++) {
						// From page 1, j runs over 10 to 19; indices past list.size() are skipped,
						// so a short last page is allowed.
						int j = pagenum * 10 + i;
						if (j < list.size()) {
							if (list.get(j) != null) {
								newList.add(list.get(j));
							}
						}
					}
					pagenum++;
					endPost();
				} else {
					Toast.makeText(TrainListActivity.this, "已是最后一页！",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// A result that comes after the screen has gone is not shown.
	@Override
	protected void onDestroy() {
		// trainAsyncTask is set in onCreate through ensureData, so it is not null here.
		trainAsyncTask.cancel(true);
		super.onDestroy();
	}
}
