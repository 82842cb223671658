/*
 * Works as a spirit level: an orientation sensor listener, registered in onResume and removed in
 * onPause, turns the device's tilt into a bubble position inside Mainview and prints both tilt
 * readings. Readings within ±k degrees move the bubble linearly across the free space of the
 * background bitmap, while larger readings pin it to an edge. A new position is applied only when
 * isContain accepts it, otherwise the bubble keeps its last one, and the view is then redrawn.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class GradienterActivity extends Activity 
{

	private SensorManager mySensorManager;//声明一个传感管理类使用 
	Mainview mv;
	private TextView heng=null;
	private TextView shu=null;
	private Button btn_cancle;
	/**
	 * Tilt in degrees at which the bubble reaches the edge of the bitmap; beyond it the position
	 * is clamped.
	 */
	int k=65;
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState); 
		// The custom title must be requested before setContentView and set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gradienter); 
		this.getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) this.findViewById(R.id.textTile)).setText("水平仪");
		btn_cancle  = (Button) this.findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				finish();	
			}
		});
		mv=(Mainview) findViewById(R.id.mainview);
		heng=(TextView)findViewById(R.id.y);
		shu=(TextView)findViewById(R.id.z);
		//获取传感管理服务的系列传感器
		mySensorManager = (SensorManager)getSystemService( Context.SENSOR_SERVICE); 
	}
	/**
	 * Registration here and removal in onPause keep the sensor from being read while the screen is
	 * paused.
	 */
	protected void onResume() 
	{
		//注册listeners给对应的硬件传感器采样率SensorManager.SENSOR_DELAY_UI, 
		mySensorManager.registerListener(mySensorListener, SensorManager.SENSOR_ORIENTATION,SensorManager.SENSOR_DELAY_UI);
		
	   	super.onResume(); 
	} 
	private SensorListener mySensorListener = new SensorListener() 
	{  
		@Override    
		public void onAccuracyChanged(int sensor, int accuracy){} 
		@Override    
		public void onSensorChanged(int sensor, float[] values)
		{    
			if (sensor == SensorManager.SENSOR_ORIENTATION) 
	        {   
				double y =values[SensorManager.DATA_Y];	//获取y轴的倾斜度 
				// The horizontal position is driven by the DATA_Z reading and the vertical one by
				// DATA_Y.
				double x =values[SensorManager.DATA_Z];	//获取z轴，的倾斜度
				int X,Y;
				if(Math.abs(x)<=k)
	        	{
					  // With a 200-wide bitmap and a 40-wide bubble the free space is 160 and the
					  // centre offset 80: x=0 gives big_X+80, x=k gives big_X and x=-k gives
					  // big_X+160, so positive x moves the bubble left.
					  X=(int)(mv.big_X+(int)((mv.bitmap.getWidth()-mv.bubble.getWidth())/2.0-((mv.bitmap.getWidth()-mv.bubble.getWidth())/2.0*x/k)));
	        	}
				else if(x>k)
				{
					X=mv.big_X;
				}
				else
				{
					X=mv.big_X+mv.bitmap.getWidth()-mv.bubble.getWidth();
				}
				if(Math.abs(y)<=k)
				{
					// The sign is opposite to X: with free space 160, y=k/2 gives big_Y+80+40, so
					// positive y moves the bubble down.
					Y=(int)(mv.big_Y+(int)((mv.bitmap.getHeight()-mv.bubble.getHeight())/2.0+((mv.bitmap.getHeight()-mv.bubble.getHeight())/2.0*y/k)));
				}
				else if(y>k)
				{
					Y=mv.big_Y+mv.bitmap.getHeight()-mv.bubble.getHeight();
				}
				else
				{
					Y=mv.big_Y;
				}
				// Positions outside the circular area are dropped, leaving small_X and small_Y at
				// their last accepted values.
				if(isContain(X,Y))
				{
					mv.small_X=X;
					mv.small_Y=Y;
				}
				heng.setText("横向倾斜为： "+(int)x);
				shu.setText("竖向倾斜为："+(int)y);
				mv.postInvalidate();
	        }
		}
		
		
	    // True when the bubble's centre is within the bitmap radius minus the bubble radius, checked
	    // against both width and height.
	    public boolean isContain(int x,int y)
	    {
	    	int tempx=(int)(x+mv.bubble.getWidth()/2.0);
	    	int tempy=(int)(y+mv.bubble.getHeight()/2.0);
	    	int ox=(int)(mv.big_X+mv.bitmap.getWidth()/2.0);
	    	int oy=(int)(mv.big_Y+mv.bitmap.getHeight()/2.0);
	    	// With a 200-wide bitmap and a 40-wide bubble the allowed distance between centres is
	    	// 100-20=80.
	    	if(Math.sqrt((tempx-ox)*(tempx-ox)+(tempy-oy)*(tempy-oy))>(mv.bitmap.getWidth()/2.0-mv.bubble.getWidth()/2.0))
	    		return false;
	    	else if(Math.sqrt((tempx-ox)*(tempx-ox)+(tempy-oy)*(tempy-oy))>(mv.bitmap.getHeight()/2.0-mv.bubble.getHeight()/2.0))
	    		return false;
	    	else
	    		return true;
	    }
	}; 
	
	@Override    
	protected void onPause() 
   	{ 
		//取消注册       
		mySensorManager.unregisterListener(mySensorListener);       
		super.onPause(); 
	}
}
