/*
 * Shows fuel prices for a city picked from a spinner as a list. onCreate fills the spinner from
 * the gascity array, preselects entry CITY_NUMBER, stores that entry in the default shared
 * preferences under "province" and starts a fetch. The fetch task reads "province" back, loads
 * TbOil records through IEasy into tbOils, and on the UI thread onShowGasPrice turns each record
 * into four rows for a SimpleAdapter. A spinner selection repeats the same write-then-fetch order,
 * since the task learns the city only from the stored preference.
 */
package com.jalriza.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.TbOil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GasPriceActivity extends ListActivity{
	
	private Spinner spinner=null;
	/**
	 * Index into the gascity array used both to preselect the spinner and to seed the stored
	 * province, so the array needs more than 7 entries.
	 */
	private static final int CITY_NUMBER=7;
	static boolean DEBUG=false;
	/**
	 * Written by doInBackground on a worker thread and read in onPostExecute and onShowGasPrice on
	 * the UI thread; each fetch replaces it with whatever IEasy returns, null included.
	 */
	private List<TbOil> tbOils=new ArrayList<TbOil>();
	AsyncTask<Void, Void, Boolean> getGasPrice;
	/**
	 * Suffix appended to every price text, yuan per litre.
	 */
	private static final String PRICE_UNIT="(元/升)";
	private ProgressDialog mProgressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, or
		// the custom title layout cannot be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gaspricelist);
		this.getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.gasprice_title);
		((TextView) this.findViewById( R.id.gas_textTile)).setText("今日油价");
		// 实现主界面返回按钮响应
		Button btn_gasprice_back = (Button)this.findViewById(R.id.gas_titlebutton);
		btn_gasprice_back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();				
			}
		});
		spinner=(Spinner)findViewById(R.id.GasSpinner);
		List<String> list=buildSpinnerList();
		ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(
				this,android.R.layout.simple_spinner_item,list);
		arrayAdapter.setDropDownViewResource
		(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);
		spinner.setSelection(CITY_NUMBER,true);
		spinner.setPrompt("请选择城市");
		spinner.setOnItemSelectedListener(new SpinnerOnSelectedListener());
		// The default city is committed before ensureData so that doInBackground finds it; commit
		// writes synchronously, so the value is stored before the task starts.
		SharedPreferences pre=PreferenceManager.getDefaultSharedPreferences(GasPriceActivity.this);
	    SharedPreferences.Editor editor=pre.edit();
	    editor.putString("province",getResources().getStringArray(R.array.gascity)[CITY_NUMBER]);
	    editor.commit();
		ensureData();
	    footAdapter f = new footAdapter();
	    f.addFoot(this, GasPriceActivity.this);
	}
	private void ensureData()
	{	
		// A new task object is made per call because an AsyncTask instance can be executed only
		// once.
		getGasPrice=new getGasPrice().execute();
	}
	/**
	 * Creates the dialog lazily once per activity and reuses it; it is cancelable, but no cancel
	 * listener is set, so closing it leaves the task running.
	 */
	private ProgressDialog showProgressDialog() 
	{
		if (mProgressDialog == null) 
		{
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("获取油价信息");		
			dialog.setMessage("正在获取油价信息，请稍等...");			
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);				
			mProgressDialog = dialog;
		}	
		mProgressDialog.show();		
		return mProgressDialog;
	}
	private void dismissProgressDialog() 
	{
		try 
		{
			// dismiss throws IllegalArgumentException when the dialog's window is no longer
			// attached, and that case is ignored.
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {}
	}	
	private class getGasPrice extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		//重载预执行方法，执行异步任务的初始化
		protected void onPreExecute() 
		{
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(Void... params)
		{
			SharedPreferences pre=PreferenceManager.getDefaultSharedPreferences(GasPriceActivity.this);
			// "广东III" is returned only when no province has been stored; onCreate stores one
			// before the first fetch.
			String province=pre.getString("province", "广东III");
			IEasyHttpApiV1 httApi= new IEasyHttpApiV1("203.0.113.10",null,false);
			IEasy ieasy=new IEasy(httApi);	
			tbOils=ieasy.getGasPrice(province);
			// The result is always true; onPostExecute decides by inspecting tbOils instead.
			return true;
		}
		@Override
		//重载执行后方法，执行异步任务的结束操作
		protected void onPostExecute(Boolean result) 
		{
			dismissProgressDialog();
			// On a null or empty result the previous list adapter stays in place.
			if (tbOils == null ||tbOils.equals(null) ||tbOils.size()==0) return;
			onShowGasPrice();
		}
		@Override
		protected void onCancelled()
		{
			dismissProgressDialog();
		}		
	}
	public void onShowGasPrice()
	{
		ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
		// Each record yields four rows in fixed order 90, 93, 97 gasoline then 0 diesel; two
		// records give eight rows.
		for(TbOil tbOil:tbOils)
		{
			HashMap<String, String> item=new HashMap<String, String>();
            item.put("gas_name", "90号汽油");
            item.put("gas_price", tbOil.getGasoline90()+PRICE_UNIT);
            list.add(item);
            item=new HashMap<String, String>();
            item.put("gas_name", "93号汽油");
            item.put("gas_price", tbOil.getGasoline93()+PRICE_UNIT);
            list.add(item);
            item=new HashMap<String, String>();
            item.put("gas_name", "97号汽油");
            item.put("gas_price", tbOil.getGasoline97()+PRICE_UNIT);
            list.add(item);
            item=new HashMap<String, String>();
            item.put("gas_name", "0号柴油");
            item.put("gas_price", tbOil.getDiesel0()+PRICE_UNIT);
            list.add(item);
		}		
        // The two keys map in order onto the gas_name and gasprice views of gasprice_item.
        SimpleAdapter simpleAdapter=new SimpleAdapter(this,list,R.layout.gasprice_item,
        		new String[]{"gas_name","gas_price"},
        		new int[]{R.id.gas_name,R.id.gasprice}
        		);
        this.setListAdapter(simpleAdapter);        
	}
	//构建下拉列表的值
	public List<String> buildSpinnerList()
	{
		List<String> list=new ArrayList<String>();
		// Entries are copied in array order, so a spinner position equals the array index that
		// onItemSelected looks up.
		for(int i=0;i<getResources().getStringArray(R.array.gascity).length;i++)
		{
			list.add(getResources().getStringArray(R.array.gascity)[i]);			
		}
		return list;
	}
	//自己定义下拉列表监听器
		class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener
		{
			
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) 
			{
				  SharedPreferences pre=PreferenceManager.getDefaultSharedPreferences(GasPriceActivity.this);
				    SharedPreferences.Editor editor=pre.edit();
				    // position indexes the same gascity array the spinner was built from, so the
				    // stored name matches the shown one.
				    editor.putString("province",getResources().getStringArray(R.array.gascity)[position]);
				    editor.commit();
				ensureData();
			}
			public void onNothingSelected(AdapterView<?> arg0)
			{
				
			}			
		}
}
