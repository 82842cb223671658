/*
 * Shows the insurance service screen with the phone number of the merchant from the intent's
 * merchantInfo extra. The first title button only finishes the activity, and the shared footer is
 * attached once the phone text is in place.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.MerchantTypes;

public class FSInsuranceActivity extends Activity {

	private static final String TAG = "FSInsuranceActivity";
	private Button btn_cancle;
	private MerchantTypes merchantTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fsinsurance);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		TextView textTile = (TextView) findViewById(R.id.textTile);
		textTile.setText("代办保险");

		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The extras and "merchantInfo" must be present or the getMerphone calls fail.
		merchantTypes = (MerchantTypes) this.getIntent().getExtras()
				.get("merchantInfo");
		Log.i(TAG, merchantTypes.getMerphone());

		TextView phoneTextView = (TextView) findViewById(R.id.fsinsurance);
		// The view shows the getMerphone value exactly as returned, and the value is also logged
		// above.
		phoneTextView.setText(merchantTypes.getMerphone());
		// The footer helper receives this activity for both of its parameters.
		footAdapter f = new footAdapter();
		f.addFoot(FSInsuranceActivity.this, FSInsuranceActivity.this);
	}
}
