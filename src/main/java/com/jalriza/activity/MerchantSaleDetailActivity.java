/*
 * Sets both the custom title bar and a detail text view from the "title" intent extra, then adds
 * the shared footer.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

public class MerchantSaleDetailActivity extends Activity {
	
	private Button mapButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 表示该窗口需要显示自定义标题
		setContentView(R.layout.merchant_sale_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		String title = getIntent().getStringExtra("title");
		TextView tv = (TextView) findViewById(R.id.textTile); // 设置标题
		tv.setText(title);
		TextView textview = (TextView) findViewById(R.id.titleDetail);
		// The title bar is set unconditionally, but the detail view keeps its layout text when the
		// extra is absent.
		if(title != null){
			textview.setText(title);
		}
		footAdapter f = new footAdapter();

		f.addFoot(this, this);
	}
}
