/*
 * Shows scenic tickets from the server ten at a time in one list. ScenicTicketTask loads the whole
 * list into mScenicticket. endPost then works out the page count, rebuilds the adapter over
 * newScenicticket (the current page) and shows a short progress dialog. onScroll records the
 * visible range, and onScrollStateChanged counts scroll-state changes at the top or bottom edge.
 * After enough of them it refills newScenicticket with the previous or next ten items and calls
 * endPost again. Tapping a row opens login, or the order detail for that ticket.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalriza.adapter.ListViewAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.TbScenicticket;

import java.util.ArrayList;
import java.util.List;

public class ScenicTicketActivity extends Activity  implements AbsListView.OnScrollListener{

	static String TAG = "ScenicTicketActivity";
	static boolean DEBUG = false;
	
	ListView mTicketListview = null;
	//存放门票数据
	List<TbScenicticket> mScenicticket=new ArrayList<TbScenicticket>();
	List<TbScenicticket> newScenicticket=new ArrayList<TbScenicticket>();
	private ProgressDialog mProgress = null;
	AsyncTask<Void, Void, Boolean> mTicketTask;
	private ProgressDialog mProgressDialog;
	public TbScenicticket tbScenicticket;
	ListViewAdapter mTicketAdapter;
	protected boolean _active=true;
	
	/**
	 * Upper bound, in milliseconds, on how long the progress dialog stays up after a page is
	 * shown; the wait runs in 100 ms steps.
	 */
	protected int   _splashTime=500;
	private int firstItem;  
	private int lastItem;  
	private int count,countfirst;  
	/**
	 * Stays false until the first endPost call fills page one itself; later calls rely on the
	 * scroll handler having already filled newScenicticket.
	 */
	private boolean pageflag=false;
	/**
	 * pagenum is 1-based; listpage is the total page count computed in endPost.
	 */
	private int pagenum=1,listpage;
	private String phone;
	private boolean first=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DEBUG) Log.d(TAG,"onCreate");
		setContentView(R.layout.list);
		mTicketListview = (ListView) findViewById(R.id.listview);
		mTicketListview.setCacheColorHint(Color.TRANSPARENT);
		 mTicketListview.setOnScrollListener(this);
		 
		 footAdapter f=new footAdapter();
		 f.addFoot(this, this);
		// Starts the background load; the list stays empty until onPostExecute calls endPost.
		ensureData();
	}


	private void ensureData() {		
			mTicketTask = new ScenicTicketTask().execute();
		}

	public  void endPost() {
		
		if(pageflag==false && mScenicticket!=null){
			Log.i(TAG, "listsize"+mScenicticket.size());
			// listpage is the size divided by 10, rounded up, with a minimum of 1. For example, 23
			// tickets give 2, plus 1 for the remainder, so 3 pages; 0 tickets also give 1.
			if(mScenicticket.size()<10){
				listpage=1;
			}
			else{
				listpage=mScenicticket.size()/10;
				if(mScenicticket.size()%10>0){
					listpage=listpage+1;
				}
			}
		// Copies at most ten items of page pagenum, stopping early at the end of the list or at
		// the first null entry.
		for (int i=0;i<10;i++) {
			int j=(pagenum-1)*10+i;
			if(j<mScenicticket.size()){
				if(mScenicticket.get(j)==null)
				break;				
				newScenicticket.add(mScenicticket.get(j));
				}
			else{
				break;				
				}
			}
		pageflag=true;
		}
		
		// An empty or null list skips the adapter and only shows the "no ticket info" toast.
		if(mScenicticket!=null && mScenicticket.size()!=0){	
		showProgressDialog();
		mTicketAdapter = new ListViewAdapter(ScenicTicketActivity.this, newScenicticket, mTicketListview);
		mTicketListview.setAdapter(mTicketAdapter);	
		// Clearing both edge counters means each newly shown page needs a fresh run of scroll
		// changes before it turns again.
		countfirst=0;
		count=0;
		Toast.makeText(this, "现在页数："+pagenum+"/"+listpage, Toast.LENGTH_SHORT).show();
		// Keeps the dialog up for up to _splashTime while _active holds, then dismisses it in
		// finally, even if interrupted.
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				try {
					while(_active && (waited < _splashTime)) {
						sleep(100);
						if(_active) {
							waited += 100;
						}
					}
				} catch(InterruptedException e) {
				}
				finally {
					dismissProgressDialog();
				}
			}
		};
		splashTread.start();	
		}
		else{
			Toast.makeText(this, "暂无门票信息", Toast.LENGTH_SHORT).show();
		}
		
		mTicketListview.setOnItemClickListener(new ListView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			SharedPreferences sPreferences=PreferenceManager.getDefaultSharedPreferences(ScenicTicketActivity.this);
			// The flag defaults to true when it was never stored, so a user with no saved login
			// state is sent to LoginActivity.
			if(sPreferences.getBoolean("isNoLogin", true)==true){

			Intent intent=new Intent();
			intent.setClass(ScenicTicketActivity.this, LoginActivity.class);
			startActivity(intent);
			}
			else
			{
			// arg2 is the position within the current page, so it indexes newScenicticket, not the
			// full list.
			tbScenicticket=newScenicticket.get(arg2);
			Intent in = new Intent(ScenicTicketActivity.this, TicketOrderDetailAcitivty.class);
			Bundle mBundle = new Bundle();
			mBundle.putParcelable("tbScenicticket", tbScenicticket);
			in.putExtras(mBundle);
			startActivity(in);
			}
			}   
			
		});
	}

	private ProgressDialog showProgressDialog() {
		if (null == mProgressDialog) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("门票");
			dialog.setMessage("亲，正在努力获取门票数据，请稍等...");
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
		} catch (IllegalArgumentException e) {
		}
	}

	@Override	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {  
		// Takes the positions from the ListView itself rather than from the callback arguments;
		// onScrollStateChanged reads them.
		firstItem = mTicketListview.getFirstVisiblePosition();  
	     lastItem = mTicketListview.getLastVisiblePosition();  

	
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Each state change while row 0 is visible counts once; every 8th one either shows "first
		// page" or turns back a page.
		if(firstItem==0)
		{
			countfirst++;
			if(listpage==1||pagenum==1){
				//第一页
				if(countfirst%8==0)
				Toast.makeText(this, "第一页！", Toast.LENGTH_SHORT).show();			
			}
			else{
				//中间
				if(countfirst%8==0)
				{
				newScenicticket.clear();
				for (int i=0;i<10;i++) {
					// Indexes the previous page, e.g. pagenum 3 gives j = 10..19; pagenum is
					// decremented only after the copy.
					int j=(pagenum-2)*10+i;
					if(mScenicticket.get(j)==null)
					break;
					newScenicticket.add(i,mScenicticket.get(j));	
					}
				pagenum--;
				if(pagenum==0)
					pagenum=1;
				    // pageflag is already true by now, so endPost shows the list just built here
				    // instead of refilling it.
				    endPost();
				}
			}
			
		}
		// Bottom edge: the first hit shows the paging hint, and every 7th counted change either
		// reports the last page or moves forward.
		if(mTicketAdapter!=null&&lastItem==mTicketAdapter.getCount()-1)
		{
			count++;
			if(first==true)
			{
				Toast.makeText(this, "上下滑动可翻页！", Toast.LENGTH_SHORT).show();
				first=false;
			}
			if(count%7==0){	
			if(pagenum==listpage){
				//最后一页
				Toast.makeText(this, "已是最后一页！", Toast.LENGTH_SHORT).show();
			}else{
				//中间
				newScenicticket.clear();
				for (int i=0;i<10;i++) {
					// Indexes the next page, e.g. pagenum 1 gives j = 10..19; indices past the end
					// and null entries are skipped.
					int j=pagenum*10+i;
					if(j<mScenicticket.size()){
					if(mScenicticket.get(j)!=null)
					newScenicticket.add(mScenicticket.get(j));	
					}
					}
				pagenum++;
				endPost();
			}
			}
		}
	
	}
	private class ScenicTicketTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			if (DEBUG) Log.d(TAG, "onPreExecute()");
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
			IEasy ieasy = new IEasy(httApi);
			
			
			// The list is replaced on the background thread and is first read when onPostExecute
			// runs endPost.
			mScenicticket = ieasy.query_tickets();
			
			// Always reports success; onPostExecute ignores the result, and endPost decides by
			// whether the list is empty.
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


}
