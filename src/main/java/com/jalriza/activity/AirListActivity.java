/*
 * Shows flight schedule results for the route and date carried in the "air" extra, ten rows per
 * page. onCreate starts AirAsyncTask, whose background step fetches the full result into list, and
 * onPostExecute then calls endPost, which computes the page count, fills newList with the current
 * page and binds a fresh AirInforAdapter to it. Later page turns come from the scroll callbacks:
 * onScroll records the visible range, and onScrollStateChanged refills newList with the previous
 * or next ten rows, moves pagenum and calls endPost again to rebind. One reused progress dialog is
 * shown by the task and by each rebind.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.AirInforAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.TbAirline;

import java.util.ArrayList;
import java.util.List;

public class AirListActivity extends Activity implements AbsListView.OnScrollListener {
	
	private final static boolean DEBUG = false;
	private static final String TAG = "AirListActivity";
	 /**
	  * Shared across instances; the home button finishes every non-null entry here before
	  * returning to MainActivity.
	  */
	 public static List<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Full result set from the server; replaced wholesale by the background task and read by page
	 * index afterwards.
	 */
	private List<TbAirline> list = new ArrayList<TbAirline>();
	/**
	 * Rows of the current page only; the adapter is built on this list, so the scroll handler
	 * clears and refills it before each endPost.
	 */
	private List<TbAirline> newList = new ArrayList<TbAirline>();
	private TbAirline air;
	private ProgressDialog mProgressDialog;
	private ListView listview;
	private AirInforAdapter airInforAdapter = null;
	private AsyncTask<Void, Void, Boolean> airAsyncTask;
	protected boolean _active = true;
	/**
	 * Milliseconds the splash thread waits, in 100 ms steps while _active holds, before dismissing
	 * the progress dialog.
	 */
	protected int _splashTime = 500;
    /**
     * listpage is the page count, firstItem and lastItem the visible range from onScroll, and
     * count and countfirst the scroll-state changes seen at the bottom and top since the last
     * rebind.
     */
    private int listpage, firstItem, lastItem, count, countfirst; 
    private boolean pageflag = false;//避免点滑下滑条时，出现的不断翻页。
    private int pagenum = 1;//默认当前为第一页
    private Button btn_cancle;
    private boolean first = true;

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list);
		//添加标题头
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView textTile=(TextView) this.findViewById(R.id.textTile);
		textTile.setText("航班时刻信息");
		
		listview = (ListView) findViewById(R.id.listview);
        listview.setCacheColorHint(Color.TRANSPARENT);
        Intent in = getIntent();
        // Route and date built by AirServiceActivity; the background task reads its airport and
        // time fields, so it must be set before ensureData runs.
        air = in.getParcelableExtra("air");
		ensureData();
        
        
		Button btn_home = (Button) findViewById(R.id.titlebutton2);
		btn_home.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				for (int i = 0; i < activityList.size(); i++) {
					if (null != activityList.get(i)) {
						activityList.get(i).finish();
					}
				}
				finish();
				Intent intent = new Intent();
				intent.setClass(AirListActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		
		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		
		btn_cancle.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				finish();
			}
		});
		listview.setOnScrollListener(this);
		footAdapter foot=new footAdapter();
		foot.addFoot(AirListActivity.this,this);//添加listview 底部的headview
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides the no-data message that endPost may have shown on an earlier visit.
		TextView textview = (TextView)findViewById(R.id.listflag);
		textview.setVisibility(View.GONE);
	}



	/**
	 * Rebinds the list to newList. Only the first call, guarded by pageflag, derives the page
	 * count and copies the current page from list: 23 rows give 23 / 10 = 2 plus one for the
	 * remainder 3, so listpage is 3, while fewer than 10 rows, none included, give 1. Later calls
	 * keep newList as the scroll handler filled it. An empty newList shows the no-data message
	 * instead of an adapter.
	 */
	public void endPost() { 
	    if(pageflag==false && list != null)
	    {	
	    		Log.i(TAG, "listsize" + list.size());
				if(list.size()<10){listpage =1 ;}
				else{//默认为加载10条备选格式
					listpage = list.size() / 10;
					if(list.size() % 10>0)	{listpage++;}
				}
				int i=0;
				// Copies at most ten rows of page pagenum, stopping early at a null entry.
				while( i < 10 &&i < list.size()){
					if(list.get(i + (pagenum -1)*10)!= null)
						newList.add(list.get(i + (pagenum-1)*10));
					else break;
					i=i+1;
				}
				pageflag = true;
	        }	
		if(newList != null && !(newList.size() ==0 ))
		{
						showProgressDialog();
						airInforAdapter = new AirInforAdapter(AirListActivity.this, newList);
						listview.setAdapter(airInforAdapter);
						// Resets the scroll counters so each new page needs a fresh run of
						// scroll-state changes before the next page turn.
						countfirst = 0;
						count = 0;
						Toast.makeText(this, "现在页数：" + pagenum + "/" + listpage, Toast.LENGTH_SHORT).show();

						// Waits in 100 ms steps up to _splashTime, then dismisses the dialog shown
						// above; an interrupt ends the wait early and still dismisses it.
						Thread splashTread = new Thread() {
								@Override
								public void run() {
									try {
										int waited = 0;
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
				else {
					TextView textview = (TextView)findViewById(R.id.listflag);
				    textview.setVisibility(View.VISIBLE);
				    textview.setText("亲，抱歉，未能获得数据，请稍候再查！");
				}
	          }
	
	private void ensureData() {
		
		airAsyncTask = new AirAsyncTask().execute();
	}
	
	 private class AirAsyncTask extends AsyncTask<Void, Void, Boolean> {
			@Override
			protected void onPreExecute() {
				showProgressDialog();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10",null,false);
				IEasy ieasy = new IEasy(httApi);
				// The three query values come from the intent extra: start airport, destination
				// airport and date text.
				String sta_station = air.getaAirport();
				String arr_station = air.getdAirport();
				String sta_time = air.getaTime();
				list = ieasy.getAirInfoList(sta_station,arr_station,sta_time);
				// Reports success whatever the fetch returned; endPost skips a null list and shows
				// the no-data message for an empty page.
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
	  * Creates the dialog once and reuses it, showing it again on each call; the user can cancel
	  * it.
	  */
	 private ProgressDialog showProgressDialog() {
		if (null == mProgressDialog) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("获取航班信息");
			dialog.setMessage("亲，努力获取航班信息中，请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
			
		return mProgressDialog;
	}
	 
	 /**
	  * Swallows IllegalArgumentException from dismiss so it does not propagate to the caller.
	  */
	 private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Reads positions from the ListView rather than the callback arguments;
		// onScrollStateChanged uses them to detect reaching the top or bottom.
		firstItem = listview.getFirstVisiblePosition();
		lastItem  = listview.getLastVisiblePosition();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i(TAG, "firstItem" + firstItem);
		// At the top, every eighth state change since the last rebind turns back a page, or only
		// shows a toast when already on page one or when there is a single page.
		if(firstItem == 0){//上翻页
			countfirst++;
			if(listpage == 1 || pagenum == 1)
			{if(countfirst % 8 ==0){Toast.makeText(this, "第一页！", Toast.LENGTH_SHORT).show();}}
			else{
				if(countfirst % 8 == 0)
				{
					newList.clear();
					int i = 0;
					while(i < 10 ){
						// Start of the previous page; with pagenum 3 the rows are indices 10 to
						// 19, and pagenum then drops to 2.
						int pos = i + (pagenum-2)*10;
						if(list.get(pos)!= null)
							newList.add(i, list.get(pos));
						else break;
						i =i + 1;
					}
					pagenum = pagenum -1;
					if(pagenum == 0)
					{pagenum = 1;}
					endPost();
			    }
			}
		} 
		// At the bottom, every seventh state change moves forward a page unless pagenum already
		// equals listpage.
		if(airInforAdapter != null && lastItem == airInforAdapter.getCount()-1){//下翻页
			count ++;
			if(first==true)
			{
				Toast.makeText(this, "上下滑动可翻页！", Toast.LENGTH_SHORT).show();
				first =false;
			}
			if(count % 7==0)
			{if(pagenum != listpage)
			{
				newList.clear();
				int i = 0 ;
				while(i < 10){
					int findex = i + pagenum*10;
					// The last page may be short; with 23 rows and pagenum 2 only indices 20 to 22
					// are copied, then pagenum becomes 3.
					if(findex < list.size())
					{
					if(list.get(findex)!= null)
					newList.add(i, list.get(findex));
					}	
					i = i + 1;
				}
				pagenum ++ ;
				endPost();
			}
			else Toast.makeText(this, "已是最后一页！", Toast.LENGTH_SHORT).show();
		   }
		}
	}

	  
}
