/*
 * Lists the logged-in user's orders. onCreate sets up the custom title and the list, then starts
 * OrderTask. OrderTask shows a progress dialog and fetches the orders for the phone number stored
 * under "username" in the default preferences on a background thread. It then hands back to
 * endPost on the UI thread, which binds the list to the ListView or shows a toast when it is
 * empty. mOrderlist is the state shared by the worker, endPost and the item-click handler, and
 * that handler opens the detail screen only for unpaid orders.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.OrderAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderTypes;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivtity extends Activity{

	static String TAG = OrderListActivtity.class.getSimpleName();
	static boolean DEBUG = false;
	private ProgressDialog mProgressDialog;
	
	ListView mOrderListview = null;
	OrderAdapter morderAdapter;
	List<OrderTypes> mOrderlist  = new ArrayList<OrderTypes>();
	AsyncTask<Void, Void, Boolean> morderTask;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(DEBUG) Log.d(TAG, "onCreate");
		
        // requestWindowFeature must run before setContentView, because Android throws if a feature
        // is requested once content has been added; the custom title layout can only be applied
        // after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
        setContentView(R.layout.list);        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
        ((TextView)this.findViewById(R.id.textTile)).setText("订单中心");
        
        mOrderListview = (ListView)this.findViewById(R.id.listview);
        // A transparent cache hint keeps the list background from being painted over with an
        // opaque colour while the list scrolls.
        mOrderListview.setCacheColorHint(Color.TRANSPARENT);
        
        footAdapter f = new footAdapter();
        f.addFoot(this,this);
        
        ensureData();
        
    }
    
	private ProgressDialog mProgress = null;

    /**
     * 
     * 启动执行http 请求
     */
    private void ensureData()
    {
    	morderTask = new OrderTask().execute();
    }
    
	//增加信息后一次更新
	public void endPost()
	{

		// A null result from the fetch is treated like an empty one: the toast shows and no
		// adapter or click listener is set.
		if (mOrderlist == null || mOrderlist.size() == 0)
		{
			Toast.makeText(this, "暂无订单信息", Toast.LENGTH_SHORT).show();

		} else
		{
			morderAdapter = new OrderAdapter(this, mOrderlist);
			mOrderListview.setAdapter(morderAdapter);
			mOrderListview.setOnItemClickListener(new OnItemClickListener()
			{

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id)
						{
							if(DEBUG) Log.d(TAG,"click postion arg2 is :"+position +" postion is:"+id);
							// position indexes mOrderlist directly, so the adapter must present
							// rows in the same order as this list. A payFlag of 1 stops here; any
							// other value opens OrderDetailAcitivty with the order parcelled under
							// "morder".
							OrderTypes order = mOrderlist.get(position);
							
							if(order.getPayFlag()==1)
							{
								Toast.makeText(OrderListActivtity.this, "该订单已支付", Toast.LENGTH_LONG).show();
							}
							else
							{

								Intent intent = new Intent(OrderListActivtity.this,OrderDetailAcitivty.class);
								Bundle bundle = new Bundle();
								bundle.putParcelable("morder",order);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
							
			});
		}
		
	}
    
    private class OrderTask extends AsyncTask<Void, Void, Boolean> {

    	@Override
    	protected void onPreExecute() {
    		if(DEBUG) Log.d(TAG,"onPreExecute()");
    		showProgressDialog();
    	}
    	
    	@Override
    	protected Boolean doInBackground(Void... params) {

    		// When no "username" is stored this is null, and it is passed to the request
    		// unchanged.
    		String phone = PreferenceManager.getDefaultSharedPreferences(OrderListActivtity.this).getString("username", null);
    		if(DEBUG) Log.d(TAG,"login phone is :"+phone);
    		IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10",
					null, false);
    		IEasy ieasy =new IEasy(httApi);
    		mOrderlist = ieasy.getAllOrderListByPhone(phone);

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


    /**
     * Creates the dialog once and reuses the same instance on later calls.
     */
    private ProgressDialog showProgressDialog() {
    	if (mProgressDialog == null) {
    		ProgressDialog dialog = new ProgressDialog(this);
    		dialog.setTitle("订单");
    		dialog.setMessage("亲，努力获取订单中，请稍等...");

    		dialog.setIndeterminate(true);
    		// Being cancelable, the back key closes only the dialog; no cancel listener is set, so
    		// the task keeps running and still calls endPost.
    		dialog.setCancelable(true);

    		mProgressDialog = dialog;
    	}

    	mProgressDialog.show();

    	return mProgressDialog;
    }
    
    private void dismissProgressDialog() {
    	try {
    		// dismiss throws IllegalArgumentException when the window is already detached, for
    		// example after the activity has gone, and that case is ignored so a late result does
    		// not crash.
    		mProgressDialog.dismiss();
    	} catch (IllegalArgumentException e) {
    		// ignore
    	}
    }
    
}
