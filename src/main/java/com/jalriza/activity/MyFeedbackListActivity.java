/*
 * Fetches all feedback entries on a background task, then shows them ten at a time in a list and
 * pages through them as the user scrolls. The task stores the full result in list and calls
 * endPost. On its first run endPost works out the page count, copies the first page into newList
 * and binds it through a new FeedbackAdapter. Later page turns come from onScrollStateChanged,
 * which refills newList from list for the previous or next page, moves pagenum and calls endPost
 * again, so that endPost only rebinds. onScroll must keep firstItem and lastItem current, because
 * the paging checks read them.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.FeedbackAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.FeedbackType;

import java.util.ArrayList;
import java.util.List;

public class MyFeedbackListActivity extends Activity implements OnScrollListener{
    private static final String TAG = "MyFeedbackListActivity";
   private static final boolean DEBUG = false;
    /**
     * Full result of the last fetch. The background task replaces it wholesale, and it is indexed
     * by page as pagenum times ten plus the offset within the page.
     */
    private List<FeedbackType> list = new ArrayList<FeedbackType>();
    /**
     * Rows of the current page only. It is the list handed to the adapter, so every page turn
     * clears and refills it before endPost rebinds.
     */
    private List<FeedbackType> newList = new ArrayList<FeedbackType>();
    private FeedbackAdapter feedbackAdapter = null;
    private Button btn_cancle;
    protected boolean _active = true; 
    /**
     * Upper bound in milliseconds on how long the progress dialog stays up after a page is bound.
     * The waiting thread counts it in steps of 100, so 500 gives five sleeps.
     */
    protected int _splashTime = 500; 
    private ProgressDialog mProgressDialog;
    private String phone= null;
    private AsyncTask<Void, Void, Boolean> myFeedbackAsyncTask;
    private ListView listview;
    private int firstItem;
    private int count;//显示上滑记数
    private int countfirst;//显示下滑记数
    private int lastItem;
    /**
     * Set once endPost has computed listpage and loaded the first page, so later calls skip that
     * setup and only rebind newList.
     */
    private boolean pageflag = false;
    /**
     * Current page, counted from 1; the scroll handlers keep it between 1 and listpage.
     */
    private int pagenum = 1;
    private int listpage;
    private boolean first = true;//第一次上滑提示信息
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView textview = (TextView)findViewById(R.id.textTile);
        textview.setText("所有反馈");
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        phone = sp.getString("username", null);
        listview = (ListView)findViewById(R.id.listview);
        // A transparent cache color hint keeps the list background from turning a solid
        // colour while it scrolls.
        listview.setCacheColorHint(Color.TRANSPARENT);
        // Starts the fetch; the list gets its adapter only when the task finishes and calls
        // endPost.
        ensureData();
        btn_cancle = (Button)findViewById(R.id.titlebutton1);
        btn_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                    finish();
            }
        });
        // Scroll callbacks drive paging: onScroll tracks the visible positions and
        // onScrollStateChanged turns pages.
        listview.setOnScrollListener(this);
        footAdapter footadapter = new footAdapter();
        footadapter.addFoot(this, this);
        
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the no-data message each time the activity comes back from being stopped; only
        // endPost shows it again, when it finds no rows.
        TextView tv = (TextView)findViewById(R.id.listflag);
        tv.setVisibility(View.GONE);

    }


    /**
     * Called after the fetch and after every page turn. It sets up the paging once, then either
     * shows the no-data message or binds newList and resets the scroll counters.
     */
    public void endPost(){
       if (!pageflag&&list!=null){
            Log.i(TAG,"listsize"+list.size());
            if (list.size()<10){
            listpage = 1;
           }
            else{  
                // Page count is the row count divided by ten and rounded up: 23 rows give 2 plus
                // one for the remainder 3, so 3 pages. Fewer than ten rows, including none, give
                // 1.
                listpage = list.size()/10;
                if (list.size()%10>0){
                    listpage++;
                }
            }
            // Copies up to ten rows starting at the current page's first index. On this first run
            // pagenum is 1, so rows 0 to 9 are taken, or all of them when there are fewer.
            for (int i = 0;((i<10)&&(i<list.size()));i++){
                int j = (pagenum-1)*10+i;
                if (list.get(j)!=null)
                newList.add(list.get(j));
                else
                break;
            }
            pageflag = true;
        }
        // An empty fetch leaves newList empty and shows the message in the listflag view instead
        // of a list.
        if(newList == null||newList.size()==0)
        {
            TextView tv = (TextView)findViewById(R.id.listflag);
            tv.setVisibility(View.VISIBLE);
            tv.setText("亲，抱歉，未能获得数据，请稍候再查！");
        }
        else
        {
            showProgressDialog();
            feedbackAdapter = new FeedbackAdapter(this,newList);
            listview.setAdapter(feedbackAdapter);
            // Both scroll counters restart with each bound page, so the next turn again needs the
            // full number of state changes at the top or the bottom.
            countfirst=0;
            count=0;
            Toast.makeText(this,"现在页数："+pagenum+"/"+listpage,Toast.LENGTH_SHORT).show();
            // Keeps the dialog up while the new page settles. The thread sleeps in 100 ms steps
            // until _splashTime is reached or _active turns false. It then dismisses the dialog in
            // finally, so an interrupt also ends the wait.
            Thread splashTread = new Thread() { 
                @Override 
                public void run() { 
                    int waited = 0; 
                    try { 
                        while(_active && (waited < _splashTime)) { 
                        sleep(100); 
                        if(_active) { 
                        waited += 100; 
                        } 
                        } 
                        } catch(InterruptedException e) { 
                        } finally {
                            dismissProgressDialog();
                    } 
                } 
                    }; 
                    splashTread.start(); 
            }
        
    }
    

    private void ensureData() {
        myFeedbackAsyncTask = new MyFeedbackAsyncTask().execute();       
    }

    /**
     * Builds the dialog on first use and reuses that one instance afterwards, so the fetch and
     * every page bind share it.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle("获用户评论信息");
            mProgressDialog.setMessage("亲，正在努力获取用户评论，请稍等...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
        return mProgressDialog;
    }

    private void dismissProgressDialog() {
        try {
            mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // We don't mind. android cleared it for us.
        }
    }
    

 private class MyFeedbackAsyncTask extends AsyncTask<Void, Void, Boolean>{
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
                    IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
                    IEasy ieasy = new IEasy(httApi);
                    // The fetched rows replace list. The method returns true whatever the query
                    // gave, so onPostExecute does not tell success from failure.
                    list = ieasy.query_feedback();
                    return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread. endPost may show the dialog again for a bound page, and the
            // dismiss right after closes it at once, before the waiting thread's own dismiss.
            endPost();
            dismissProgressDialog();
        }

        @Override
        protected void onCancelled() {
            dismissProgressDialog();
        }
    }

@Override
public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {
    // Reads positions from the list itself rather than from the callback arguments; these are the
    // values the state-change handler checks.
    firstItem = listview.getFirstVisiblePosition();
    lastItem = listview.getLastVisiblePosition();
}

@Override
public void onScrollStateChanged(AbsListView view, int scrollState) {
    Log.i(TAG,"firstItem"+firstItem);
    // Each scroll state change while the top row is visible counts once. On every eighth count,
    // and only when there is more than one page and this is not page 1, the previous page is
    // loaded.
    if ((firstItem==0)){
        countfirst++;
        if (listpage!=1){
            if (pagenum !=1){
            if (countfirst%8==0){
                newList.clear();
                for (int i=0;i<10;i++){
                    // The previous page starts at (pagenum - 2) times ten: on page 3, rows 10 to
                    // 19 are copied back into newList.
                    int j = (pagenum-2)*10+i;
                    if (list.get(j)!=null)
                    newList.add(i, list.get(j));
                    else 
                        break;
                }
                    pagenum--;
                    if (pagenum == 0)
                    pagenum = 1;
                    // pageflag is already true here, so endPost only rebinds newList and resets
                    // the counters.
                    endPost();
                }
            }
        }
    }
    // Reaching the last adapter row counts in the same way. The first time shows the swipe hint,
    // and every seventh count loads the next page unless this is already the last one.
    if(feedbackAdapter!=null&&(lastItem==feedbackAdapter.getCount()-1)){
        count++;
        if (first){
            Toast.makeText(this, "上下滑动可翻页！", Toast.LENGTH_SHORT).show();
            first = false;
        }
        if (count%7==0){
            if (pagenum !=listpage){
              newList.clear();
             for (int i=0;i<10;i++){
                  // The next page starts at pagenum times ten. The bounds check keeps a short last
                  // page short, so with 23 rows page 3 gets rows 20 to 22.
                  int j = pagenum*10+i;
                  if (j<list.size()&&list.get(j)!=null)
                      newList.add(list.get(j));
              }
              pagenum++;
              endPost();
            }
            else
            {
                Toast.makeText(this, "已是最后一页！", Toast.LENGTH_SHORT).show();
            }
       }
    }
    }

}
