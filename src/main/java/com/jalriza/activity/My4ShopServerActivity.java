/*
 * Shows the service entries for one merchant, whose id comes in the "merchantId" extra. onCreate
 * starts get4Sinfo, which fetches that merchant's info list in the background and keeps the first
 * entry; onPostExecute then stores it in bundle2 as "merchantInfo". The consult, promotion,
 * insurance and commission entries pass bundle2 on, so they carry merchantInfo only if tapped
 * after the fetch completes. The appointment entry goes to LoginActivity when no login is stored;
 * otherwise it passes the id and merchant directly.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.jalriza.ieasy.types.MerchantTypes;

import java.util.ArrayList;
import java.util.List;

public class My4ShopServerActivity extends Activity{

	protected static final String TAG = "My4ShopServerActivity";
	protected static final boolean DEBUG = false;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void,Void,Boolean> get4Sinfo;
	/**
	 * Static, so it is shared across instances; the home button finishes each non-null entry in
	 * it.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	private List<MerchantTypes> list = new ArrayList<MerchantTypes>();
	MerchantTypes merchantTypes;
	int merchantId = 0;
	private Button btn_cancle;
	private Bundle bundle2 = new Bundle();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 表示该窗口需要显示自定义标题
		setContentView(R.layout.my4shop);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView tv = (TextView) findViewById(R.id.textTile); // 设置标题
		tv.setText("我的4S店");
		// Requires the extras to contain "merchantId" as an Integer, which is unboxed into the int
		// field.
		merchantId = (Integer) getIntent().getExtras().get("merchantId");
		Log.i(TAG, ""+merchantId);
		Button btn_home = (Button) findViewById(R.id.titlebutton2);
		btn_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (int i = 0; i < activityList.size(); i++) {

					if (null != activityList.get(i)) {
						activityList.get(i).finish();

					}
				}
				// This screen and every listed activity are finished before MainActivity starts.
				finish();
				Intent intent = new Intent();
				intent.setClass(My4ShopServerActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		View Consult=findViewById(R.id.Consult);
		Consult.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent();
				intent.setClass(My4ShopServerActivity.this, FSConsultActivity.class);
				intent.putExtras(bundle2);
				startActivity(intent);
			}
		});

		
		View Promotion=findViewById(R.id.Promotion);
		Promotion.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent();
				intent.setClass(My4ShopServerActivity.this, FSPromotionActivity.class);
				intent.putExtras(bundle2);
				startActivity(intent);
			}
		});

		
		View MakeAppointment=findViewById(R.id.MakeAppointment);
		MakeAppointment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(My4ShopServerActivity.this);
				// Uses the same "isNoLogin" key that a successful LoginTask sets to false,
				// defaulting to true when absent.
				if (prefs.getBoolean("isNoLogin", true)) {
					Intent intent = new Intent();
					intent.setClass(My4ShopServerActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} 
				else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("merchantId", merchantId);
					// merchantTypes stays null until get4Sinfo has finished, so an early tap
					// passes a null parcelable.
					bundle.putParcelable("merchantInfo", merchantTypes);
					intent.putExtras(bundle);
					intent.setClass(My4ShopServerActivity.this,
							FSAppointmentActivity.class);
					startActivity(intent);
				}
				
			}
		});

		
		View Insurance=findViewById(R.id.Insurance);
		Insurance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent();
				intent.setClass(My4ShopServerActivity.this, FSInsuranceActivity.class);
				intent.putExtras(bundle2);
				startActivity(intent);
			}
		});

		
		View Commission=findViewById(R.id.Commission);
		Commission.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent();
				intent.setClass(My4ShopServerActivity.this, FSCommissionActivity.class);
				intent.putExtras(bundle2);
				startActivity(intent);
			}
		});

		
		footAdapter f = new footAdapter();
		f.addFoot(this, this);

		ensureData();
	}
	
	private void ensureData(){
		// The qualified name selects the nested task class, because the field has the same name;
		// the running task is kept in that field.
		get4Sinfo = new My4ShopServerActivity.get4Sinfo().execute();
	}
	
	private ProgressDialog showProgressDialog(){
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("获得4S店信息");
			dialog.setMessage("正在获得您的4S店信息，请稍等...");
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
	private class get4Sinfo extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected void onPreExecute() {
			My4ShopServerActivity.this.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			final IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.10", null, false);
			// Assigns the shared fields from the background thread; list.get(0) assumes the
			// service returns at least one entry for this merchantId.
			list = new IEasy(httpv1).getMerchantinfoList(merchantId);
			merchantTypes = list.get(0);
			// The result is always true, and onPostExecute does not read it.
			return true;
			
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// endPost runs before the dialog is dismissed, so bundle2 already holds the merchant
			// by the time the screen is usable again.
			My4ShopServerActivity.this.endPost();
			My4ShopServerActivity.this.dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			My4ShopServerActivity.this.dismissProgressDialog();
		}
	}
	
	/**
	 * bundle2 is modified in place, and putExtras copies it at each tap, so only intents built
	 * after this call include "merchantInfo".
	 */
	private void endPost() {
		bundle2.putParcelable("merchantInfo", merchantTypes);
	}
}
