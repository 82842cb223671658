/*
 * Wires a shared bottom navigation bar. addFoot looks up the home, entertainment, tools and two
 * personal-centre views in the given activity and attaches click listeners that start the matching
 * activity. Each listener compares the exact runtime class of the passed context with its target
 * and does nothing when they match, so tapping the current screen's own tab starts nothing. The
 * two personal-centre views behave alike, reading the isNoLogin flag from default
 * SharedPreferences to pick the login screen or the personal centre.
 */
package com.jalriza.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.jalriza.activity.LeisureGameActivity;
import com.jalriza.activity.LoginActivity;
import com.jalriza.activity.MainActivity;
import com.jalriza.activity.R;
import com.jalriza.activity.TPersonalCenterActivity;
import com.jalriza.activity.ToolsActivity;

public class footAdapter {
	

	
	/**
	 * Must run after the activity's content layout holding these ids is set, since findViewById
	 * returns null otherwise and the setOnClickListener calls would fail. The class checks only
	 * skip navigation when context is exactly the target activity class, not a subclass or a
	 * different context.
	 */
	public void addFoot(Activity activity,final Context context){

		//基础功能布局
		View home = activity.findViewById(R.id.home_table);
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!context.getClass().equals(MainActivity.class)){
					Intent intent = new Intent();
					intent.setClass(context, MainActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
					// MainActivity in the task instead of stacking another instance on top; the
					// other tabs start activities with no flags.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			}
		});
		
		//娱乐天地布局
		View community = activity.findViewById(R.id.community_table);
		community.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!context.getClass().equals(LeisureGameActivity.class)){
					Intent intent = new Intent();
					intent.setClass(context, LeisureGameActivity.class);
					context.startActivity(intent);
				}
			}
		});
		
		//基础工具布局
		View tools = activity.findViewById(R.id.tools_table);
		tools.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!context.getClass().equals(ToolsActivity.class)){
					Intent intent = new Intent();
					intent.setClass(context, ToolsActivity.class);
					context.startActivity(intent);
				}
			}
		});
		
		
		//个人中心布局
		View personal_centre = activity.findViewById(R.id.personal_centre);
		personal_centre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!context.getClass().equals(TPersonalCenterActivity.class)){
			
				//是否未登录
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
					// A missing isNoLogin entry defaults to true, so a user with no stored flag is
					// sent to LoginActivity rather than the personal centre.
					boolean isnologin = settings.getBoolean("isNoLogin", true);
					if(isnologin){
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.setClass(context, TPersonalCenterActivity.class);
						context.startActivity(intent);
					}
					
				}
			}
		});
		
		//个人中心布局
		View personal_centre_text = activity.findViewById(R.id.personal_centre_text);
		// Same behaviour as the personal_centre listener, so tapping either the tab or its label
		// leads to the same screen.
		personal_centre_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!context.getClass().equals(TPersonalCenterActivity.class)){
					
					//是否未登录
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
					boolean isnologin = settings.getBoolean("isNoLogin", true);
					if(isnologin){
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.setClass(context, TPersonalCenterActivity.class);
						context.startActivity(intent);
					}
					
				}
			}
		});
	}

}
