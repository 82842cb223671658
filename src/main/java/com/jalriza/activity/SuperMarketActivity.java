/*
 * Shows the market screen with a custom title bar whose button closes the activity, adds the
 * shared footer through footAdapter, and opens DzxTicketActivity when the dzx view is tapped.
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

public class SuperMarketActivity extends Activity {
	private Button btn_new_carinfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView and its layout set
		// after it, which is why textTile and titlebutton1 can be found from R.layout.title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.super_market);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView mtitle=(TextView)this.findViewById(R.id.textTile);
		mtitle.setText("无忧商城");
		btn_new_carinfo=(Button)this.findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SuperMarketActivity.this.finish();
			}
		});
		footAdapter f=new footAdapter();
		f.addFoot(this, this);

		View dzx = findViewById(R.id.dzx);
		dzx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SuperMarketActivity.this, DzxTicketActivity.class);
				SuperMarketActivity.this.startActivity(intent);
			}
		});
	}

}
