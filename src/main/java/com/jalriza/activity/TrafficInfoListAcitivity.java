/*
 * Shows the signed-in user's registered cars, loaded from the server by a background task keyed by
 * the phone number stored under "username" in default preferences. When loading finishes, endPost
 * handles the result. If it is empty, the user is sent to TrafficActivity to add a car and this
 * screen closes. Otherwise the list is bound and each tap is routed by the car's city: "粤" cars
 * open TrafficActivity with changeTo6 set, and others open TrafficListActivity. A long press reads
 * car fields back from the row's views into activity fields, asks for confirmation, and the
 * deletCar task sends those fields to the server, reloading the list on success.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.TrafficAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OfficeTrafficNewsTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;

import java.util.ArrayList;
import java.util.List;

public class TrafficInfoListAcitivity extends Activity implements OnItemLongClickListener {

	private static final boolean DEBUG = false;
	private static final String TAG = "TrafficInfoListAcitivity";

	private Button btn_new_carinfo;
	private Button titlebutton2;

	/**
	 * Replaced wholesale by CarListTask.doInBackground; endPost and the item click listener index
	 * into it by position, so indices match the adapter built from it.
	 */
	private List<TrafficInfoTypes> list = new ArrayList<TrafficInfoTypes>();

	private ListView listview;
	private AsyncTask<Void, Void, Boolean> mCarListTask;

	private TrafficAdapter trafficAdapter = null;

	/**
	 * Created on the first showProgressDialog call and reused for later loads, such as the reload
	 * after a delete.
	 */
	private ProgressDialog mProgressDialog;
	 private AsyncTask<Void, Void, Boolean> deletCar;
	/**
	 * carNum through phone are set together on each long press and read by the deletCar task that
	 * the confirmation dialog starts.
	 */
	private String carNum;
	private String carType;
	private String carLastFour;
	private String carCity;
	private String carDriverNo;
	private String phone;
	 private AsyncTask<Void, Void, Boolean> getOfficeTrafficNews;
	 public TextView officeNewstTextView;
	 private List<OfficeTrafficNewsTypes>newslist = new ArrayList<OfficeTrafficNewsTypes>(); 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView; the custom title layout is
		// then applied after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list3);
		/*標題欄*/
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,	R.layout.titlebar);
		((TextView)this.findViewById(R.id.titlebar)).setText("车辆信息");

		/*新增车辆信息*/
		btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
					Intent in = new Intent(TrafficInfoListAcitivity.this, TrafficActivity.class);
					startActivity(in);
			}
		});
		
		/*執行返回按鈕*/
		titlebutton2 = (Button) findViewById(R.id.titlebutton2);
		titlebutton2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		listview = (ListView) findViewById(R.id.listview);
		listview.setCacheColorHint(Color.TRANSPARENT);
		// Long presses go to onItemLongClick from the start, while the short-click listener is
		// only attached in endPost once data exists.
		listview.setOnItemLongClickListener(this);
		
		footAdapter f = new footAdapter();
		f.addFoot(this, this);
		
		//初始化数据
		ensureData();
		
	}

	/**
	 * On returning to this screen the listflag view is hidden again; the car list is not reloaded
	 * here.
	 */
	protected void onRestart() {
		super.onRestart();
		((TextView)this.findViewById(R.id.listflag)).setVisibility(View.GONE);
	}
	
	/**
	 * 获取数据
	 */
	private void ensureData(){
		// Each call starts a new CarListTask and the field keeps only the latest one; it is called
		// from onCreate and after a successful delete.
		mCarListTask = new CarListTask().execute();
	}
	
	
	/**
	 * 车辆列表加载完成后显示；无车辆时跳转到新增车辆页面
	 */
	public void endPost() {

		// A null or empty result means no cars: the user goes straight to the add-car screen and
		// this activity finishes, so Back does not return to an empty list.
		if (list == null || list.size() == 0) {
			Intent in = new Intent(TrafficInfoListAcitivity.this, TrafficActivity.class);
			startActivity(in);
			this.finish();
		} else {
			// A fresh adapter is built on every load, so after a delete the view shows the
			// reloaded list.
			trafficAdapter = new TrafficAdapter(this, list);
			listview.setAdapter(trafficAdapter);
			
			listview.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View content,
						int arg2, long postion) {

					Intent in;
					TrafficInfoTypes car = list.get(arg2);
					// changeTo6 is true only for cars whose city is "粤", and those cars also open
					// TrafficActivity instead of the violation list.
					boolean changeTo6 = false;
					System.out.println("CarCity:"+car.getCarCity());
					if(car.getCarCity().equals("粤")){
						changeTo6 = true;
						
						in = new Intent(TrafficInfoListAcitivity.this,
								TrafficActivity.class);
					}else{
						in = new Intent(TrafficInfoListAcitivity.this,
								TrafficListActivity.class);
					}
					Bundle mBundle = new Bundle();
					// The stored type is cut at its first colon before parceling, so "X:Y" becomes
					// "X". This changes the list element itself, so a second tap finds no colon
					// and leaves it as it is.
					car.setCarType(splitCarType(car.getCarType()));
					mBundle.putParcelable("mcar", car);
					in.putExtra("changeTo6", changeTo6);
					in.putExtras(mBundle);
					startActivity(in);
					
				}
			});

		}

	}

	/**
	 * Returns the text before the first ':' or the whole string if there is none: "ab:cd:ef" gives
	 * "ab", and "abc" gives "abc". A null carType throws NullPointerException.
	 */
	String splitCarType(String carType){
		if(carType.indexOf(":") != -1){
			return carType.substring(0,carType.indexOf(":"));
		}
		return carType;
	}

	/**
	 * A single dialog is reused across calls. Because it is cancelable, Back can dismiss it, but
	 * that does not stop the task.
	 */
	private ProgressDialog showProgressDialog() {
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
	/**
	 * dismiss can throw IllegalArgumentException when the dialog's window is no longer attached,
	 * for example after the activity has gone; that exception is ignored.
	 */
	private void dismissProgressDialog() {
		 try {
	            mProgressDialog.dismiss();
	        } catch (IllegalArgumentException e) {
	            // This is a NO-OP; swallow it.
	        }
	}
	
	private class CarListTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			
			// The stored username is sent as the phone number; it is null if none was ever saved.
			String phone = PreferenceManager.getDefaultSharedPreferences(TrafficInfoListAcitivity.this).
						  getString("username", null);
			String host = "203.0.113.10";
			String path =  null;
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1(host,path,DEBUG);
		    IEasy ieasy  = new IEasy(httApi);
			// Assigned on the worker thread and read by endPost in onPostExecute on the UI thread.
			list = ieasy.getTrafficInfoList(phone);
			
		    // Always true; endPost decides the outcome from the list contents, not from this
		    // result.
		    return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			
			// endPost runs before the dialog is dismissed, so if endPost finishes the activity the
			// dismiss still goes through the helper that ignores a detached window.
			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			 dismissProgressDialog();
		}
	}
	/**
	 * Fetches office news into newslist on a worker thread, then hands off to newsEndPost on the
	 * UI thread.
	 */
	private class  GetOfficeTrafficNews extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			String host = "203.0.113.10";
			String path =  null;
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1(host,path,DEBUG);
			 IEasy ieasy  = new IEasy(httApi);
			 
			 newslist = ieasy.getOfficeTrafficNewsList();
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
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Log.e("onItemLongClick",view.toString()+"position="+position+";id="+id);
		
		 phone = PreferenceManager.getDefaultSharedPreferences(TrafficInfoListAcitivity.this).
				  getString("username", null);
		
		// The row text is read back from the adapter's view for this position rather than from the
		// list element, so the parsing below depends on how TrafficAdapter formats each row.
		TextView textview1  = (TextView) parent.getAdapter().getView(position, null, null).findViewById(R.id.car_list_time);
		TextView textview2  = (TextView) parent.getAdapter().getView(position, null, null).findViewById(R.id.car_list_address);
		TextView textview3  = (TextView) parent.getAdapter().getView(position, null, null).findViewById(R.id.car_list_city);
		 // textview1 is read as four prefix characters, then the city character, then the plate.
		 // For "ABCD粤X1234", carCity is "粤" and carNum is "X1234"; carType likewise drops the
		 // first five characters of textview2.
		 carNum = textview1.getText().toString().substring(5).trim();
		
		 carType = textview2.getText().toString().substring(5).trim();
		
		 carCity = textview1.getText().toString().substring(4, 5).trim();
		carLastFour = "";
		carDriverNo = "";
		
		// For these three cities neither a frame number nor an engine number is sent. For other
		// cities, the first four characters of textview3 say which of the two it holds, and the
		// value starts after a fifth character.
		if(carCity.equals("辽")||carCity.equals("鄂")||carCity.equals("蒙")){
			carLastFour = "";
		} else {
			String carFlag = textview3.getText().toString().substring(0, 4).trim();
			Log.e("onItemLongClick",carFlag);
			// A frame-number label fills carLastFour and an engine-number label fills carDriverNo;
			// any other label leaves both empty.
			if(carFlag.equals("车身架号")){
				carLastFour = textview3.getText().toString().substring(5).trim();
				Log.e("onItemLongClick",carLastFour);
			}else if(carFlag.equals("发动机号")){
				 carDriverNo = textview3.getText().toString().substring(5).trim();
				
			}
			
		}
		
		showTips();
		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
		
	}

	private void showTips(){
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("是否删除本车辆信息").setPositiveButton("确定",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// The task reads the fields set by the long press that opened this dialog.
						deletCar = new deletCar().execute();
					}
				}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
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

			String host = "203.0.113.10";
			String path =  null;
			IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1(host,path,DEBUG);

			// The boolean from del_car becomes the task result, and onPostExecute uses it to
			// choose the toast.
			boolean del_flag = new IEasy(httpv1).del_car(
						phone,carNum,carType,carLastFour,carCity,carDriverNo);
				
			return del_flag;
		}

		@Override
		protected void onPostExecute(final Boolean del_flag) {
			if (del_flag) {
				Toast.makeText(TrafficInfoListAcitivity.this, "删除成功",Toast.LENGTH_SHORT)
						.show();
				// On success the whole list is fetched again and endPost runs again; if the last
				// car was deleted, this leads to the add-car screen.
				ensureData();
				
			} else {
				Toast.makeText(TrafficInfoListAcitivity.this, "删除失败",Toast.LENGTH_LONG)
						.show();
			}
		}
		@Override
		protected void onCancelled() {
			 
		}
	}
	
	public void newsEndPost(){

		// Builds one string from every news item, each giving its id, the user's phone, the car
		// number and the content, followed by wide spaces, then gives the view focus.
		if (newslist != null && !newslist.equals(null) ) {
			String str = "已处理：";
			for(OfficeTrafficNewsTypes officeTrafficNewsTypes:newslist){
				str += officeTrafficNewsTypes.getId()+".　用户"+officeTrafficNewsTypes.getTelphone()+"的车辆"
					+officeTrafficNewsTypes.getCarNo()+officeTrafficNewsTypes.getContent()+"　　";
			}
			officeNewstTextView.setText(str);
			officeNewstTextView.requestFocus();
		}

	
	}
}
