/*
 * Serves as the car-owner services menu: onCreate wires each tile to its screen, and several tiles
 * are gated by a login check against the "isNoLogin" preference. The 4S-shop tile runs
 * CheckMyShopTask, which asks the server about the user's shop on a background thread and stores
 * the answer in flag. endpost then turns flag into navigation. The public static activityList
 * holds activities that the home button finishes before returning to MainActivity.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;

import java.util.ArrayList;
import java.util.List;

public class OwnerServerActivity extends Activity {

	protected static final String TAG = "OwnerServerActivity";
	protected static final boolean DEBUG = false;
	/**
	 * Because it is static, it outlives any single instance of this screen; entries stay in the
	 * list after the home button finishes them, and null entries are skipped.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>(); // 销毁Activity
	/**
	 * Holds the result of the last shop check: -1 until a check completes, 0 when no shop is
	 * bound, and any other value is passed on as the merchant id.
	 */
	int flag = -1;

	private Button btn_new_carinfo;

	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Boolean> CheckMyShop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ownerserver);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		((TextView) this.findViewById(R.id.textTile)).setText("车主服务");

		Button btn_home = (Button) this.findViewById(R.id.titlebutton2);
		btn_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				int i;
				// Each non-null activity in the list is finished, this one too if it was added;
				// then this screen finishes and MainActivity is started.
				for (i = 0; i < activityList.size(); i++) {
					if (activityList.get(i) != null) {
						activityList.get(i).finish();
					}
				}
				finish();
				Intent intent = new Intent();
				intent.setClass(OwnerServerActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});

		btn_new_carinfo = (Button) this.findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// ----------------------------------【交易服务】
		View Tdeal = this.findViewById(R.id.Tdeal);
		Tdeal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(OwnerServerActivity.this);
				// The flag defaults to true, so a user with no stored value is treated as logged
				// out and sent to LoginActivity.
				Boolean isNoLogin = prefs.getBoolean("isNoLogin", true);
				if (isNoLogin) {
					Intent intent = new Intent();
					intent.setClass(OwnerServerActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(OwnerServerActivity.this,
							TrafficInfoListAcitivity.class);
					startActivity(intent);
				}
			}
		});

		// ----------------------------------【我的4S店】
		View My4Shop = this.findViewById(R.id.My4Shop);
		My4Shop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 查看是否登陆过
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(OwnerServerActivity.this);
				Boolean isNoLogin = prefs.getBoolean("isNoLogin", true);
				if (isNoLogin) {
					Intent intent = new Intent();
					intent.setClass(OwnerServerActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					// A new task is created on every tap because an AsyncTask instance can run
					// only once; the progress dialog is reused across taps.
					CheckMyShop = new CheckMyShopTask().execute();
				}
			}
		});

		// ---------------------------------【路况信息】
		View RoadInfor = this.findViewById(R.id.RoadInfor);
		RoadInfor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OwnerServerActivity.this,
						RoadNewsListActivity.class);
				startActivity(intent);
			}
		});

		// ---------------------------------【天气信息】
		View WeatherInfor = this.findViewById(R.id.WeatherInfor);
		WeatherInfor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(OwnerServerActivity.this,
						Weather_WebActivity.class);
				startActivity(intent);
			}
		});

		// ----------------------------【道路救援】
		View RoadRescue = this.findViewById(R.id.RoadRescue);

		RoadRescue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OwnerServerActivity.this,
						EmergencyListActivity.class);
				startActivity(intent);
			}

		});
		// ----------------------------【代驾服务】
		View RepDrive = this.findViewById(R.id.RepDrive);
		RepDrive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OwnerServerActivity.this,
						ReplaceDriveListActivity.class);
				startActivity(intent);
			}
		});

		// ----------------------------【实时油价】
		View GasPrice = this.findViewById(R.id.GasPrice);
		GasPrice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OwnerServerActivity.this,
						GasPriceActivity.class);
				startActivity(intent);
			}
		});

		// ----------------------------【我的位置】
		View MyLocation = this.findViewById(R.id.MyLocation);
		MyLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OwnerServerActivity.this,
						ShowMyPositionActivity.class);
				startActivity(intent);
			}
		});

		// ---------------------------------【底部】统一页面底部菜单
		footAdapter f = new footAdapter();
		f.addFoot(this, this);
	}
	/**
	 * Asks before opening ShowMyPositionActivity, and the negative button simply closes the
	 * dialog. The My Location tile opens that screen directly without this prompt.
	 */
	private void showTips() {
		AlertDialog alertDialog = new AlertDialog.Builder(
				OwnerServerActivity.this).setTitle("提示")
				.setMessage("此功能将使用您的位置").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setClass(OwnerServerActivity.this,
										ShowMyPositionActivity.class);
								startActivity(intent);

							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
		alertDialog.show();
	}
	private void endpost() {
		Intent intent = new Intent();
		// -1 means no answer was stored, so nothing opens. Example: flag 0 opens
		// BoundHintActivity, and flag 37 opens My4ShopServerActivity with 37 under "merchantId".
		// Any value other than -1 and 0, negative ones included, takes the second path.
		if (flag != -1) {
			if (flag == 0) {
				intent.setClass(this, BoundHintActivity.class);
				startActivity(intent);

			} else {
				int merchantId = flag;
				Bundle bundle = new Bundle();
				bundle.putInt("merchantId", merchantId);
				intent.putExtras(bundle);
				intent.setClass(this, My4ShopServerActivity.class);
				startActivity(intent);
			}

		}
		Log.i(TAG, String.valueOf(flag));
	}
	
	private class CheckMyShopTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {

			showProgressDialog();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {

	    	// A null phone is passed on when no "username" is stored; the login gate before this
	    	// task checks only the "isNoLogin" flag, not this value.
	    	String phone = PreferenceManager.getDefaultSharedPreferences(OwnerServerActivity.this).getString("username", null);
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10",
					null, false);
			IEasy ieasy = new IEasy(httApi);
			// flag is written here on the worker thread and read by endpost on the UI thread once
			// onPostExecute runs.
			flag = ieasy.checkMyShop(phone);
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			endpost();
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
			dialog.setTitle("获取4S店信息");
			dialog.setMessage("正在获得4S店信息，请稍等...");

			dialog.setIndeterminate(true);
			// Being cancelable, the back key closes only the dialog; the task still runs and
			// endpost can still navigate.
			dialog.setCancelable(true);

			mProgressDialog = dialog;
		}

		mProgressDialog.show();

		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		try {
			// Swallows the IllegalArgumentException that dismiss throws when the window is already
			// detached, such as after the activity has gone.
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// ignore
		}
	}
	
}
