/*
 * Store menu screen with a custom title bar. Home finishes every activity registered in the static
 * activityList and this one, then opens MainActivity. Back only finishes this screen, the "dzx"
 * entry opens DzxTicketActivity, and the shared footer is added last.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoplistActivity extends Activity {

	protected static final boolean DEBUG=false;
	protected static final String TAG = "ShoplistActivity";
		/**
		 * Shared by every instance and by any other class that adds to it; the home button
		 * finishes each non-null entry.
		 */
		public static List<Activity> activityList = new ArrayList<Activity>();
		private Button btn_new_carinfo ;	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires a window feature to be requested before setContentView, and the custom
		// title layout can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shoplist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		 TextView titleText=(TextView)findViewById(R.id.textTile);
		    titleText.setText("无忧商城");   
		    
		    Button btn_home=(Button)findViewById(R.id.titlebutton2);
			btn_home.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    		// Finishing the registered activities first means the MainActivity started below
	    		// is not left with those screens stacked behind it.
	    		for(int i=0;i<ShoplistActivity.activityList.size();i++){
	    			if(null!= ShoplistActivity.activityList.get(i)){
	    				ShoplistActivity.activityList.get(i).finish();
	    			}
     			}
	    			ShoplistActivity.this.finish();
	    			Intent  intent=new Intent ();
	    			intent.setClass(ShoplistActivity.this, MainActivity.class);
		    		startActivity(intent);
	    			
	    		}
	    	});
			
			 //返回   
		    btn_new_carinfo=(Button)findViewById(R.id.titlebutton1);
		    btn_new_carinfo.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		ShoplistActivity.this.finish();
		    	
		    	
		    }
		   });
	
		 View dzx=findViewById(R.id.dzx);
		 dzx.setOnClickListener(new View.OnClickListener() {
			@Override
			 public void onClick(View arg0) {
				Intent mIntent = new Intent();
				mIntent.setClass(ShoplistActivity.this, DzxTicketActivity.class);
				startActivity(mIntent);
				 
			 }});
		 

	    	
	    	View CarControlPruduct=findViewById(R.id.car_control_product);
	    	CarControlPruduct.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						  }});
	    	
	    	
	    	footAdapter f = new footAdapter();
	    	f.addFoot(this, this);
	    	}

	
	

}
