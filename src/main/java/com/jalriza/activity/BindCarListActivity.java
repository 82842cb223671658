/*
 * Lists the user's bound cars, read from the "data" preferences as one semicolon-separated string
 * under "BindCarListString". Tapping a row opens CarControlActivity for that plate. If the string
 * is missing or empty, it opens BindCarHintActivity and finishes itself instead. The carNums array
 * backs both the adapter rows and the click handler, so a row's position is its index in that
 * array.
 */
package com.jalriza.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *   绑定车辆列表
 */

public class BindCarListActivity extends ListActivity {
	
	/**
	 * Stays null unless a non-empty string was stored, and the list has rows only in that case.
	 */
	private String[] carNums = null;
	private Button btn_cancle;
	AsyncTask<Void, Void, Boolean> getBindCarList;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.bind_car_list);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        ((TextView) findViewById(R.id.textTile)).setText("绑定车辆列表");
        btn_cancle =  (Button)findViewById(R.id.titlebutton1);
        btn_cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				finish();
			}
		});
        
        
        SharedPreferences carData = this.getSharedPreferences("data", MODE_PRIVATE);  
        String CarNumsString = carData.getString("BindCarListString", null);
        //注意分隔符
        if(CarNumsString != null && !CarNumsString.equals("")) 
        {
        	// For example, "A1;B2" gives ["A1","B2"]. String.split drops trailing empty pieces, so
        	// "A1;" gives one entry, but "A1;;B2" keeps an empty middle row.
        	carNums = CarNumsString.split(";");
        	
	        int nums = carNums.length;
	        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	        for (int i = 0; i < nums; i++) {
	    			HashMap<String, String> hashMap = new HashMap<String, String>();
	    			hashMap.put("car_num", carNums[i]);
	    			list.add(hashMap);
	    	}
	        // Each map's "car_num" value fills the R.id.car_num view of one list_item row.
	        SimpleAdapter simpleAdapter = new SimpleAdapter(
	    				this, list, R.layout.list_item, new String[] { "car_num"},
	    				new int[] { R.id.car_num });
	        setListAdapter(simpleAdapter);
        }
        else{
        	Intent intent = new Intent();
        	intent.setClass(this, BindCarHintActivity.class);
        	startActivity(intent);
        	// Finishing means Back from the hint screen skips this empty list.
        	finish();
        }
    		
    			// This runs in both branches, including the one that has just called finish.
    			footAdapter f=new footAdapter();
    			f.addFoot(this, this);
    }
    
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
			// position indexes carNums directly, because the adapter list was built in the same
			// order.
			System.out.println("Click on :  "+carNums[position]);

			Intent intent = new Intent();
			// The plate is passed under the "CarNo" key.
			intent.putExtra("CarNo", carNums[position]);
			intent.setClass(this, CarControlActivity.class);
			startActivity(intent);
		}
    
}
