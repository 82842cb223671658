/*
 * Builds the tools menu screen, where each tile starts another activity when tapped. The traffic
 * and shop tiles first read the "isNoLogin" preference and send the user to the login screen while
 * it is set. The shop tile runs CheckMyShopTask, which shows a progress dialog, asks the server
 * for the shop tied to the stored username on a worker thread and stores the answer in flag. Once
 * the task finishes, endpost routes on that value. The static activityList is shared state that
 * the home button clears by finishing every non-null entry.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;

import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends Activity {
	protected final static String TAG = "ToolsActivity";
	protected final static boolean DEBUG = false;
	/**
	 * Shared list that the home button walks to finish each non-null activity in it, so screens
	 * stacked above the main menu close together.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	private Button btn_new_carinfo;
	/**
	 * Holds the last started shop check. A new task replaces the reference on each tap, so more
	 * than one check can run at once.
	 */
	private AsyncTask<Void, Void, Boolean> CheckMyShop;
    private ProgressDialog mProgressDialog;
	/**
	 * Shop check result, written on the worker thread and read by endpost on the UI thread: -1
	 * means no result, 0 leads to the binding hint screen, and any other value is used as the
	 * merchant id.
	 */
	int flag = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom title feature to be requested before setContentView, and
		// setFeatureInt can only install the title layout after that.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tools);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) findViewById(R.id.textTile)).setText("实用工具");

		//返回主菜单
		Button btn_home = (Button) findViewById(R.id.titlebutton2);
		btn_home.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				for (int i = 0; i < activityList.size(); i++) {
					if (null != activityList.get(i)) {
						activityList.get(i).finish();
					}
				}
	      		// Finishes this screen as well before starting MainActivity, so only the main menu
	      		// stays after the listed activities close.
	      		finish();
				Intent intent = new Intent();
				intent.setClass(ToolsActivity.this, MainActivity.class);
				startActivity(intent);		
			}
		});

		//返回上级窗口
		btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});		
				
		//交通信息
		View Tdeal = findViewById(R.id.Tdeal);
		Tdeal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ToolsActivity.this);
				// The default of true means a missing key counts as not logged in, so a fresh
				// install always goes to LoginActivity first.
				if (sp.getBoolean("isNoLogin", true)) 
				{
					Intent intent = new Intent();
					intent.setClass(ToolsActivity.this, LoginActivity.class);
					startActivity(intent);					
				} 
				else 
				{
			      Intent intent = new Intent();
				  intent.setClass(ToolsActivity.this, TrafficInfoListAcitivity.class);
				  startActivity(intent);
				}				  					
			}
		});

		//4S店
		View My4Shop = findViewById(R.id.My4Shop);
		My4Shop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ToolsActivity.this);
				// Same login gate as the traffic tile. Only a logged-in user starts the network
				// check, and only the check's result decides the next screen.
				if (sp.getBoolean("isNoLogin", true)) 
				{
					Intent intent = new Intent();
					intent.setClass(ToolsActivity.this, LoginActivity.class);
					startActivity(intent);					
				} 
				else 
				{
			      	// 已登录
					CheckMyShop = new CheckMyShopTask().execute();
				}					
			}
		});
			
		// 路况信息
		View RoadInfor = findViewById(R.id.RoadInfor);
		RoadInfor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ToolsActivity.this, RoadNewsListActivity.class);
				startActivity(intent);				
			}
		});
			
		// 立刻查天气
		View WeatherInfor = findViewById(R.id.WeatherInfor);
		WeatherInfor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ToolsActivity.this, Weather_WebActivity.class);
				startActivity(intent);
			}
		});
		
		// 指南针
		View Compass = findViewById(R.id.Compass);
		Compass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ToolsActivity.this, com.jalriza.activity.Compass.class);
				startActivity(intent);
			}
		});
		
		// 寻求路边救援
		View RoadRescue= findViewById(R.id.RoadRescue);
		RoadRescue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ToolsActivity.this, EmergencyListActivity.class);
				startActivity(intent);
			}
		});

		// 水平仪
		View Gradienter= findViewById(R.id.Gradienter);
		Gradienter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ToolsActivity.this, GradienterActivity.class);
		    	startActivity(intent);
			}
		});	
		
		// 找代驾
		View RepDrive= findViewById(R.id.RepDrive);
		RepDrive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ToolsActivity.this, ReplaceDriveListActivity.class);
		    	startActivity(intent);
			}		
						
		});	
		
		// 我的位置
		View MyLocation= findViewById(R.id.MyLocation);
		MyLocation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ToolsActivity.this, ShowMyPositionActivity.class);
		    	startActivity(intent);
			}
		});			
		
        footAdapter f = new footAdapter();
        f.addFoot(this, this);		
	}

	
	/**
	 * Asks the user to agree to location use before opening ShowMyPositionActivity. The cancel
	 * button has an empty handler, so the dialog just closes and nothing is started.
	 */
	private void showTips(){
		new AlertDialog.Builder(ToolsActivity.this)
    	.setTitle("提示")
    	.setMessage("此功能将使用您的位置")
    	.setPositiveButton("确定",
    	new DialogInterface.OnClickListener() {
    	@Override
    		public void onClick(DialogInterface dialog, int which) {
    		Intent intent = new Intent();
			intent.setClass(ToolsActivity.this, ShowMyPositionActivity.class);
	    	startActivity(intent);
    	}})
    	.setNegativeButton("取消",
    	new DialogInterface.OnClickListener() {
    	@Override
    		public void onClick(DialogInterface dialog, int which) {
    		}
        }).create().show();				
		
	}
	/**
	 * Runs in AsyncTask order: onPreExecute shows the dialog on the UI thread, doInBackground does
	 * the network call off it, then onPostExecute or onCancelled runs back on the UI thread.
	 */
	private class CheckMyShopTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ToolsActivity.this);
			// A missing username gives null, which is passed to checkMyShop as it is.
			String phone = sp.getString("username", null);
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.3", null,
					false);
			IEasy ieasy = new IEasy(httApi);
			flag = ieasy.checkMyShop(phone);
			// Always returns true. onPostExecute ignores the value and reads flag instead.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// endpost starts the next activity before the dialog is dismissed. The dialog has no
			// cancel listener, so even if the user cancels it this still runs when the task ends.
			endpost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			// A cancelled task skips endpost, so no screen is opened.
			dismissProgressDialog();
		}
	}
    
	/**
	 * Routes on flag. For example, flag 0 starts BoundHintActivity, flag 37 starts
	 * My4ShopServerActivity with extra "merchantId" = 37, and flag -1 starts nothing.
	 */
	private void endpost() {
		Intent intent = new Intent();
		if(flag!= -1){
			if(flag==0) {
				intent.setClass(ToolsActivity.this, BoundHintActivity.class);
				startActivity(intent);	
			}			
			else {
				int merchantId=flag;
		   		Bundle bundle = new Bundle();
		   		bundle.putInt("merchantId", merchantId);
		   		intent.putExtras(bundle);
				intent.setClass(ToolsActivity.this, My4ShopServerActivity.class);
				startActivity(intent);	
			}
		}

	   		// Runs in all three cases, including -1, so the log shows every result.
	   		Log.i(TAG,  String.valueOf(flag));
	}
	
	/**
	 * Creates the dialog on the first call only and shows the same instance on later calls.
	 * setCancelable(true) lets the back key close it.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(ToolsActivity.this);
			dialog.setTitle("获取4S店信息");
			dialog.setMessage("正在获得4S店信息，请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();

		return mProgressDialog;
		
	}

	private void dismissProgressDialog() {
		// make Progress Dialog disappear
		try {
			// dismiss can throw IllegalArgumentException when the dialog's window is no longer
			// attached. That case is swallowed so the task's callbacks finish quietly.
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// ignore it
		}
	}
}
