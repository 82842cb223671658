/*
 * Hosts two tabs in a TabActivity, each embedding an activity through an Intent:
 * PersonalPayingOrderActivity first, then PersonalPaidOrderActivity, both with icon indicators.
 * After the tabs are added, each tab view's height is set from the screen height and its
 * background turned white. The first tab is then selected, and the title-bar button finishes the
 * activity.
 */
package com.jalriza.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public class TPersonalOrderCenterActivity extends TabActivity {
    TabWidget tw;
    private Button btn_new_carinfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set after it, so
        // textTile and titlebutton1 come from R.layout.title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.tpersonorder);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView mtitle=(TextView)this.findViewById(R.id.textTile);
        mtitle.setText("订单中心");
        Resources res = getResources(); // Resource object to get Drawables
      	TabHost tabHost = getTabHost();  // The activity TabHost
      	Intent intent;  // Reusable Intent for each tab
      	// Each spec gets its own tag, an indicator with blank text plus a drawable, and the Intent
      	// whose activity fills the tab.
      	intent = new Intent().setClass(this, PersonalPayingOrderActivity.class);
      	TabHost.TabSpec spec = tabHost.newTabSpec("PayingOrder").setIndicator(" ",
      					res.getDrawable(R.drawable.ic_tab_order)).setContent(intent);
      	tabHost.addTab(spec);

      	intent = new Intent().setClass(this, PersonalPaidOrderActivity.class);
      	spec = tabHost.newTabSpec("PaidOrder").setIndicator("",
      					res.getDrawable(R.drawable.ic_tab_order1)).setContent(intent);
      	tabHost.addTab(spec);
              tw=tabHost.getTabWidget();
              // Walks the tab views already added, so it must stay after both addTab calls; tabs
              // added later would keep their default height.
              for(int i=0;i<tw.getChildCount();i++)
              {
                   View view=tw.getChildTabViewAt(i);  //这里是获取到TabHost里的标签
                   DisplayMetrics dm=new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Height in pixels, chosen by exact screen height: 800 and 854 get 50, 960 gets
                // 60, and any other height gets 40. For example, 480x854 gives 50-pixel tabs and
                // 720x1280 gives 40. Each branch also prints the height to standard error.
                if(dm.heightPixels==800)
                {
                    System.err.println(dm.heightPixels);
                    view.getLayoutParams().height=50;  //设置高度
                } else if(dm.heightPixels==854)
                {
                    System.err.println(dm.heightPixels);
                    view.getLayoutParams().height=50;
                }else if(dm.heightPixels==960)
                {
                    System.err.println(dm.heightPixels);
                    view.getLayoutParams().height=60;
                }else
                { System.err.println(dm.heightPixels);
                    view.getLayoutParams().height=40;
                }
                view.setBackgroundColor(Color.WHITE);
              }
      	// Tab 0 is the one running PersonalPayingOrderActivity.
      	tabHost.setCurrentTab(0);
      	
      	btn_new_carinfo=(Button)this.findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TPersonalOrderCenterActivity.this.finish();
			}
		});
    }

    
    
    }
