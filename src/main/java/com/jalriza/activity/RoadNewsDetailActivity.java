package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.TbRoadNewsTypes;

/**
 * Shows one road-news item, passed in the extras under "mnews": title, time and content.
 */
public class RoadNewsDetailActivity extends Activity {
    private Button btn_new_carinfo;
    private TbRoadNewsTypes mnews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//必须在setContentView()之前调用
        setContentView(R.layout.road_news_detail);//具体内容
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);//自定义标题栏

        TextView text = (TextView) findViewById(R.id.textTile);
        text.setText("路况详情");
        btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
        btn_new_carinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mnews = (TbRoadNewsTypes) getIntent().getExtras().getParcelable("mnews");
        ((TextView) findViewById(R.id.road_news_detail_title)).setText(mnews.getTitle());
        ((TextView) findViewById(R.id.road_news_detail_time)).setText(mnews.getNtime());
        ((TextView) findViewById(R.id.road_news_detail_content)).setText("    " + mnews.getContent());

        //添加页脚
        footAdapter f = new footAdapter();
        f.addFoot(this, this);
    }
}
