/*
 * Displays gift-voucher tickets fetched from a server, seven at a time, and turns pages when the
 * user keeps scrolling against the top or bottom of the list. onCreate builds the screen and
 * starts ScenicTicketTask, which loads every ticket into mScenicticket off the main thread.
 * endPost then fills newScenicticket with the current page and binds it to the list. The scroll
 * callbacks refill newScenicticket with the previous or next seven tickets and call endPost again.
 * Tapping a row opens either the login screen or the order screen, depending on a stored
 * preference.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.ListViewAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.TbScenicticket;

import java.util.ArrayList;
import java.util.List;

public class DzxTicketActivity  extends Activity 
implements AbsListView.OnScrollListener{
    static String TAG = "DzxTicketActivity";
    static boolean DEBUG = false;
    ListViewAdapter mTicketAdapter;
    AsyncTask<Void, Void, Boolean> mTicketTask ;
    ListView mTicketListview = null;
    /**
     * onScroll sets firstItem and lastItem; countfirst and count count scroll-state changes seen
     * at the top and bottom edges, and endPost resets both to 0.
     */
    private int firstItem,lastItem,countfirst , count;
    /**
     * mScenicticket holds the whole result, while newScenicticket holds only the page on screen;
     * the adapter is built over newScenicticket, so paging clears and refills it.
     */
    List<TbScenicticket> mScenicticket = new ArrayList<TbScenicticket>();
    List<TbScenicticket> newScenicticket = new ArrayList<TbScenicticket>();
    private ProgressDialog mProgressDialog;
    public TbScenicticket tbScenicticket;
    private String phone;
    private ProgressDialog mProgress = null;
    /**
     * These drive the delay thread in endPost, which waits up to 500 ms in 100 ms steps while
     * _active stays true.
     */
    protected boolean _active = true;
    protected int _splashTime = 500;
    /**
     * listpage is the page count and pagenum the current page, counted from 1.
     */
    private int listpage , pagenum;
    /**
     * Lets the page-count step and first-page fill in endPost run on its first call only.
     */
    private boolean pageflag = false;
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        pagenum = 1;
        
        setContentView(R.layout.dzx_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);
        TextView text = (TextView) findViewById(R.id.textTile);
        text.setText("大闸蟹礼券");
        
        mTicketListview = (ListView) findViewById(R.id.listview);
        mTicketListview.setCacheColorHint(Color.TRANSPARENT);
        mTicketListview.setOnScrollListener(this);
        ImageView dzx_image=(ImageView)findViewById(R.id.dzx_image);
        dzx_image.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DzxTicketActivity.this, DzxDetailActivity.class);
                startActivity(intent);
            }  
        });
        
        Button btn_cancel = (Button)findViewById(R.id.titlebutton1);
        btn_cancel.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                finish(); 
            }
        });
        
        footAdapter f = new footAdapter();
        f.addFoot(this, this);
        ensureData();
    }
    

    private void ensureData() {
        // The task is kept so onDestroy can cancel it.
        mTicketTask  = new ScenicTicketTask().execute();
    }
    
     private class ScenicTicketTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            if (DEBUG) Log.d(TAG, "onPreExecute()");
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // perform long-running operation
            IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10",null,false);
            IEasy ieasy = new IEasy(httApi);
            // The query replaces the whole list and may return null, which endPost checks; the
            // task reports true in every case.
            mScenicticket = ieasy.query_tickets();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // endPost shows the dialog again and its own thread dismisses it later, so this
            // dismiss only covers the path where no tickets arrived.
            endPost(); 
            dismissProgressDialog();
        }

        @Override
        protected void onCancelled() {
            dismissProgressDialog();
        }
     }
     
     /**
      * On its first run endPost computes the page count. For example, 16 tickets give 16/7 = 2
      * with remainder 2, so listpage = 3. Fewer than seven tickets give one page.
      */
     public void endPost(){
         if(pageflag == false && mScenicticket != null){
             Log.i(TAG,"listsize" + mScenicticket.size());
             if(mScenicticket.size() < 7){
                 listpage = 1;
             }
             else{
                 listpage = mScenicticket.size()/7;
                 if(mScenicticket.size() % 7 >0){
                     listpage = listpage + 1;
                 }
             }
             // Copies up to seven tickets into the page list and stops at the first null or at the
             // end of the list. On the first call pagenum is 1, so j equals i; with 3 tickets, i =
             // 3 breaks.
             for (int i = 0; i < 7 ; i++){
                 int j =  (pagenum - 1) * 7 + i;  
                 if(i<mScenicticket.size() && mScenicticket.get(j)!=null ){
                     newScenicticket.add(mScenicticket.get(j)) ; 
                 }
                 else{
                     break;
                 }
             }
             pageflag = true;
         }
        // A null or empty result leaves the list without an adapter and shows a toast instead.
        if(mScenicticket != null && mScenicticket.size() != 0 ){
            showProgressDialog();
            
            mTicketAdapter = new ListViewAdapter(this,
                    newScenicticket ,mTicketListview);
            mTicketListview.setAdapter(mTicketAdapter);
            
            // Resetting the counters means the next page turn needs a fresh run of edge scrolls.
            countfirst = 0;
            count = 0;
            Toast.makeText(this, "现在页数："+pagenum+"/"+listpage, Toast.LENGTH_SHORT).show();
            
            // The thread sleeps in 100 ms steps until 500 ms pass or _active turns false; the
            // finally block dismisses the dialog even when the sleep is interrupted.
            Thread splashTread = new Thread()
            {
                @Override
                public void run() {
                    int waited = 0;
                    try
                    {
                        // Splash screen pause time
                        while (_active && waited < _splashTime) 
                        {
                            sleep(100);
                            if (_active)
                            {
                                waited += 100;
                            }
                        }
                    } 
                    catch (InterruptedException e) 
                    {
                        // do nothing
                    } 
                    finally 
                    {
                        dismissProgressDialog();
                    }    
                }
            };
            splashTread.start();
        }
        else{
            Toast.makeText(this, "暂无大闸蟹礼券信息", 
                    Toast.LENGTH_SHORT).show();
        }
        // The listener is set again on each call; position indexes into newScenicticket, so it
        // refers to a row on the current page.
        mTicketListview.setOnItemClickListener(new AdapterView.OnItemClickListener (){
            @Override
            public void onItemClick(final AdapterView<?> adapter, View content,
                    int position, long postion) {
                 SharedPreferences mysharedpreferences = PreferenceManager.getDefaultSharedPreferences(DzxTicketActivity.this);
                 // A missing key reads as true, so a user with no stored flag is sent to login.
                 boolean no_login= mysharedpreferences.getBoolean("isNoLogin", true);
                 if(no_login){
                     Intent intent = new Intent();
                     intent.setClass(DzxTicketActivity.this, LoginActivity.class);
                     startActivity(intent);
                 }
                 else{
                    tbScenicticket = newScenicticket.get(position);
                    Intent in = new Intent(DzxTicketActivity.this,DzxTicketOrderDetailAcitivty.class);
                    Bundle mBundle = new Bundle();
                    // putParcelable requires TbScenicticket to implement Parcelable; the order
                    // screen reads it back under this key.
                    mBundle.putParcelable("tbScenicticket", tbScenicticket);
                    in.putExtras(mBundle);
                    startActivity(in); 
                 }
            }
        });
    }
    
    /**
     * One dialog is created lazily and reused on every later show; the user can cancel it.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("大闸蟹礼券");
            dialog.setMessage("正在获取大闸蟹礼券数据，请稍等...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }

        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * This depends on showProgressDialog having created mProgressDialog first.
     */
    private void dismissProgressDialog() {
        try {
            mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // dialog is no longer attached to a window
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The positions come from the list itself rather than from the parameters; the tests in
        // onScrollStateChanged use them.
        firstItem = mTicketListview.getFirstVisiblePosition();
        lastItem = mTicketListview.getLastVisiblePosition();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // At the top, every eighth scroll-state change goes back one page. For example, with
        // pagenum 3, j runs from 7 to 13, which is page 2, and pagenum becomes 2.
        if(firstItem == 0){
            countfirst = countfirst + 1;
            if(listpage == 1 || pagenum == 1){
                if(countfirst % 8 == 0 ){
                    Toast.makeText(this, "第一页！", 
                            Toast.LENGTH_SHORT).show();
                }
            }
            else{
                if(countfirst % 8 == 0 ){
                    newScenicticket.clear();
                    for (int i = 0; i < 7 ; i++){
                        int j =  (pagenum - 2) * 7 + i;  
                        if(mScenicticket.get(j)==null ){
                            break;
                        }
                        newScenicticket.add(i,mScenicticket.get(j)) ; 
                    }   
                    
                    // Clamped so the page number never drops below 1.
                    pagenum = pagenum -1;
                    if(pagenum ==0){
                        pagenum = 1;
                    }
                    // pageflag is already true here, so endPost only rebinds the adapter and shows
                    // the page toast.
                    endPost(); 
                }
            }
        }
        // At the bottom, every seventh scroll-state change goes forward a page. With pagenum 2, j
        // runs from 14 to 20, and only indexes below the list size are added.
        if(mTicketAdapter != null && lastItem == mTicketAdapter.getCount()-1 ){
            count = count + 1;
            if(first == true){
                Toast.makeText(this, "上下滑动可翻页！", 
                        Toast.LENGTH_SHORT).show();
                first = false ;
            }
            if(count % 7 == 0 ){
                if(pagenum != listpage ){
                    newScenicticket.clear();
                    for (int i = 0; i < 7 ; i++){
                        int j =  pagenum * 7 + i; 
                        if(j< mScenicticket.size() && mScenicticket.get(j)!=null ){
                            newScenicticket.add(mScenicticket.get(j)) ; 
                        } 
                    }    
                    pagenum = pagenum + 1 ;
                    endPost();
                }
                else{
                    // Reached when pagenum equals listpage, so there is no further page to load.
                    Toast.makeText(this, "已是最后一页！", 
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // A result that comes after the screen has gone is not shown.
    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the worker thread, and AsyncTask then calls onCancelled instead
        // of onPostExecute.
        mTicketTask.cancel(true);
        super.onDestroy();
    }
}
