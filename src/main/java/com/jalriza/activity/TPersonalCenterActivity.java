/*
 * Builds the personal-centre menu: each of five entries in R.layout.personal_center opens its own
 * activity through an explicit Intent. The title-bar button finishes this activity, and
 * footAdapter adds the shared footer. The screen keeps no state of its own; each tap just starts
 * the next screen on top of it.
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

public class TPersonalCenterActivity extends Activity {
	private Button btn_new_carinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title is requested before setContentView and filled after it, which is what
		// makes textTile and titlebutton1 findable below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.personal_center);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView mtitle=(TextView)this.findViewById(R.id.textTile);
		mtitle.setText("个人中心");
		View PasswordChange = findViewById(R.id.PasswordChange);
		PasswordChange.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TPersonalCenterActivity.this, PasswordChangeActivity.class);
				TPersonalCenterActivity.this.startActivity(intent);
			}
		});

		View OrderManager = findViewById(R.id.OrderManager);
		OrderManager.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TPersonalCenterActivity.this,
						TPersonalOrderCenterActivity.class);
				TPersonalCenterActivity.this.startActivity(intent);
			}
		});

		// ShoppingCar.class below is a class literal, so it names the activity type even though
		// this local View shares the name.
		View ShoppingCar = findViewById(R.id.ShoppingCar);
		ShoppingCar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TPersonalCenterActivity.this, ShoppingCar.class);
				TPersonalCenterActivity.this.startActivity(intent);
			}
		});
		
		View ChargeStandard = findViewById(R.id.ChargeStandard);
		ChargeStandard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TPersonalCenterActivity.this, VipChargeListActivity.class);
				TPersonalCenterActivity.this.startActivity(intent);
			}
		});
		
		View UserFeedback = findViewById(R.id.UserFeedback);
		UserFeedback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TPersonalCenterActivity.this, UserFeedbackActivity.class);
				TPersonalCenterActivity.this.startActivity(intent);
			}
		});
		// The title-bar button only finishes the activity, returning to whatever started it.
		btn_new_carinfo=(Button)this.findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TPersonalCenterActivity.this.finish();
			}
		});
		footAdapter f=new footAdapter();
		f.addFoot(this, this);
	}
}
