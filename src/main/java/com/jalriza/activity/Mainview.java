/*
 * Custom view that draws one bitmap at a fixed offset of (35, 100), a second bitmap centred over
 * it, and a black stroked circle of radius 10 at that same centre. init computes the positions
 * once from the decoded bitmap sizes.
 */
package com.jalriza.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Mainview extends View
{

	private Paint mPaint = new Paint();
	Bitmap bitmap;
	Bitmap bubble;
	int big_X;
	int big_Y;
	int small_X;
	int small_Y;

	public Mainview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public void init()
	{
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.big21);
		bubble = BitmapFactory.decodeResource(getResources(), R.drawable.shuidi);
		big_X = 35;
		big_Y = 100;
		// Centres the small bitmap on the big one: with a big width of 200 and a small width of
		// 40, small_X = 35 + 100 − 20 = 115.
		small_X = big_X+bitmap.getWidth()/2-bubble.getWidth()/2;
		small_Y = big_Y+bitmap.getHeight()/2-bubble.getHeight()/2;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		
		Paint paint = mPaint;
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		
		canvas.drawBitmap(bitmap, big_X, big_Y, paint);
		canvas.drawBitmap(bubble, small_X, small_Y, paint);
		
		// Bounds run 10 pixels either side of the big bitmap's centre, giving a circle 20 pixels
		// across.
		RectF oval=new RectF(big_X+bitmap.getWidth()/2-10,big_Y+bitmap.getHeight()/2-10,big_X+bitmap.getWidth()/2+10,big_Y+bitmap.getHeight()/2+10);
		canvas.drawOval(oval, paint);
	}
}
