/*
 * Opens the camera as soon as the screen is created and shows a confirm/cancel pair: OK moves on
 * to TrafficActivity, cancel goes to TrafficInfoListAcitivity.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

public class PhotographActivity extends Activity {
	private static final String TAG = "PhotographActivity";
	private static final boolean DEBUG = false;
	private Button btn_ok;
	private Button btn_return;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) findViewById(R.id.textTile)).setText("个人信息确认");
		// This second setContentView replaces the login layout, so both buttons below are looked
		// up in camera_surface.
		setContentView(R.layout.camera_surface);
		
		// Launch the camera to take a photo
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture activity is started on top of this one with request code 1, while the
		// buttons below are wired right away.
		startActivityForResult(intent, 1);
		
		btn_ok = (Button) findViewById(R.id.traffic_phonto_btnok);
		btn_return = (Button) findViewById(R.id.traffic_phonto_btncancel);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each button starts the next screen and then finishes this one, so pressing back
				// from there does not return here.
				Intent in = new Intent();
				in.setClass(PhotographActivity.this, TrafficActivity.class);
				startActivity(in);
				finish();
			}
		});

		btn_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent();
				in.setClass(PhotographActivity.this, TrafficInfoListAcitivity.class);
				startActivity(in);
				finish();
			}
		});
		//add foot
		footAdapter f = new footAdapter();
		f.addFoot(this,this);
	}
	
}
