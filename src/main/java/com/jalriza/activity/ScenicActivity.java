/*
 * Builds a two-tab screen whose tabs launch ScenicTicketActivity and ScenicAllListActivity. Each
 * tab shows only an icon. Tab heights are set from the exact screen height in pixels, and the
 * title button closes the screen.
 */
package com.jalriza.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public class ScenicActivity extends TabActivity{

    TabWidget tw;
    Button btn_new_carinfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, and the custom title layout is set right after
        // it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.scenicpage);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        //设置标题栏文本
        TextView text=(TextView)findViewById(R.id.textTile);
        text.setText(R.string.scenic_common_title);

        Resources res = getResources(); 
        TabHost tabHost = getTabHost(); 
        TabHost.TabSpec spec; 
        Intent intent; 

        intent = new Intent().setClass(this, ScenicTicketActivity.class);
        // The tag strings only identify the tabs; the empty label leaves just the drawable as the
        // indicator.
        spec = tabHost
        .newTabSpec("ArrScenic")
        .setIndicator("", res.getDrawable(R.drawable.ic_tab_scenic1))
        .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, ScenicAllListActivity.class);
        spec = tabHost.newTabSpec("EspPrice")
        .setIndicator("", res.getDrawable(R.drawable.ic_tab_scenic))
        .setContent(intent);
        tabHost.addTab(spec);
        tw = tabHost.getTabWidget();

        // Visits each tab view created by the two addTab calls above.
        for (int i = 0; i < tw.getChildCount(); i++) {

            View view = tw.getChildTabViewAt(i);

            // The display metrics are the same on every iteration; they are read again for each
            // tab.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Only exact matches count. Heights 800 and 854 give 50, 960 gives 60, and any other
            // value such as 720 or 1280 falls to 40. These are raw pixel values, not dp.
            if (dm.heightPixels == 800) {
                view.getLayoutParams().height = 50;

            } else if (dm.heightPixels == 854) {
                view.getLayoutParams().height = 50;

            } else if (dm.heightPixels == 960) {
                view.getLayoutParams().height = 60;

            } else {
                view.getLayoutParams().height = 40;

            }
            // Opaque white background for each tab.
            view.setBackgroundColor(0xffffffff);

        }
        // The first tab, ScenicTicketActivity, is shown on entry.
        tabHost.setCurrentTab(0);

        btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
        btn_new_carinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

}
