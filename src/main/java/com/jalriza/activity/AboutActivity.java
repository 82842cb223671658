package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.ieasy.util.ApkInformation;

/**
 * The about page from the options menu: the app's name and version.
 */
public class AboutActivity extends Activity {
	private Button btn_cancle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) findViewById(R.id.textTile)).setText(R.string.about);
		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		TextView wh = (TextView) findViewById(R.id.wh);
		wh.setText(getString(R.string.app_name) + "\n" + getString(R.string.Version)
				+ ApkInformation.getVerName(this));
	}
}
