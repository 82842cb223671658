/*
 * Shows the signed-in user's appointments, fetched from a remote service, and lets the user delete
 * one by long press. appointmentListTask replaces list in the background, and endPost then binds
 * it or, when nothing came back, clears the list and shows a message. A long press copies two time
 * strings from the row into fields and asks for confirmation. deletAppointment then sends those
 * fields with the stored phone and reloads through onRestart on success.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.jalriza.adapter.AppointmentAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.AppointmentTypes;
import com.jalriza.ieasy.types.MerchantTypes;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListAcitivity extends Activity implements
		AdapterView.OnItemLongClickListener {
	private static final boolean DEBUG = false;
	private static final String TAG = "AppointmentListAcitivity";

	private ListView listview;
	private ProgressDialog mProgressDialog;

	/**
	 * Replaced wholesale by appointmentListTask; the adapter built in endPost indexes into it.
	 */
	private List<AppointmentTypes> list=new ArrayList<AppointmentTypes>();
	private Button btn_new_carinfo;
	private AppointmentAdapter appointmentAdapter = null;

	int merchantId=0;
	MerchantTypes merchantTypes;
	

	private Button titlebutton2;


	/**
	 * These three fields are set by onItemLongClick and read by deletAppointment's background
	 * work, so the long press must come first.
	 */
	private String phone;
	private String confirmTime;
	private String appointmentTime;
	private AsyncTask<Void, Void, Boolean> appointmentAsyncTask;
	private AsyncTask<Void, Void, Boolean> deletAppointment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.list3);
		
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
		TextView tv = (TextView) findViewById(R.id.listflag);
		// Hides the empty message before reloading; deletAppointment also calls this method
		// directly after a successful delete.
		tv.setVisibility(View.GONE);
		ensureData();
	}
	private void ensureData() {
		// Each call starts a new load and overwrites the stored task reference.
		appointmentAsyncTask = new appointmentListTask().execute();
	}

	

	public void endPost() {
		// A null or empty result shows the message and empties the list view.
		if (list == null || list.size()==0) {
			// Clearing the adapter removes rows left from an earlier load, for example after the
			// last appointment was deleted.
			listview.setAdapter(null);

			TextView tv = (TextView) findViewById(R.id.listflag);
			tv.setVisibility(View.VISIBLE);
			tv.setText("您暂时还无任何预约信息。");
			
			return;
		}

		appointmentAdapter = new AppointmentAdapter(this, list);
		listview.setAdapter(appointmentAdapter);
	}

	String splitCarType(String carType) {
		// For example "A:B" returns "A"; without a colon the input is returned unchanged.
		if (carType.indexOf(":") != -1) {
			return carType.substring(0, carType.indexOf(":"));
		} else {
			return carType;
		}

	}

	private ProgressDialog showProgressDialog() {
		// Created on first use and reused for every later load.
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);

			dialog.setTitle("获取预约信息");
			dialog.setMessage("正在获取预约信息，请稍等...");

			dialog.setIndeterminate(true);
			dialog.setCancelable(true);

			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// An IllegalArgumentException from dismissing a detached dialog is swallowed so a late
		// callback cannot crash the screen.
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	private class appointmentListTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {

			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			SharedPreferences share = PreferenceManager
					.getDefaultSharedPreferences(AppointmentListAcitivity.this);
			// This local copy is used only for the fetch; the phone field used by deletion is set
			// separately in onItemLongClick.
			String phone = share.getString("username", null);

			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null,
					false);
			IEasy ieasy = new IEasy(httApi);
			// Assigned on the worker thread; endPost reads it afterwards on the UI thread through
			// onPostExecute.
			list = ieasy.getAppointmentinfoList(phone);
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

	

	

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		Log.e("onItemLongClick", view.toString()+"position="+position+";"+"id="+id);
		SharedPreferences share = PreferenceManager
				.getDefaultSharedPreferences(AppointmentListAcitivity.this);
		phone = share.getString("username", null);

		// A null convert view makes the adapter build a fresh row for the position instead of
		// reusing the visible one.
		TextView textview1 = (TextView) parent.getAdapter()
				.getView(position, null, null).findViewById(
						R.id.appointment_list_time);
		TextView textview2 = (TextView) parent.getAdapter()
		.getView(position, null, null).findViewById(
				R.id.appointment_list_contenttime);
		Log.e("onItemLongClick", phone);
		// Drops the first five characters: for "abcde10:30" the result is "10:30". Unlike the car
		// screen, nothing is trimmed, and text shorter than five characters throws.
		confirmTime=textview1.getText().toString().substring(5);
		appointmentTime=textview2.getText().toString().substring(5);
		Log.e("onItemLongClick", confirmTime);
		Log.e("onItemLongClick", appointmentTime);
		
		showTips();
		return true;
	}

	private void showTips() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("是否删除本预约信息")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion starts only from the positive button; cancelling leaves the
						// captured times unused.
						deletAppointment = new deletAppointment().execute();
						
					}
				}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
		alertDialog.show();

	}
	private class deletAppointment extends AsyncTask<Void, Void, Boolean> {
		private static final boolean DEBUG = false;
		private static final String TAG = "deletAppointment";
		
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httpv1=new IEasyHttpApiV1("203.0.113.10", null,
					false);
			IEasy ieasy=new IEasy(httpv1);
			// Success depends solely on the service's boolean answer for this phone and the two
			// time strings.
			boolean del_flag=ieasy.del_appointment(phone,confirmTime,appointmentTime);
			return del_flag;
		}

		@Override
		protected void onPostExecute(Boolean del_flag) {
		
             if(del_flag){
            	 Toast.makeText(AppointmentListAcitivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
            	 // Calls the lifecycle method directly so the list reloads and the empty message
            	 // is reset.
            	 onRestart();
             }else{
            	 Toast.makeText(AppointmentListAcitivity.this, "删除失败，预约时间已过或者网络错误！", Toast.LENGTH_LONG).show();
             }
		}

		@Override
		protected void onCancelled() {
	
		}
	}

}
