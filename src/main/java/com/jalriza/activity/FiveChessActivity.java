/*
 * Full-screen, title-less menu that starts the game board. Tapping one of two images launches
 * FiveChessboardActivity with an int extra "mode": 1 for the five_p2pImg image and 2 for
 * five_p2mImg. This activity is the click listener for both images, and initViews wires them up
 * after the layout is set.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class FiveChessActivity extends Activity implements OnClickListener{
	
	 private ImageView pm;//人机对战
	 private ImageView pp;//双人对战
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏设置：最大化窗口
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.five_chess_activity);
		this.initViews();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, FiveChessboardActivity.class);
		int mode;
		// A view with any other id builds an intent but starts nothing.
		switch(v.getId())
		{
		case R.id.five_p2pImg:
		{
			mode = 1;
			intent.putExtra("mode", mode);
			startActivity(intent);
		}
			break;
		case R.id.five_p2mImg:
		{
			mode = 2;
			intent.putExtra("mode", mode);
			startActivity(intent);
		}
		break;
		}
	}
	
	//初始化控件
	private void initViews()
	{
		// Both images come from five_chess_activity, so initViews must run after setContentView.
		pp = (ImageView) findViewById(R.id.five_p2pImg);
		pm = (ImageView) findViewById(R.id.five_p2mImg);
		//监听
		pp.setOnClickListener(this);
		pm.setOnClickListener(this);
	}

}
