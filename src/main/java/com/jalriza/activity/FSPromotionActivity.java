/*
 * Shows the promotion screen, filling its one text view from the merchant passed in the intent's
 * merchantInfo extra. The first title button closes the screen, and the shared footer is attached
 * last.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.MerchantTypes;

public class FSPromotionActivity extends Activity {

	private static final String TAG = "FSPromotionActivity";
	private Button btn_cancle;
	private MerchantTypes merchantTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fspromotion);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		TextView textTile = (TextView) findViewById(R.id.textTile);
		textTile.setText("优惠促销");

		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The extras and "merchantInfo" must be present or getBeiyong1 fails.
		merchantTypes = (MerchantTypes) this.getIntent().getExtras()
				.get("merchantInfo");

		TextView phoneTextView = (TextView) findViewById(R.id.fspromotion);

		// The text comes from getBeiyong1 rather than the phone getter, although the variable is
		// named for a phone.
		phoneTextView.setText(merchantTypes.getBeiyong1());
		
		// The footer helper receives this activity for both of its parameters.
		footAdapter f = new footAdapter();
		f.addFoot(FSPromotionActivity.this, FSPromotionActivity.this);
	}
}
