/*
 * Binds a car to the user's phone: the button starts toBindTask, which shows the progress dialog,
 * sends the stored username and the typed plate to the server in the background, and turns the
 * returned status into a toast. "200" means the binding succeeded, "201" means the car is already
 * bound, and any other value, null included, is reported as a server or network error.
 * mProgressDialog is created once and reused by later requests.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;

/**
 *   绑定车辆
 */

public class BindToCarActivity extends Activity {

	private Button btn_cancle;
	private Button ToBind;
	private EditText EditCarNo;
	/**
	 * Holds the most recently started task. Each click starts a new one.
	 */
	private AsyncTask<Void, Void, Boolean> toBindTask;
	ProgressDialog mProgressDialog;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.to_bind_car);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        ((TextView) findViewById(R.id.textTile)).setText("绑定车辆");
        EditCarNo = (EditText) findViewById(R.id.car_no_to_bind);
        ToBind = (Button) findViewById(R.id.to_bind);
        ToBind.setOnClickListener(new android.view.View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				// An AsyncTask instance can execute only once, so every click creates a fresh one.
				toBindTask = new toBindTask().execute();
				
			}  		
        });
        btn_cancle =  (Button)findViewById(R.id.titlebutton1);
        btn_cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				finish();
			}
		});
		footAdapter f=new footAdapter();
		f.addFoot(this, this);
    }
    
    private class toBindTask extends AsyncTask<Void, Void, Boolean>
    {
    	/**
    	 * Set in doInBackground and read in onPostExecute. AsyncTask makes the background thread's
    	 * writes visible to the UI-thread callback.
    	 */
    	String flag;
		@Override
		protected Boolean doInBackground(Void... params) {
			SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(BindToCarActivity.this);  
			String  phone = mPreferences.getString("username", null);
			String CarNo = EditCarNo.getText().toString();
			flag = BindToCarActivity.this.checkBindedCar(phone,CarNo);
			// The Boolean result is not used; the outcome travels in flag.
			return null;
		}
		/**
		 * Runs on the UI thread before doInBackground, so the dialog is up before the request
		 * starts.
		 */
		protected void onPreExecute() {
			BindToCarActivity.this.showProgressDialog();
			super.onPreExecute();
		}
		
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
			BindToCarActivity.this.dismissProgressDialog();
			// The constant goes first, so a null flag falls through to the error toast.
			if("200".equals(flag))
			{
				 Toast toast = Toast
					        .makeText(getApplicationContext(), "已经发送！绑定手机成功！", Toast.LENGTH_LONG);
					        toast.setGravity(Gravity.CENTER, 0, 0);
					        toast.show();
			}
			else if("201".equals(flag))
			{
				 Toast toast = Toast
					        .makeText(getApplicationContext(), "操作失败！车辆已被绑定！", Toast.LENGTH_LONG);
					        toast.setGravity(Gravity.CENTER, 0, 0);
					        toast.show();	
			}
			else {
				Toast toast = Toast
				        .makeText(getApplicationContext(), "服务器网络出错！请稍后重试!", Toast.LENGTH_LONG);
				        toast.setGravity(Gravity.CENTER, 0, 0);
				        toast.show();
			}
			
		}
		@Override
		protected void onCancelled() {
			BindToCarActivity.this.dismissProgressDialog();
			
	        Toast toast = Toast
		        .makeText(getApplicationContext(), "发送取消。。。", Toast.LENGTH_LONG);
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
		}
		
    
    }
    
    
    /**
     * Returns the server's status string as is; the endpoint is part of the client's base URL.
     */
    private String checkBindedCar(String phone, String CarNo){
    	//判断车辆是否被绑定
		IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("http://203.0.113.10:8083/iEasy/mvc/carbind/newbinder",null, false);
		IEasy ieasy = new IEasy(httpv1);
		String bindS = ieasy.getBindStatus(phone, CarNo);
		System.out.println(bindS);
		return(bindS);
		}
    
    /**
     * Built lazily and kept. Being cancelable, it can be dismissed with Back while the request
     * keeps running.
     */
    private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);

			dialog.setTitle("提示：");
			dialog.setMessage("正在发送你的请求，请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}
	
	/**
	 * Dialog.dismiss can throw IllegalArgumentException when the dialog's window is no longer
	 * attached, for example after the activity is gone; that case is ignored.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			
		}
	}
    
}
