/*
 * Shows the Bitmap passed in the "image" extra in a single ImageView, then adds the shared footer.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalriza.adapter.footAdapter;

public class ShowImageActivity extends Activity {
	
	private static final boolean DEBUG =false;
	private static final String TAG = "ShowImageActivity";
	private ImageView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);
		// Any failure, such as missing extras or a non-Bitmap value, is swallowed; the image stays
		// empty and the footer is still added.
		try{
		view =(ImageView) findViewById(R.id.view_camera);	
		Bitmap b=(Bitmap) getIntent().getExtras().getParcelable("image");
		view.setImageBitmap(b);
		} catch (Exception e) {}
		
		footAdapter f = new footAdapter();
    	f.addFoot(this, this);
	}
}
