/*
 * Fetches the full scenic list in a background task and binds it to a ScenicAdapter, or shows a
 * toast when nothing came back. On a click it copies the chosen item through a Parcel and rewrites
 * the picture path in the copy. It then opens ScenicDetailActivity with the copy under the key
 * "mscenic".
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalriza.adapter.ScenicAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.TbScenic;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.util.ArrayList;
import java.util.List;

public class ScenicAllListActivity extends Activity {
	private static final boolean DEBUG = false;

	private static final String TAG = "ScenicAllListActivity";
	
	/**
	 * Replaced by the fetch result on the worker thread and read on the UI thread in endPost and
	 * the click listener.
	 */
	List<TbScenic> mSceniclist = new ArrayList<TbScenic>();
	ListView mScenicListview = null;
	/**
	 * Created only after a non-empty result.
	 */
	ScenicAdapter mscenicAdapter;

	AsyncTask<Void, Void, Boolean> mScenicTask;
    private ProgressDialog mProgressDialog = null; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No custom title feature is requested here, unlike the other screens in this package.
		setContentView(R.layout.list);// 具体内容

		mScenicListview = (ListView) findViewById(R.id.listview);
		mScenicListview.setCacheColorHint(Color.TRANSPARENT);

		// 添加页脚
		footAdapter f = new footAdapter();
		f.addFoot(this, ScenicAllListActivity.this);

		ensureData();

	}

	private void ensureData() {
		mScenicTask = new ScenicTask().execute();
	}

	public void endPost() {
		if (mSceniclist != null && mSceniclist.size() != 0) {

			// The adapter also gets the list view itself, not just the data.
			mscenicAdapter = new ScenicAdapter(ScenicAllListActivity.this, mSceniclist, mScenicListview);
			mScenicListview.setAdapter(mscenicAdapter);

			mScenicListview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View content, int index, long postion) {
							// A copy of the item taken from mSceniclist at click time, so the list
							// keeps its own picture name.
							Parcel copy = Parcel.obtain();
							mSceniclist.get(index).writeToParcel(copy, 0);
							// Rewinds the parcel so createFromParcel reads from the start rather
							// than from the end of the written data.
							copy.setDataPosition(0);
							TbScenic scenic = TbScenic.CREATOR.createFromParcel(copy);
							// Returns the parcel to the pool once the copy exists.
							copy.recycle();
							Intent intent = new Intent(ScenicAllListActivity.this,
									ScenicDetailActivity.class);
							Bundle bundle = new Bundle();
							// Every ".jpg" becomes "h.jpg", for example "/p/a.jpg" becomes
							// "/p/ah.jpg", in the copy only, so every click asks for the same big
							// picture.
							String jpgURL = scenic.getMainpicsrc().replace(".jpg", "h.jpg");
							scenic.setMainpicsrc(jpgURL);//修改景点大图地址
							Log.i(TAG,scenic.getMainpicsrc());
 		    	    		// ScenicDetailActivity reads this key back in its onCreate.
 		    	    		bundle.putParcelable("mscenic", scenic);
		     				
							intent.putExtras(bundle);
							startActivity(intent);

						}

					});
		}
		 else
		 {
			 // The toast is shown on a null result as well as on an empty one.
			 Toast.makeText(ScenicAllListActivity.this,"暂无景点信息",Toast.LENGTH_SHORT).show(); 
		 }	

	}

	/**
	 * Creates one cancelable dialog lazily and shows it again for each task.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("获取景点信息");
			dialog.setMessage("亲！正在获取景点信息，请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}

		mProgressDialog.show();
		
		return mProgressDialog;
	}


	/**
	 * IllegalArgumentException is ignored because dismiss can throw it when the dialog's window
	 * has already gone.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();

		} catch (java.lang.IllegalArgumentException e) {
			// We don't mind. android cleared it for us.
		}
	}
	private class ScenicTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.1", null,
					DEBUG);

			IEasy api = new IEasy(httpv1);
			// The list is fetched from the service URL constant in IEasyConfirgured.
			mSceniclist = api.getAllScenicList(IEasyConfirgured.IEASY_SERVICE_TBSCENIC_URL);

			// The result is ignored by onPostExecute, which decides success from the list itself.
			return true;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}
}
