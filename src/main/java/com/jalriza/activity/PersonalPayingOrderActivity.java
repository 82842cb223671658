/*
 * Shows the logged-in user's orders in a list. onCreate starts an OrderTask, which fetches the
 * orders on a worker thread while a progress dialog is up. Its onPostExecute then calls endPost,
 * which binds the list to an adapter and handles row taps. A tapped order whose pay flag is 1 only
 * gets a toast; any other order is passed as a parcelable under "porder" to OrderDetailAcitivty.
 * mOrderlist is assigned on the worker thread and read on the UI thread only after the task has
 * finished.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalriza.adapter.POrderAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderParentsTypes;

import java.util.ArrayList;
import java.util.List;

public class PersonalPayingOrderActivity extends Activity{
	 static String TAG = "PersonalPayingOrderActivity";
	 static boolean DEBUG = false;
	 ListView mOrderListview = null; 
	 /**
	  * Replaced as a whole in doInBackground by the query result, so the adapter and click handler
	  * always see the list from the latest completed fetch.
	  */
	 List<OrderParentsTypes> mOrderlist = new ArrayList<OrderParentsTypes>();
	 POrderAdapter morderAdapter;
	 AsyncTask<Void,Void,Boolean> morderTask;
	 private ProgressDialog mProgressDialog;
	 private ProgressDialog mProgress = null;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        if(DEBUG){
	        	Log.d(TAG, "onCreate");
	        }
	        setContentView(R.layout.list);
	        mOrderListview = (ListView)findViewById(R.id.listview);
	        mOrderListview.setCacheColorHint(Color.TRANSPARENT);
	        //add foot
	 		footAdapter f = new footAdapter();
	 		f.addFoot(this,this);
	        ensureData();
	 }
	 
	 private void ensureData(){
		 morderTask = new OrderTask().execute();		 
	 }
	 
	 /**
	  * Runs on the UI thread from onPostExecute. A null or empty result shows the "no orders"
	  * toast and leaves the list with no adapter or click handler.
	  */
	 public void endPost() {
			 if(mOrderlist !=null && mOrderlist.size() != 0){
				    morderAdapter = new POrderAdapter(this, mOrderlist);
			        mOrderListview.setAdapter(morderAdapter);
			        mOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        	   public void onItemClick(AdapterView<?> arg0, View content, int arg2, 
			        			    long postion) {
			        		   if(DEBUG){
			        			   Log.d(TAG, "click postion arg2 is :"+arg2 + " postion is:"+postion);
			        		   }
			        		   // arg2 is the tapped row's position; it indexes mOrderlist directly
			        		   // because the adapter is built from this same list.
			        		   OrderParentsTypes order = mOrderlist.get(arg2);
			        		   if(order.getPayFlag() == 1){
			        			   Toast.makeText(PersonalPayingOrderActivity.this, "该订单已支付", Toast.LENGTH_LONG).show();   
			        		   }else{
			        			   Intent intent = new Intent(PersonalPayingOrderActivity.this, OrderDetailAcitivty.class);
			            		   Bundle bundle = new Bundle();
			            		   bundle.putParcelable("porder", order);
			            		   intent.putExtras(bundle);
			        			   PersonalPayingOrderActivity.this.startActivity(intent);
			        		   }			   
			        	   } 
			           });  
	          }else{
	        	  Toast.makeText(this, "暂无订单信息", Toast.LENGTH_SHORT).show();
	          }
	       
	  }
	 
      private class OrderTask extends AsyncTask<Void,Void,Boolean>{
  		 @Override
  		 protected void onPreExecute(){
  			 if(DEBUG){
  				 Log.d(TAG, "onPreExecute()");
  			 }
  			 showProgressDialog();
  		 }
  		 
  		 @Override
  		 protected Boolean doInBackground(Void... params) {
  			 // The phone stored under "username" chooses whose orders are queried; if nothing is
  			 // stored, null is passed to the query.
  			 String phone = PreferenceManager.getDefaultSharedPreferences(PersonalPayingOrderActivity.this).getString("username", null);
  		     if(DEBUG){ Log.d(TAG, "login phone is :"+ phone);}
  		     IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10",null,false);
  		     IEasy ieasy = new IEasy(httApi);
  		     // The task always returns true; an empty result is detected in endPost from the list
  		     // itself, not from this flag.
  		     mOrderlist = ieasy.query_porder(phone,null,"0","0");
  		     return true;
  		 }
  		  
  		 @Override
  		 protected void onPostExecute(Boolean result){
  			 endPost(); 
  			 dismissProgressDialog();
  		 }
  		
  		 @Override 
  		 protected void onCancelled(){
  			 dismissProgressDialog();
  		 }
      }
      
      /**
       * Creates the dialog once and reuses it, so repeated calls re-show one dialog instead of
       * stacking new ones.
       */
      private ProgressDialog showProgressDialog(){
  		if(mProgressDialog == null){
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
      
      
      /**
       * dismiss can throw IllegalArgumentException when the dialog's window is no longer attached,
       * for example after the activity has gone; that case is swallowed.
       */
      private void dismissProgressDialog(){
      	try{
      		    mProgressDialog.dismiss();
      	}catch(java.lang.IllegalArgumentException e){
      		//ignored
      	}
      }

	// A result that comes after the screen has gone is not shown.
	@Override
	protected void onDestroy() {
		// cancel(true) routes the task to onCancelled instead of onPostExecute, so endPost never
		// runs against a destroyed screen.
		morderTask.cancel(true);
		super.onDestroy();
	}
}
