/*
 * Shows a fixed instructions screen for the gift voucher: a custom title bar whose button closes
 * the screen, a bundled image, and an empty detail text, followed by the shared footer.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.TbScenic;

public class DzxTicketDetailActivity extends Activity
{
  private static final String TAG = "DzxTicketDetailActivity";
  private static final  boolean DEBUG = false;
  private Button btn_new_carinfo;
  TbScenic tbscenic ; 
  private TextView scenicdetail;
  public ImageView image;
  String picURL ;
  String getIntroduction;
  AsyncTask<Void, Void, Boolean> mScenicTask ;
  private ProgressDialog mProgressDialog = null ;
  public TextView text;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The custom title feature has to be requested before setContentView, and its layout set
    // afterwards, so textTile can be found.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.dzx_ticket_detail);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
    
    text = (TextView)findViewById(R.id.textTile);
    text.setText("礼券使用说明");
    
    btn_new_carinfo = (Button)findViewById(R.id.titlebutton1);
    btn_new_carinfo.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
        	DzxTicketDetailActivity.this.finish();
        }
    });
    
    image = (ImageView)findViewById(R.id.imgDetail);
    scenicdetail = (TextView)findViewById(R.id.infoDetail);
    // The image always comes from a bundled drawable, and the detail text is cleared rather than
    // loaded.
    image.setImageResource(R.drawable.dzx);
    scenicdetail.setText("");
    footAdapter f = new footAdapter(); 
    f.addFoot(this, this);
  }
  
}
