/*
 * Hosts two appointment tabs for one merchant and passes that merchant on to them. It reads
 * merchantId and merchantInfo from the launching intent's extras and puts them back into the same
 * bundle. That bundle then goes to the car-list tab, to the appointment-list tab and to the screen
 * opened by the first title button. Tab heights are chosen from the screen height, and the first
 * tab is selected.
 */
package com.jalriza.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalriza.ieasy.types.MerchantTypes;

public class FSAppointmentActivity extends TabActivity {

	private Button btn_cancle;
	Button btn_new_carinfo;
	MerchantTypes merchantTypes;
	TabWidget tw;
	int merchantId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.scenicpage);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		TextView titleTextView = (TextView) findViewById(R.id.titlebar);
		titleTextView.setText(R.string.appointment_title);

		btn_cancle = (Button) findViewById(R.id.titlebutton2);
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Bundle bundle = getIntent().getExtras();
		// Both extras are required: a missing merchantId makes the Integer unboxing throw, and
		// missing extras fail on get.
		merchantId = (Integer) bundle.get("merchantId");
		merchantTypes = (MerchantTypes) bundle.get("merchantInfo");
		
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		// The same bundle is handed to the three screens launched below, so they receive the
		// merchant under these keys.
		bundle.putInt("merchantId", merchantId);
		bundle.putParcelable("merchantInfo", merchantTypes);		
		btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens AppointmentTrafficActivity with the same merchant extras.
				Intent intent = new Intent(FSAppointmentActivity.this,AppointmentTrafficActivity.class);
				intent.putExtras(bundle);
				FSAppointmentActivity.this.startActivity(intent);
			}
		});	
		
		//预约车辆信息的页面
		Intent intent = new Intent().setClass(this,
				AppointmentCarListAcitivity.class);
		intent.putExtras(bundle);		
		TabHost.TabSpec spec = tabHost
				.newTabSpec("MyCar")
				.setIndicator("",
						res.getDrawable(R.drawable.ic_tab_appointment1))
				.setContent(intent);
		tabHost.addTab(spec);
		
		//预约列表的页面
		intent = new Intent().setClass(this, AppointmentListAcitivity.class);
		intent.putExtras(bundle);
		spec = tabHost
				.newTabSpec("MyAppointment")
				.setIndicator("",
						res.getDrawable(R.drawable.ic_tab_appointment))
				.setContent(intent);
		tabHost.addTab(spec);
		intent.putExtras(bundle);
		tw = tabHost.getTabWidget();

		// 设置tab高度
		for (int i = 0; i < tw.getChildCount(); i++) {
			View view = tw.getChildTabViewAt(i);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			if (dm.heightPixels == 800) {
				view.getLayoutParams().height = 50;
			} else if (dm.heightPixels == 854) {
				view.getLayoutParams().height = 50;
			} else if (dm.heightPixels == 960) {
				view.getLayoutParams().height = 60;
			} else {
				view.getLayoutParams().height = 40;
			}
			view.setBackgroundColor(Color.WHITE);
		}
		// Tab 0 is the car-list tab, because it was added first.
		tabHost.setCurrentTab(0);

	}
}
