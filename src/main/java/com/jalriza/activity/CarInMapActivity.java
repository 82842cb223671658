/*
 * Shows the car's position in an embedded web page: a custom title bar whose button closes the
 * activity, the shared footer, and a WebView that loads a fixed map address with JavaScript and
 * zoom enabled.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

public class CarInMapActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.car_in_map);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		TextView text = (TextView) findViewById(R.id.textTile);
		text.setText("车辆位置");

		Button btn_new_carinfo = (Button) this.findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		footAdapter f = new footAdapter();
		f.addFoot(this, CarInMapActivity.this);

		WebView webView = (WebView) findViewById(R.id.webView01);
		// JavaScript is switched on so the map page can run its scripts; zoom settings add the
		// built-in controls.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// The query string is fixed here; nothing from the starting intent is added to it.
		String url = "http://maps.example/user/maps.aspx?car=XX0000&w=450&h=600";
		webView.loadUrl(url);
	}
}
