/*
 * Tells a user with no bound car how to get a car-control terminal, and gives two exits: the
 * to_bind_car view opens BindToCarActivity, and the title button closes this screen.
 * BindCarListActivity opens it when no bound cars are stored.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

public class BindCarHintActivity extends Activity{
	
	private Button btn_cancle;
	private TextView hint;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.bindhint);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        ((TextView) findViewById(R.id.textTile)).setText("车辆控制绑定");
        hint = (TextView)findViewById(R.id.hint);
        hint.setText("　　尊敬的用户：您好，您暂时还未绑定您的车辆 ，您可与我们的客服联系，购买车辆控制终端并进行绑定。");
        // A user whose car has its control terminal binds it on the binding screen.
        findViewById(R.id.to_bind_car).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// This screen stays on the back stack, so leaving the binding screen returns here.
				startActivity(new Intent(BindCarHintActivity.this, BindToCarActivity.class));
			}
		});
        btn_cancle =  (Button)findViewById(R.id.titlebutton1);
        btn_cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				finish();
			}
		});
        
        // The shared footer is added after the content and title are set up, as on the other
        // screens.
        footAdapter f=new footAdapter();
        f.addFoot(this, this);
        
    }

}
