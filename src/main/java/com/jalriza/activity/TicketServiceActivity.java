/*
 * Timetable-lookup menu titled "时刻查询" with three entries that open the train, bus and air service
 * screens. Each entry starts its screen with an explicit intent and leaves this menu on the back
 * stack, while the title button closes the menu.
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

public class TicketServiceActivity extends Activity {
	 protected static final String TAG = "TicketServiceActivity";
	 static protected final boolean DEBUG = false;
	 private Button canclebtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView, and its layout is
		// set with setFeatureInt afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ticket_service);
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		 TextView type = (TextView) findViewById(R.id.textTile);
		 type.setText("时刻查询");
		 // The title bar's first button serves as back and finishes this screen.
		 canclebtn=(Button)findViewById(R.id.titlebutton1);
		 canclebtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					TicketServiceActivity.this.finish();
				}
			});
		View TrainService = findViewById(R.id.TrainService);
		TrainService.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {
            	Intent intent = new Intent();
                intent.setClass(TicketServiceActivity.this, TrainServiceActivity.class);
                startActivity(intent);
            }
        });
		
		View BusService = findViewById(R.id.BusService);
		 
		BusService.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {
            	Intent intent = new Intent();
                intent.setClass(TicketServiceActivity.this, BusServiceActivity.class);
                startActivity(intent);
            }
        });
		
		View AirService = findViewById(R.id.AirService);
		AirService.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {
            	Intent intent = new Intent();
                intent.setClass(TicketServiceActivity.this, AirServiceActivity.class);
                startActivity(intent);
            }
        });
		// Adds the same shared footer used by the other screens, passing this activity for both
		// arguments.
		footAdapter f = new footAdapter();
		f.addFoot(this,this);
	}
}
