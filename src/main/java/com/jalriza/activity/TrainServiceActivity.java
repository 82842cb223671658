/*
 * Collects a departure and an arrival station from two text fields and refuses to continue while
 * either is empty. Otherwise it opens the train list screen with the pair packed into a parcelable
 * train object. onCreate wires it together: the title bar's first button closes the screen, the
 * check button validates and then calls the listener's own ensuredate helper, and a footer is
 * attached last. sta_station and arr_station are rewritten on each click and then read by
 * ensuredate, so the helper must only run after the fields have been read.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.TbTrainType;

public class TrainServiceActivity extends Activity{
	protected static final String TAG = "TrainServiceActivity";
	protected static final boolean DEBUG = false;
	private Button canclebtn;
	private EditText start_station;
	private EditText arrive_station;
	public String sta_station;
	public String arr_station;
	private Button ticket_check;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, or
		// the custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.train_ticket);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView text=(TextView)findViewById(R.id.textTile);
        text.setText("火车时刻信息");
        canclebtn=(Button)findViewById(R.id.titlebutton1);
        canclebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TrainServiceActivity.this.finish();	
			}
		});
        
        ticket_check = (Button)findViewById(R.id.ticket_check);
        ticket_check.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// The flag starts true and only the empty-input branch clears it, so navigation
        		// happens only when both fields hold text.
        		boolean isStmountnull = true;
        		start_station = (EditText)findViewById(R.id.start_station);
        		arrive_station = (EditText)findViewById(R.id.arrive_station);
        		sta_station = start_station.getText().toString();
        		arr_station = arrive_station.getText().toString();
        		
        		// Only empty text is rejected; a field holding just a space, such as " ", passes
        		// this check and is sent on.
        		if (sta_station == null
        				|| sta_station.equals("")
						|| arr_station == null
						|| arr_station.equals(""))
				{
        			isStmountnull = false;
        			AlertDialog.Builder builder = new AlertDialog.Builder(TrainServiceActivity.this);
                    builder.setMessage("亲，起始站和终点站都不能为空噢")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener(){
        			public void onClick(DialogInterface dialog, int id){
        				dialog.dismiss();
        				}
        			});
        			AlertDialog alert = builder.create();
        			alert.show();	
				}
        		
				if (isStmountnull) {
					ensuredate();
				}
        	}
        	// Joins the two stations with "到", so start "A" and arrival "B" give "A到B". It stores
        	// that on a new TbTrainType and hands it to TrainListActivity under the key "mtrain",
        	// which the receiving screen must read with the same key.
        	private void ensuredate(){
        		TbTrainType train=new TbTrainType();
        		String temp =sta_station+"到"+arr_station;
        		train.setFromTo(temp); 			
        		String fromto = train.getFromTo();
        		Log.i(TAG,fromto);
        		Intent in = new Intent();
        		in.setClass(TrainServiceActivity.this, TrainListActivity.class);
        		Bundle bundle=new Bundle();  
        		bundle.putParcelable("mtrain",train);  
        		in.putExtras(bundle);  
        		TrainServiceActivity.this.startActivity(in);
        	}
			});
        
        footAdapter f=new footAdapter();
		f.addFoot(this,this);                   
	}
}
