package com.jalriza.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Search results for the "theSrhStr" text, shown as a map tab and a list tab. Both tabs receive
 * the text as "theName".
 */
public class LocolInfoActivity extends TabActivity{
	Button btn_back = null;
	String str;
	private static final int SRHRADIUS = 1;//搜索范围
	/**
	 * Only the map tab gets this radius string. The list tab receives no radius.
	 */
	String srhRadius = "5000";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//自定义标题栏
		setContentView(R.layout.locolinfo);
		//自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		TextView text = (TextView) findViewById(R.id.textTile); 
		
		Intent intent = getIntent();
		str = intent.getStringExtra("theSrhStr");
		
		// If the extra is missing, str is null and the title reads "null".
		text.setText("搜索：“" + str + "”");

		btn_back = (Button) findViewById(R.id.titlebutton1);

		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intentBaidu;
		Intent intentList;

		// Initialize a TabSpec for each tab and add it to the TabHost
		Drawable dw = getResources().getDrawable(R.drawable.map);
		intentBaidu = new Intent()
				.setClass(this, LocolInfoBaiduActicity.class);
		intentBaidu.putExtra("theName",str);
		intentBaidu.putExtra("srhRadius",srhRadius);
		spec = tabHost.newTabSpec("地图").setIndicator(
				"地图", dw).setContent(intentBaidu);

			// Tabs whose content is an Intent start their activities through this local activity
			// manager.
			tabHost.setup(this.getLocalActivityManager());

		tabHost.addTab(spec);

		Drawable dw2 = getResources().getDrawable(R.drawable.list);

		intentList = new Intent()
				.setClass(this, LocolInfoListActicity.class);
		intentList.putExtra("theName",str);
		spec = tabHost.newTabSpec("列表").setIndicator("列表",
				dw2).setContent(intentList);

		tabHost.setup(this.getLocalActivityManager());

		tabHost.addTab(spec);
		
		// Index 0 is the map tab, added first.
		tabHost.setCurrentTab(0);
	}

}
