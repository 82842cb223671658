/*
 * Shows one page of road news at a time, fetched in the background and bound to a list. Two pages
 * exist, chosen by pageflag (false for page 1, true for page 2). Scroll-state changes are counted
 * while the top row or the last row is visible, and every seventh one at an edge either flips the
 * page and starts a new RoadNewsTask, or shows a toast when there is no page in that direction.
 * Each fetch replaces the shared list field on a worker thread. endPost then binds the list on the
 * UI thread, and a click opens RoadNewsDetailActivity with the clicked row.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.RoadNewsAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.TbRoadNewsTypes;

import java.util.ArrayList;
import java.util.List;

public class RoadNewsListActivity extends Activity  implements  AbsListView.OnScrollListener{
    private static final boolean DEBUG = false;

    private static final String TAG = "RoadNewsListActivity";
    private ListView listview;
    private Button btn_new_carinfo;
    /**
     * Replaced as a whole by each fetch result, so it may hold whatever quer_road_news returns,
     * including null; endPost checks for that.
     */
    private List<TbRoadNewsTypes> list = new ArrayList<TbRoadNewsTypes>();
    private RoadNewsAdapter roadNewsAdapter  = null;
    private AsyncTask<Void, Void, Boolean> mRoadNewsTask;
    private ProgressDialog mProgressDialog = null;
    /**
     * Written by onScroll and read by onScrollStateChanged to tell whether the list is at the top
     * or the bottom edge.
     */
    private int firstItem;
    private int lastItem;
    /**
     * Set in doInBackground from pageflag, as "1" or "2".
     */
    private String pagenum;
    /**
     * Flipped on the UI thread before a new task starts, so doInBackground reads the new page.
     */
    private boolean pageflag=false;
    /**
     * count tracks state changes at the bottom edge and countfirst those at the top edge; the two
     * are independent.
     */
    private int count;
    private int countfirst;
    /**
     * Lets the swipe hint toast appear only once per activity instance.
     */
    private boolean first=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//必须在setContentView()之前调用
        setContentView(R.layout.list);//具体内容
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);//自定义标题栏

        //设置标题栏文本
        TextView text=(TextView)findViewById(R.id.textTile);
        text.setText("最新路况资讯");
        listview = (ListView) findViewById(R.id.listview);//声明ListView
        listview.setCacheColorHint(Color.TRANSPARENT);
        //装载数据
        ensureData();
        //返回监听
        btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
        btn_new_carinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // The activity itself receives onScroll and onScrollStateChanged.
        listview.setOnScrollListener(this);
        //添加页脚
        footAdapter f=new footAdapter();
        f.addFoot(this, this);

    }

    private void ensureData() {
        // A new task object is needed for each fetch, because an AsyncTask instance can be
        // executed only once.
        mRoadNewsTask = new RoadNewsTask().execute();
    }
    //绑定数据
    public void endPost(){
        // On a null or empty result the old adapter stays attached, so rows from an earlier page
        // remain and only the notice appears.
        if(list!=null&&list.size()!=0){

            roadNewsAdapter = new RoadNewsAdapter(RoadNewsListActivity.this, list); 
            listview.setAdapter(roadNewsAdapter);
            // Registered again on every successful bind, replacing the earlier listener.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View content, int index,
                        long postion) {
                    Intent in = new Intent(RoadNewsListActivity.this, RoadNewsDetailActivity.class);  
                    Bundle mBundle = new Bundle();
                    
                // The row is read from the list view's adapter, so it is the one shown even when a
                // later fetch failed.
                mBundle.putParcelable("mnews", (Parcelable) parent.getItemAtPosition(index));  
                in.putExtras(mBundle);
                startActivity(in);  
                }
               });
        }
        else {
            // Nothing in this class hides this notice again once it is shown.
            TextView tv = (TextView) findViewById(R.id.listflag);
            tv.setVisibility(View.VISIBLE);
            tv.setText("亲，很抱歉，未能获得数据，请稍候再查！");

        }

    }

    /**
     * Creates one dialog lazily and reuses it for every later task. Because it is cancelable, the
     * back key closes it but does not cancel the task.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("获取路况信息");
            dialog.setMessage("亲，正在努力获取路况信息，请稍等...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }

        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * dismiss can throw IllegalArgumentException when the dialog's window is already gone.
     */
    private void dismissProgressDialog() {
        try {
            mProgressDialog.dismiss();

        } catch (java.lang.IllegalArgumentException e) {
            // We don't mind. android cleared it for us.
        }
    }
    private class RoadNewsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
            // Resetting both counters means seven more scroll-state changes at an edge are needed
            // before the next page change. Reset here, on the UI thread that counts them.
            count=0;
            countfirst=0;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.1", null, DEBUG);
            // pageflag is read here on the worker thread; the UI thread sets it before calling
            // execute.
            if(pageflag){
                pagenum="2";
            }
            else
            pagenum="1";

			IEasy api = new IEasy(httpv1);
			// The shared field is overwritten off the UI thread; the UI sees the new data only
			// through endPost in onPostExecute.
			list = api.quer_road_news(pagenum);

            // Returns true whatever the fetch gave; onPostExecute does not use the result.
            return true;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            //绑定数据
            endPost();
            //清除进度条
            dismissProgressDialog();
        }

        @Override
        protected void onCancelled() {
            dismissProgressDialog(); 
        }
    }
    //listview滚动条监听
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

            // Reads the positions from the list view rather than from the parameters; both
            // describe the same view.
            this.lastItem = listview.getLastVisiblePosition();
            this.firstItem=listview.getFirstVisiblePosition();

    }
    //listview停止滚动监听
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    // firstItem is 0 whenever the top row is visible, including when the whole list fits on
    // screen. In that case both the top branch and the bottom branch can count in the same call.
    if(firstItem==0)
    {
        countfirst++;
        // After a reset countfirst is 0. A typical gesture (touch scroll, then fling, then idle)
        // adds about three, so the page changes on the seventh state change.
        if(countfirst%7==0)
        {
            if(!pageflag){
                Toast.makeText(RoadNewsListActivity.this,"第一页！",Toast.LENGTH_SHORT).show();
            }
            else 
            {
            // Going back up returns to page 1 and fetches it again.
            pageflag=false;
            mRoadNewsTask  = new RoadNewsTask().execute(); 
            }
        }
    }
        // Checks whether the last row is visible; with 20 rows that means a last visible position
        // of 19. The branch is skipped until the first successful bind creates an adapter.
        if(roadNewsAdapter!=null&&lastItem==roadNewsAdapter.getCount()-1)
        {
            count++;
            if(first)
            {

                first=false;
                Toast.makeText(RoadNewsListActivity.this,"上下滑动可翻页！",Toast.LENGTH_SHORT).show();
            }
            if((count%7)==0)
            {

                // Page 2 is the last page, so a further swipe down only shows this toast.
                if(pageflag)
                {

            Toast.makeText(RoadNewsListActivity.this,"已是最后一页！",Toast.LENGTH_SHORT).show();
                }
                else 
                {
                pageflag=true;
                mRoadNewsTask  = new RoadNewsTask().execute(); 
                }
            }
        }
    }

}
