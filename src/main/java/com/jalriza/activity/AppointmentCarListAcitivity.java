/*
 * Shows the signed-in user's cars, fetched from a remote service, in a list, and lets the user
 * open or delete one. CarListTask fills list in the background, then endPost either leaves for
 * TrafficActivity when nothing came back or binds the rows and installs the tap handler. A long
 * press copies plate, type, city and one identifier from the row's text views into fields, then
 * asks for confirmation. Only after that does deletCar read those fields and, on success, reload
 * through onRestart.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.TrafficAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.MerchantTypes;
import com.jalriza.ieasy.types.OfficeTrafficNewsTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;

import java.util.ArrayList;
import java.util.List;

public class AppointmentCarListAcitivity extends Activity implements
		AdapterView.OnItemLongClickListener {
	private static final boolean DEBUG = false;
	private static final String TAG = "AppointmentCarListAcitivity";

	private ListView listview;
	private ProgressDialog mProgressDialog;
	
	/**
	 * Replaced wholesale by CarListTask; endPost and the tap handler index it by row position, so
	 * it must match the adapter built from it.
	 */
	private List<TrafficInfoTypes> list=new ArrayList<TrafficInfoTypes>();
	private Button btn_new_carinfo;
	private TrafficAdapter trafficAdapter = null;

	int merchantId=0;
	MerchantTypes merchantTypes;
	
	private List<OfficeTrafficNewsTypes> newslist=new ArrayList<OfficeTrafficNewsTypes>();
	public TextView officeNewstTextView;
	private Button titlebutton2;


	/**
	 * These car fields are written by onItemLongClick on the UI thread and read later by
	 * deletCar's background work, so a long press must precede each delete.
	 */
	private String phone;
	private String carNum;
	private String carType;
	private String carLastFour;
	private String carDriverNo;
	private String carCity;
	private AsyncTask<Void, Void, Boolean> mCarListTask;
	private AsyncTask<Void, Void, Boolean> deletCar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list3);
		
		Bundle bundle=getIntent().getExtras();
		// The caller must supply a "merchantId" extra; a missing key yields null, and unboxing
		// null throws NullPointerException.
		merchantId=(Integer)bundle.get("merchantId");
		merchantTypes=(MerchantTypes)bundle.get("merchantInfo");
		listview = (ListView) findViewById(R.id.listview);
		listview.setCacheColorHint(Color.TRANSPARENT);
		listview.setOnItemLongClickListener(this);

		footAdapter f = new footAdapter();
		f.addFoot(this, this);

		ensureData();
		

	}
	@Override
	protected void onRestart(){
		super.onRestart();
		// Hides the empty-list flag before reloading; deletCar also calls this method directly
		// after a successful delete to refresh the list.
		TextView tv = (TextView) findViewById(R.id.listflag);
		tv.setVisibility(View.GONE);

		ensureData();
	}
	private void ensureData() {
		// Each call starts a new load and overwrites the stored task reference.
		mCarListTask = new CarListTask().execute();
	}
	

	public void endPost() {

		// An empty or missing result never shows an empty list here; it redirects to
		// TrafficActivity and closes this screen.
		if (list == null||list.size()==0) {
			Intent intent = new Intent();
			intent.setClass(AppointmentCarListAcitivity.this, TrafficActivity.class);
			startActivity(intent);
			AppointmentCarListAcitivity.this.finish();

			return;
		}

		trafficAdapter = new TrafficAdapter(this, list);
		listview.setAdapter(trafficAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	

			@Override
			public void onItemClick(AdapterView<?> arg0, View content, int arg2,
					long postion) {
				
				Intent in = new Intent(AppointmentCarListAcitivity.this,
						MyAppointmentDetailActivity.class);
				Bundle mBundle = new Bundle();
				TrafficInfoTypes car = list.get(arg2);
				// The trimmed type is written back into the list item before it is parcelled, so
				// the detail screen and later taps see it; repeating is harmless because the
				// result holds no colon.
				car.setCarType(splitCarType(car.getCarType()));
				mBundle.putParcelable("mcar", list.get(arg2));
				mBundle.putInt("merchantId", merchantId);

				in.putExtras(mBundle);
				AppointmentCarListAcitivity.this.startActivity(in);
			}

		});
	}

	/**
	 * 车类型为组合形式，只取冒号前的部分
	 */
	String splitCarType(String carType){
		// For example "A:B:C" returns "A"; a string without a colon comes back unchanged, and null
		// would throw.
		if(carType.indexOf(":")!=-1){
		return carType.substring(0, carType.indexOf(":"));
		}else{
		   return carType;	
		}
		
	}
	
	private ProgressDialog showProgressDialog() {
		// Built once and reused by every later load, so the title and message are set only the
		// first time.
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);

			dialog.setTitle("获取车辆信息");
			dialog.setMessage("亲，正在努力获取车辆信息，请稍等...");

			dialog.setIndeterminate(true);
			dialog.setCancelable(true);

			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// Dismissing a dialog whose window is already detached throws IllegalArgumentException; it
		// is swallowed so a late callback does not crash the screen.
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}
	
	private class CarListTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
		
		showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			SharedPreferences share = PreferenceManager
					.getDefaultSharedPreferences(AppointmentCarListAcitivity.this);
			// Null when no "username" is stored; the value is passed to the service as is.
			String phone = share.getString("username", null);

			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null,
					false);
			IEasy ieasy = new IEasy(httApi);
			// Assigned on the worker thread; the UI only reads it in onPostExecute, which runs
			// after this returns.
			list = ieasy.getTrafficInfoList(phone);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		
			// endPost runs before the dialog is dismissed, so the dismiss is still attempted even
			// when endPost has just finished the activity.
			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			
		}
	}
	
	/**
	 * Loads newslist in the background and hands it to newsEndPost on the UI thread.
	 */
	private class GetOfficeTrafficNews extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
		
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null,
					false);
			IEasy ieasy = new IEasy(httApi);

			newslist=ieasy.getOfficeTrafficNewsList();
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			newsEndPost();
		}

		@Override
		protected void onCancelled() {
			
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		Log.e("onItemLongClick", view.toString()+"position="+position+";"+"id="+id);
		 SharedPreferences share = PreferenceManager
         .getDefaultSharedPreferences(AppointmentCarListAcitivity.this);
	       phone = share.getString("username", null);

		
		// Passing null as the convert view makes the adapter build a fresh row for this position
		// rather than reading the on-screen view; each of the three lookups builds its own row.
		TextView textview1=(TextView) parent.getAdapter().getView(position, null, null).findViewById(R.id.car_list_time);
		TextView textview2=(TextView) parent.getAdapter().getView(position, null, null).findViewById(R.id.car_list_address);
		TextView textview3=(TextView) parent.getAdapter().getView(position, null, null).findViewById(R.id.car_list_city);
		
		// The first five characters are dropped: for row text "abcdXY12", carNum is "Y12" and
		// carCity is "X", the character at index 4. Text shorter than five characters throws.
		carNum=textview1.getText().toString().substring(5).trim();
		carType=textview2.getText().toString().substring(5).trim();
		carCity=textview1.getText().toString().substring(4,5).trim();
		
		// Both identifiers are reset so values from an earlier long press are never sent with a
		// different car.
		carLastFour=carDriverNo="";
		// For these three city characters both identifiers go out empty.
		if(carCity.equals("辽") ||carCity.equals("鄂") ||carCity.equals("蒙") ){
			carLastFour="";
		}else{
			// The first four characters of the third row decide which field is filled from the
			// text after index 5; the other one is sent empty.
			String carFlag=textview3.getText().toString().substring(0,4).trim();
			Log.e("onItemLongClick",carFlag);
			if(carFlag.equals("车身架号")){
				carLastFour=textview3.getText().toString().substring(5).trim();
				Log.e("onItemLongClick", carLastFour);
			}else if(carFlag.equals("发动机号")){
				carDriverNo=textview3.getText().toString().substring(5).trim();
			}
		}
		
		showTips();
		return true;
	}
    
	private void showTips(){
		AlertDialog alertDialog = new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("是否删除本车辆信息") 
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runs only on the positive button; the negative button leaves the fields set but
				// sends nothing.
				deletCar=new deletCar().execute();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
		
			}
		})
		.create();
		alertDialog.show();

	}
	
	private class deletCar extends AsyncTask<Void, Void, Boolean> {
		private static final boolean DEBUG = false;
		private static final String TAG = "deletCar";
		
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httpv1=new IEasyHttpApiV1("203.0.113.10", null,
					false);
			IEasy ieasy=new IEasy(httpv1);
			// The result is the service's own success flag, passed straight to onPostExecute.
			boolean del_flag=ieasy.del_car(phone, carNum, carType, carLastFour, carCity,carDriverNo);
			return del_flag;
		}

		@Override
		protected void onPostExecute(Boolean del_flag) {
		
             if(del_flag){
            	 Toast.makeText(AppointmentCarListAcitivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            	 // Calls the lifecycle method directly to hide the flag and fetch the list again.
            	 onRestart();
             }else{
            	 Toast.makeText(AppointmentCarListAcitivity.this, "删除失败", Toast.LENGTH_LONG).show();
             }
		}

		@Override
		protected void onCancelled() {
	
		}
	}
	public void newsEndPost() {
		// A null list leaves the text view unchanged.
		if(newslist==null ||newslist.equals(null)){
			return;
		}
		String str="已处理：";
		for(OfficeTrafficNewsTypes officeTrafficNewsTypes:newslist){
			// Each item adds its id, phone, car number and content, separated by wide spaces,
			// after the fixed prefix.
			str+=officeTrafficNewsTypes.getId()+".　用户"+officeTrafficNewsTypes.getTelphone()+"的车辆"+officeTrafficNewsTypes.getCarNo()+officeTrafficNewsTypes.getContent()+"　　";
		}
		officeNewstTextView.setText(str);

	}
}
