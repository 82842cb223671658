/*
 * Fetches an order list in the background and shows it in a ListView. onCreate starts OrderTask,
 * which shows a progress dialog and queries orders for the phone number saved under "username" in
 * the default preferences. On completion, endPost binds the list, or shows a toast when there is
 * none. Tapping a row passes that order as a Parcelable to OrderDetailAcitivty. The task replaces
 * mOrderlist on the worker thread, and endPost reads it afterwards in onPostExecute.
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
import android.widget.ListView;
import android.widget.Toast;

import com.jalriza.adapter.POrderAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderParentsTypes;

import java.util.ArrayList;
import java.util.List;

public class TPersonalPaidOrderActivity extends Activity {
    static String TAG = "TPersonalPaidOrderActivity";
    /**
     * Gates every Log.d call in this class.
     */
    static boolean DEBUG = false;
    ListView mOrderListview = null;
    /**
     * Starts empty and is replaced as a whole by the query result; endPost treats a null result
     * like an empty one.
     */
    List<OrderParentsTypes> mOrderlist = new ArrayList<OrderParentsTypes>();
    private ProgressDialog mProgress = null;
    private ProgressDialog mProgressDialog;
    POrderAdapter morderAdapter;
    AsyncTask<Void, Void, Boolean> morderTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DEBUG) {
            Log.d(TAG, "onCreate");
        }

        setContentView(R.layout.list);
        mOrderListview = (ListView) findViewById(R.id.listview);
        mOrderListview.setCacheColorHint(Color.TRANSPARENT);
      	footAdapter f=new footAdapter();
      	f.addFoot(this, this);
        ensureData();
    }

    /**
     * 初始化并且查询订单信息
     */
    private void ensureData() {
        // Keeps the running task in morderTask.
        morderTask = new OrderTask().execute();
    }
    
    private class OrderTask extends  AsyncTask<Void, Void, Boolean>{
        
        @Override
        protected void onPreExecute(){
            if (DEBUG) {
                Log.d(TAG, "onPreExecute()");
            }
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A missing "username" yields null, which is passed to the query as is together with
            // null, "1" and "1". The method returns true in every case, and onPostExecute ignores
            // the result.
            SharedPreferences sharedUserInfo = PreferenceManager
                    .getDefaultSharedPreferences(TPersonalPaidOrderActivity.this);
            String phone = sharedUserInfo.getString("username", null);
            if (DEBUG) {
                Log.d(TAG, "login phone is :" + phone);
            }
            IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null,
                    false);
            IEasy ieasy = new IEasy(httApi);
            // Assigned on the worker thread; onPostExecute runs after doInBackground, so endPost
            // sees the new list.
            mOrderlist = ieasy.query_porder(phone, null, "1", "1");
            return true;
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            endPost();
            dismissProgressDialog();
        }
        
        /**
         * On cancellation onPostExecute does not run, so only the dialog is closed and the list
         * stays unbound.
         */
        @Override
        protected void onCancelled() {
            dismissProgressDialog();
        }
        
    }

    public void endPost() {
        // Null and empty both lead to the toast instead of an adapter.
        if (mOrderlist != null && mOrderlist.size() != 0) {
            morderAdapter = new POrderAdapter(this,
                    mOrderlist);
            mOrderListview.setAdapter(morderAdapter);
            mOrderListview
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View content,
                                int arg2, long postion) {
                            if (DEBUG) {
                                Log.d(TAG, "click postion arg2 is :" + arg2
                                        + " postion is:" + postion);
                            }
                            // The position arg2 indexes mOrderlist directly; this matches the rows
                            // because the adapter was built from this same list.
                            OrderParentsTypes morder = mOrderlist.get(arg2);
                            Intent intent = new Intent(
                                    TPersonalPaidOrderActivity.this,
                                    OrderDetailAcitivty.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("morder", morder);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
        } else {
            Toast.makeText(this, "暂无订单信息", Toast.LENGTH_SHORT).show();
        }
        
        
    }
    /**
     * Lazily builds one indeterminate, cancelable dialog and reuses it on later calls; cancelling
     * it with back only hides it and leaves the task running.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog =  new ProgressDialog(this);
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
        // dismiss can throw IllegalArgumentException when the dialog's window is no longer
        // attached, such as after the activity went away during loading; that case is ignored.
        try {
            mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // Ignore
        }
    }
    }
