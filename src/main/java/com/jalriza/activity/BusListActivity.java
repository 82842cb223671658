/*
 * Shows the bus trips between two cities, ten per page. onCreate reads the "bus" extra and starts
 * BusAsyncTask, whose background step fills list from the IEasy service. onPostExecute then calls
 * endPost, which counts the pages, copies the first page into newList on its first run and binds
 * newList to the list view. Scrolling drives paging: onScroll records the first and last visible
 * rows, and onScrollStateChanged refills newList with the previous or next ten items and calls
 * endPost again, with pageflag, pagenum and the scroll counters shared across these methods.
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
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.BusInforAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.BusType;

import java.util.ArrayList;
import java.util.List;

public class BusListActivity extends Activity implements 
	AbsListView.OnScrollListener{

	private static final boolean DEBUG = false;

	private static final String TAG = "BusListActivity";
	//汽车车次信息集合
	private List<BusType> list = new ArrayList<BusType>();
	//分页存储的信息集合
	private List<BusType> newList = new ArrayList<BusType>();
	//车次Listview显示数据的适配器
	private BusInforAdapter busInforAdapter = null;
	//显示列表的表单
	private ListView listview;
	//程序是否继续留在 splash 中
	protected boolean _active = true;
	//splash显示的时间
	protected int _splashTime = 500;
	//ProgressDialog 显示
	private ProgressDialog mProgressDialog;

	private AsyncTask<Void, Void, Boolean> busAsyncTask;

	/**
	 * The home button finishes every non-null activity held here before it opens MainActivity.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	private Button btn_cancle;
	//判断是否更新过list
	private boolean pageflag = false;
	//总页数
	private int listpage;
	//第一个可见项的位置
	private int firstItem;
	//最后一个可见项的位置
	private int lastItem;
	//向上滚动的次数
	private int countfirst;
	//现在第几页
	private int pagenum = 1;
	//查询的出发和到达城市
	private BusType bus;
	//是否首次显示翻页提示
	private boolean first = true;
	//向下滚动的次数
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//使用自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView text = (TextView) findViewById(R.id.textTile);
		text.setText("汽车车次信息");

		listview = (ListView) findViewById(R.id.listview);
		listview.setCacheColorHint(Color.TRANSPARENT);

		// doInBackground reads the departure and arrival cities from bus, so bus is set before
		// ensureData starts the task.
		bus = getIntent().getParcelableExtra("bus");

		//获取信息
		ensureData();
		
		
		
		//返回首页按钮
		Button btn_home = (Button) findViewById(R.id.titlebutton2);

		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each non-null activity in the static list is finished so that only MainActivity
				// remains after the jump home.
				for(int i=0;i<activityList.size();i++){
					if(activityList.get(i)!=null){
						activityList.get(i).finish();
					}
				}
				BusListActivity.this.finish();
				Intent intent = new Intent();
				intent.setClass(BusListActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		
		// 取消按钮
		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BusListActivity.this.finish();
			}
		});

		listview.setOnScrollListener(this);

		footAdapter f = new footAdapter();
		f.addFoot(BusListActivity.this, BusListActivity.this);
		
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		//隐藏无数据提示
		TextView listflag = (TextView) findViewById(R.id.listflag);
			listflag.setVisibility(View.GONE);
	}

	/**
	 *	异步任务结束后分页显示数据
	 * */
	public void endPost() {
		// pageflag makes the first-page copy run only once; later calls come from scrolling, which
		// has already filled newList with the page to show.
		if (!pageflag) {
			if (list != null) {
				Log.i(TAG, "listsize" + list.size());
				// Pages hold ten items: 25 items give 25 / 10 = 2 plus one for the remainder of 5,
				// so 3 pages, while fewer than 10 items, including none, count as 1 page.
				if (list.size() < 10) {
					listpage = 1;
				} else {
					listpage = list.size() / 10;
					if (list.size() % 10 > 0) {
						listpage++;
					}
				}
				// At most ten items, or the whole list if it is shorter, go onto the page.
				int num = 10 < list.size() ? 10 : list.size();
				for (int i = 0; i < num; i++) {
					int j = ((pagenum - 1) * 10) + i;
					if (list.get(j) == null) {
						break;
					}
					newList.add(list.get(j));
				}
				pageflag = true;
			}
		}
		// An empty or missing result shows the no-data message instead of binding an adapter.
		if (newList == null || newList.size() == 0) {
			TextView tv = (TextView) findViewById(R.id.listflag);
				tv.setVisibility(View.VISIBLE);
				tv.setText("亲，抱歉，未能获得数据，请稍候再查！");
		} else {
			// The dialog is shown again while the new page binds and is closed by the thread
			// below.
			showProgressDialog();

			busInforAdapter = new BusInforAdapter(this, newList);

			listview.setAdapter(busInforAdapter);
			
			// The scroll counters restart at zero so each new page needs a full count of scroll
			// events before it turns again.
			countfirst = 0;
			count = 0;
			Toast.makeText(BusListActivity.this, "现在页数：" + pagenum + "/"
					+ listpage, Toast.LENGTH_SHORT).show();
			//应用splash效果
			Thread splashTread = new Thread() {
				@Override
				public void run() {
					int waited = 0;
					try {
						// With _splashTime at 500, the loop sleeps five times for 100 ms each
						// unless _active turns false first.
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

	/**
	 * 去后台获得汽车时刻单的路由信息
	 */
	private void ensureData() {
		busAsyncTask = new BusAsyncTask().execute();
	}

	/**
	 * 弹出 ProgressDialog
	 */
	private ProgressDialog showProgressDialog() {
		// The dialog is built once and reused on every later call.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("获取车次信息");
			mProgressDialog.setMessage("亲，努力获取车次信息中，请稍等...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();

		return mProgressDialog;
	}

	/**
	 * 关闭 ProgressDialog
	 */
	private void dismissProgressDialog() {
		// An IllegalArgumentException from dismiss is ignored so that closing a dialog no longer
		// attached to a window does not crash.
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// 对话框已不在窗口中时忽略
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
		// While the top row is visible, every eighth state change either warns that this is page
		// one or turns back one page.
		if (firstItem == 0) {
			countfirst++;
			if (listpage == 1 || pagenum == 1) {
				if (countfirst % 8 == 0) {
					Toast.makeText(BusListActivity.this, "第一页！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (countfirst % 8 == 0) {
					newList.clear();
					for (int i = 0; i < 10; i++) {
						// For the previous page, pagenum 3 gives indices 10 to 19.
						int j = ((pagenum - 2) * 10) + i;
						if (list.get(j) == null) {
							break;
						}
						newList.add(i, list.get(j));
					}

					// pagenum drops only after the copy, and never below 1.
					pagenum--;
					if (pagenum == 0) {
						pagenum = 1;
					}
					// pageflag is already true, so endPost only rebinds the refilled newList and
					// shows the page toast.
					endPost();
				}
			}
		}
		// At the last row the first event shows the paging hint, and every seventh event turns
		// forward a page or warns that this is the last one.
		if (busInforAdapter != null && lastItem == (busInforAdapter.getCount() - 1)) {
			count++;
			if (first) {
				Toast.makeText(BusListActivity.this, "上下滑动可翻页！",
						Toast.LENGTH_SHORT).show();
				first = false;
			}
			if (count % 7 == 0) {
				if (pagenum == listpage) {
					Toast.makeText(BusListActivity.this, "已是最后一页！",
							Toast.LENGTH_SHORT).show();
				} else {
					newList.clear();
					for (int i = 0; i < 10; i++) {
						int j = (pagenum * 10) + i;
						// The bounds check trims the last page: with 25 items, page 2 reads
						// indices 20 to 29 but adds only 20 to 24.
						if (j < list.size() && list.get(j) != null) {
							newList.add(list.get(j));
						}
					}
					pagenum++;
					endPost();
				}

			}

		}

	}

	/**
	 * 后台获取汽车车次信息
	 */
	private class BusAsyncTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * 首先执行onPreExecute()这个方法
		 */
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		/**
		 * 而后执行这个方法
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			// The service call runs off the UI thread and replaces list with its result, and the
			// task always reports true.
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
		    	IEasy ieasy = new IEasy(httApi);
			String sta_station = bus.getFromCity();
			String arr_station = bus.getToCity();
			list = ieasy.getBusInfoList(sta_station, arr_station);			
			return true;
		}

		/**
		 * 最后执行这个方法
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			// endPost runs on the UI thread, so binding the adapter is done here and not in
			// doInBackground.
			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}
}
