package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

/**
 * The hairy-crab voucher introduction, opened from the banner of the voucher list: a fixed title,
 * an image, the introduction text and the shared footer.
 */
public class DzxDetailActivity extends Activity
{
  private Button btn_new_carinfo;
  public ImageView image;
  public TextView text;
  private TextView infoDetail;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.dzx_infor_detail);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);

    text = (TextView)findViewById(R.id.textTile);
    text.setText("大闸蟹礼券介绍");

    btn_new_carinfo = (Button)findViewById(R.id.titlebutton1);
    btn_new_carinfo.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
        	DzxDetailActivity.this.finish();
        }
    });

    image = (ImageView)findViewById(R.id.imgDetail);
    infoDetail = (TextView)findViewById(R.id.infoDetail);
    image.setImageResource(R.drawable.dzx);
    infoDetail.setText("　　大闸蟹礼券可在“无忧商城”购买，凭券到指定商户提取大闸蟹。购买与使用办法见“大闸蟹礼券”列表及礼券使用说明。");
    footAdapter f = new footAdapter();
    f.addFoot(this, this);
  }

}
