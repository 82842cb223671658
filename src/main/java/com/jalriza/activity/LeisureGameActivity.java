/*
 * Game menu screen: tapping the rock-game view starts StartActivity, tapping the five-chess view
 * starts FiveChessActivity, and the title button finishes this screen. Each game is opened with an
 * explicit Intent, so this menu stays on the back stack beneath it.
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

public class LeisureGameActivity extends Activity 
{
	/**
	 * Holds the title bar button, whose click finishes this activity.
	 */
	private Button btn_new_carinfo;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) 
	 {
	     super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
	     setContentView(R.layout.leisure_game);	
		 this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		 ((TextView) this.findViewById( R.id.textTile)).setText("休闲游戏");
		 //进入摇一摇游戏界面
		 View RockGame = findViewById(R.id.rockgame);
		 // The view is only clickable, so any view type in the layout works here.
		 RockGame.setOnClickListener(new View.OnClickListener()
		 {
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(LeisureGameActivity.this, StartActivity.class);								
					startActivity(intent);
				}
		 });
		//进入五子棋游戏
		 View MyFive = findViewById(R.id.fivegame);
		 MyFive.setOnClickListener(new View.OnClickListener()
		 {
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(LeisureGameActivity.this, FiveChessActivity.class);								
					startActivity(intent);
				}
		 });
		 btn_new_carinfo = (Button)this.findViewById(R.id.titlebutton1);
		 btn_new_carinfo.setOnClickListener(new View.OnClickListener() 
		 {			
		    public void onClick(View view) 
		    {
			    finish();
	 
		   }
	     }); 
	     // The footer is attached after the content and title are set up.
	     footAdapter f = new footAdapter();
	     f.addFoot(this, this);
	 
	}
}
