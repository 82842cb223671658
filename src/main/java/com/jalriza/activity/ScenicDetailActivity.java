/*
 * Shows one scenic item received as the Parcelable extra "mscenic": its name in the title, its
 * introduction as text, and its picture from the network. The task's background step only reads
 * fields and queues the image download on a thread pool. The download posts the drawable back
 * through a Handler. The dialog is dismissed in onPostExecute, so it can close before the picture
 * arrives.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.TbScenic;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScenicDetailActivity extends Activity {
    private static final boolean DEBUG = false;

    private static final String TAG = "ScenicDetailActivity";
    private Button btn_new_carinfo;
    AsyncTask<Void, Void, Boolean> mScenicTask;
    public ImageView image;
    public TextView text;
    private TextView scenicdetail;
    private ProgressDialog mProgressDialog=null;
    TbScenic tbscenic;
	/**
	 * Written in doInBackground and read in onPostExecute.
	 */
	String getIntroduction;
	String picURL;
    /**
     * Created when the activity is constructed on the UI thread, so posted runnables run on the
     * main looper.
     */
    private Handler handler = new Handler();

    /**
     * Up to five download threads; this screen submits a single download.
     */
    private ExecutorService executorService=Executors.newFixedThreadPool(5);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//必须在setContentView()之前调用
        setContentView(R.layout.scenicdetail);//具体内容
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);//自定义标题栏


        text=(TextView)findViewById(R.id.textTile);
        btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
        btn_new_carinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        
        image = (ImageView)findViewById(R.id.imgDetail);
        scenicdetail = (TextView)findViewById(R.id.infoDetail);
        // Expects the extras bundle to carry a TbScenic under "mscenic", as put by
        // ScenicAllListActivity.
        tbscenic = (TbScenic)getIntent().getExtras().getParcelable("mscenic");
        text.setText(tbscenic.getName());

		//添加页脚
		footAdapter f=new footAdapter();
		f.addFoot(this, this);

        // Started after tbscenic is set, because the background step reads it.
        ensureData();
    }

    
    private void ensureData() {
        mScenicTask  = new ScenicTask().execute(); 
    }

    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("获取景点详情");
            dialog.setMessage("亲，正在获取景点详情，请稍等...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }

        mProgressDialog.show();
        return mProgressDialog;
    }

    private void dismissProgressDialog() {
        try {
            mProgressDialog.dismiss();

        } catch (java.lang.IllegalArgumentException e) {

        }
    }


    /**
     * Opens the URL, decodes a Drawable on a pool thread and posts it to the UI thread, since
     * views may only be changed there. The view is looked up by id inside the posted runnable.
     */
    private void loadimage(final String url,final int id){
        executorService.submit(new Runnable(){

            public void run(){
                try{
                    InputStream in = new URL(url).openStream();
                    // "image.png" is only the source name passed to the decoder.
                    final Drawable drawable =Drawable.createFromStream(in, "image.png");
                    in.close();
                    handler.post(new Runnable(){

                        public void run(){
                            ImageView imageView=(ImageView)findViewById(id);
                            imageView.setImageDrawable(drawable);
                        }
                    });
                }catch (Exception e) {
                    // Because the task was given to submit, this exception is held in the returned
                    // Future, which is not kept. In that case the image view keeps its previous
                    // content.
                    throw new RuntimeException(e);
                }
            }
        });

    }
    private class ScenicTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
			getIntroduction = tbscenic.getIntroduction();
			
			//拼接完整的景点图片的链接
			picURL = IEasyConfirgured.IEASY_SERVER_IP+tbscenic.getMainpicsrc();
			
			// Returns at once; the download carries on after this task finishes.
			loadimage(picURL, R.id.imgDetail);
			
            return true; 
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Four leading spaces indent the first line of the introduction.
            scenicdetail.setText("    "+getIntroduction);
            dismissProgressDialog();
        }

        @Override
        protected void onCancelled() {
            dismissProgressDialog();  
        }
    }
 
}
