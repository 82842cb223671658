/*
 * Shows a fixed hint screen for 4S-store binding from the boundhint layout, under the shared
 * custom title bar and footer. It has no input or network work; its only action is the title
 * button, which closes the screen.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

public class BoundHintActivity extends Activity{
	
	private Button btn_cancle;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // As on the other screens, the title feature is requested before the content is set.
        setContentView(R.layout.boundhint);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        ((TextView) findViewById(R.id.textTile)).setText("4S店绑定");
        btn_cancle =  (Button)findViewById(R.id.titlebutton1);
        btn_cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				finish();
			}
		});
        
        // The shared footer is attached last, after the layout and the title button are set up.
        footAdapter f=new footAdapter();
        f.addFoot(this, this);
        
    }

}
