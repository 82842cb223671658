/*
 * Shows the traffic violations for one car, received as the "mcar" Parcelable from the car list.
 * onCreate reads the car, and for "粤" cars also the authCode and sessionId extras, then starts
 * TViolateinfoTask. That task sends these values with the stored username to the violation service
 * on a worker thread. endPost then picks one outcome from the returned rows: an offer to switch to
 * a manual order, an inline message, a wrong-code dialog, or the list itself, whose items open
 * TrafficDetailActivity.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.adapter.TbViolateinfoAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.TbViolateTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.util.ArrayList;
import java.util.List;

public class TrafficListActivity extends Activity {

	private static final boolean DEBUG = false;
	private static final String TAG = "TrafficListActivity";

	private Button btn_new_carinfo;

	/**
	 * Replaced by the task's result; endPost inspects it and, when it is shown as a list, item
	 * clicks index into it.
	 */
	private List<TbViolateTypes> list = new ArrayList<TbViolateTypes>();

	private ListView listview;
	private AsyncTask<Void, Void, Boolean> mViolateinfoTask;
	/**
	 * Used by onCreate, the progress dialog title and every outgoing Intent, so a missing "mcar"
	 * extra fails with NullPointerException at getCarCity.
	 */
	private TrafficInfoTypes car;

	private TbViolateinfoAdapter trafficAdapter = null;

	private ProgressDialog mProgressDialog;
	/**
	 * sessionId and authCode stay empty unless the car's city is "粤"; for such cars they become
	 * null if the extras are absent.
	 */
	private String sessionId = "";
	private String authCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list);

		/* 標題欄 */
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) this.findViewById(R.id.textTile)).setText("交通违章明细");

		listview = (ListView) findViewById(R.id.listview);
		listview.setCacheColorHint(Color.TRANSPARENT);
		

		car = ((TrafficInfoTypes) this.getIntent().getParcelableExtra("mcar"));
		if(car.getCarCity().equals("粤")){
			authCode = this.getIntent().getStringExtra("authCode");
			sessionId = this.getIntent().getStringExtra("sessionId");
		}
		// onPostExecute runs on the UI thread, so it cannot run before onCreate returns and the
		// title button listener below is set.
		ensureData();
		
		
		
		// On this screen titlebutton1 closes the activity rather than adding a car.
		btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		footAdapter f = new footAdapter();
		f.addFoot(this, this);
		
		
	}

	protected void onRestart() {
		super.onRestart();
		((TextView) this.findViewById(R.id.listflag)).setVisibility(View.GONE);
	}

	/**
	 * 违章查询完成后显示结果或错误提示
	 */
	public void endPost() {

		// The checks run in this order: empty list, then a single error row reporting no record or
		// bad data, then a wrong code, then a single row with an error and no car number. Anything
		// else is shown as a list.
		if (list == null || list.size() == 0) {
			// Both buttons end this activity: the manual-order button forwards the same car to
			// TrafficManualActivity, and cancel just closes.
			Dialog dialog = new AlertDialog.Builder(this).setTitle("暂时无法查询")
					.setMessage("可选择手动下单")
					.setPositiveButton("手动下单",

					new DialogInterface.OnClickListener() {
						// 监听
						public void onClick(DialogInterface dialog, int which) {
							System.out.println("to 手动下单");
							Intent intent = new Intent();
							intent.setClass(TrafficListActivity.this,
									TrafficManualActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putParcelable("mcar", car);
							intent.putExtras(mBundle);
							startActivity(intent);
							finish();
						}
					}).setNegativeButton("取消",

			new DialogInterface.OnClickListener() {
				// 取消
				public void onClick(DialogInterface dialog, int which) {
					/* 使dialog屏幕消失 */
					dialog.dismiss();
					TrafficListActivity.this.finish();
				}
			}).create();// 創建

			dialog.show(); // 顯示
		} else if (list.size() == 1 && list.get(0).getError() != null
				&& (list.get(0).getError().equals("该交通违法无记录") || (list.get(0)
						.getError().indexOf("数据有误") > -1))) {
			// The message is shown inline in listflag rather than in a dialog, and the list view
			// gets no adapter.
			TextView tv = (TextView) this.findViewById(R.id.listflag);
			tv.setVisibility(View.VISIBLE);
			tv.setText(list.get(0).getError());
		} else if (list.size() == 1 && list.get(0).getError() != null
				&& (list.get(0).getError().equals("验证码错误") || (list.get(0)
						.getError().indexOf("数据有误") > -1))) {
			// Reached for a single row whose error is 验证码错误, since rows containing 数据有误 are taken
			// by the branch above; both buttons close the screen so the code can be entered again.
			Dialog dialog = new AlertDialog.Builder(this).setTitle("提示：")
					.setMessage("你填写的验证码有误！")
					.setPositiveButton("返回重填",

					new DialogInterface.OnClickListener() {
						// 监听
						public void onClick(DialogInterface dialog, int which) {
							/* 使dialog屏幕消失 */
							dialog.dismiss();
							TrafficListActivity.this.finish();
						}
					}).setNegativeButton("取消",

			new DialogInterface.OnClickListener() {
				// 取消
				public void onClick(DialogInterface dialog, int which) {
					/* 使dialog屏幕消失 */
					dialog.dismiss();
					TrafficListActivity.this.finish();
				}
			}).create();// 創建

			dialog.show(); // 顯示
		} else if (list.size() == 1
				// 返回的车辆信息为空
				&& (list.get(0).getCarNo() == null || list.get(0).getCarNo()
						.equals(""))
				// 交通违法信息错误
				&& (list.get(0).getError() != null)) {
			// Offers the same manual order as the empty case, for one row that carries an error
			// but no car number.
			Dialog dialog = new AlertDialog.Builder(this).setTitle("暂时无法查询")
					.setMessage("可选择手动下单")
					.setPositiveButton("手动下单",

					new DialogInterface.OnClickListener() {
						// 监听
						public void onClick(DialogInterface dialog, int which) {
							System.out.println("to 手动下单");
							Intent intent = new Intent();
							intent.setClass(TrafficListActivity.this,
									TrafficManualActivity.class);

							Bundle mBundle = new Bundle();

							mBundle.putParcelable("mcar", car);
							intent.putExtras(mBundle);
							startActivity(intent);
							finish();
						}
					}).setNegativeButton("取消",

			new DialogInterface.OnClickListener() {
				// 取消
				public void onClick(DialogInterface dialog, int which) {
					/* 使dialog屏幕消失 */
					dialog.dismiss();
					TrafficListActivity.this.finish();
				}
			}).create();
			// 創建

			dialog.show(); // 顯示

		} else {
			trafficAdapter = new TbViolateinfoAdapter(this, list);
			listview.setAdapter(trafficAdapter);
			listview.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View content,
						int arg2, long postion) {

					Intent in = new Intent(TrafficListActivity.this,
							TrafficDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putParcelable("mcar", car);
					// The element is cast to Parcelable at runtime, so TbViolateTypes must
					// implement it or the click throws ClassCastException.
					mBundle.putParcelable("mTbViolate", (Parcelable) list.get(arg2));
					in.putExtras(mBundle);
					startActivity(in);

				}
			});

		}

	}

	/**
	 * Called once from onCreate; keeping the task in a field lets onDestroy cancel it.
	 */
	private void ensureData() {
		mViolateinfoTask = new TViolateinfoTask().execute();
	}

	/**
	 * Built on first use, with the car's city and number as the title: city "粤" and number "A123"
	 * give "粤 A123".
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			String CarNo = car.getCarNo();
			dialog.setTitle(car.getCarCity() + " " + CarNo);
			dialog.setMessage("亲，正在努力获取违章信息，请稍等...");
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
			// This is a NO-OP; swallow it.
		}
	}

	private class TViolateinfoTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			System.out.println("提交验证码：" + authCode);
			System.out.println("ID：" + sessionId);

			String phone = PreferenceManager.getDefaultSharedPreferences(
					TrafficListActivity.this).getString("username", null);

			String host = "203.0.113.10";
			String path = null;
			IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1(host, path, DEBUG);

			// The car, the stored username and the code pair go to the configured violation URL;
			// for cars not from "粤", sessionId and authCode are empty strings.
			list = new IEasy(httpv1).getTbViolateinfoList(
					IEasyConfirgured.IEASY_SERVICE_TBVIOLATEINFO_URL, car, phone, sessionId, authCode);

			// Always true; endPost judges the outcome from the list alone.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// endPost may show a dialog or finish the activity; the progress dialog is dismissed
			// after it in every case.
			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}

	// A result that comes after the screen has gone is not shown.
	@Override
	protected void onDestroy() {
		// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, which
		// dismisses the progress dialog without running endPost.
		mViolateinfoTask.cancel(true);
		super.onDestroy();
	}
}
