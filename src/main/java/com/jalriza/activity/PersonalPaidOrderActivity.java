/*
 * Lists the logged-in user's orders and opens a detail screen for the one tapped. onCreate sets up
 * the list view and starts OrderTask through ensureData. The task reads "username" from the
 * default preferences and replaces mOrderlist with what IEasy.query_porder returns for that phone.
 * onPostExecute calls endPost, which either shows a toast saying there are no orders, or binds a
 * POrderAdapter plus a click listener. That listener sends the chosen OrderParentsTypes as the
 * Parcelable "porder" to PersonalPaidOrderDetailActivity.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.jalriza.adapter.POrderAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderParentsTypes;

import java.util.ArrayList;
import java.util.List;

public class PersonalPaidOrderActivity extends Activity {
	  static String TAG = "PersonalPaidOrderActivity";
    /**
     * While false, every log call guarded by DEBUG is skipped.
     */
    static boolean DEBUG = false;
    
    POrderAdapter morderAdapter;
    AsyncTask<Void, Void, Boolean> morderTask;
    
    ListView mOrderListview = null;
    /**
     * Starts empty and is replaced wholesale by the task, so endPost treats null and empty the
     * same way.
     */
    List<OrderParentsTypes> mOrderlist = new ArrayList<OrderParentsTypes>();
    
    private ProgressDialog mProgress = null;
    private ProgressDialog mProgressDialog;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(DEBUG)
            Log.d(TAG,"onCreate");
        setContentView(R.layout.list);
       
        mOrderListview = (ListView)findViewById(R.id.listview);
        // A transparent cache hint stops the list from drawing a solid background behind its rows
        // while scrolling.
        mOrderListview.setCacheColorHint(Color.TRANSPARENT);
        
        footAdapter foot = new footAdapter();
        foot.addFoot(this, this);
        
        ensureData();
        
    }
    

    private void ensureData() {
       morderTask = new OrderTask().execute();
    }
    
    
    public void endPost(){
    			
        // The null check is needed because the task stores whatever query_porder returns.
        if (mOrderlist == null || mOrderlist.size() ==0) {
            Toast.makeText(this, "暂无订单信息", Toast.LENGTH_SHORT).show();
        } 
        else{
            morderAdapter = new POrderAdapter(PersonalPaidOrderActivity.this, mOrderlist);
            mOrderListview.setAdapter(morderAdapter);
            mOrderListview.setOnItemClickListener(new OnItemClickListener() {
                // arg2 is the row position, and it indexes mOrderlist because the adapter was
                // built on that same list.
                public void onItemClick(AdapterView<?> arg0, View content, int arg2, long postion) {                        	
                    if(DEBUG)
                        Log.d(TAG,"click postion arg2 is :"+arg2 + " postion is:"+postion);
                    
                	OrderParentsTypes order = mOrderlist.get(arg2);
                	
                       Intent intent = new Intent(PersonalPaidOrderActivity.this,PersonalPaidOrderDetailActivity.class);
                       //用Bundle携带数据
                       Bundle bundle=new Bundle();
                       
                       
                       //传递参数
                       bundle.putParcelable("porder", order);               
                       
                       intent.putExtras(bundle);
                       PersonalPaidOrderActivity.this.startActivity(intent);
                    
                }
            });
            
        }
        
    }
    
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("订单");
            dialog.setMessage("亲，努力获取订单中，请稍等...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }
        mProgressDialog.show();
        return mProgressDialog;
    }

    private void dismissProgressDialog() {
        // Make sure the progress dialog is dismissed.
        try {
          mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }
    
    private class OrderTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        	 if(DEBUG)
        		 Log.d(TAG,"onPreExecute()");
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            //读取登录手机号
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PersonalPaidOrderActivity.this);
            // A missing login gives null, which is passed on to the query unchanged.
            String  phone  = prefs.getString("username", null);
            
            if(DEBUG)
            	Log.d(TAG,"login phone is :" +phone);
            
            IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10",null,false);
            IEasy ieasy = new IEasy(httApi);
            mOrderlist = ieasy.query_porder(phone, null, "1", "1");
             
            
       
            // Always true, and onPostExecute does not read it.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        	  
            // endPost runs before the dialog is dismissed; both run on the UI thread.
            endPost();
            dismissProgressDialog();
        }

        @Override
        protected void onCancelled() {
            dismissProgressDialog();
        }

    }
}
