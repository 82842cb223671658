/*
 * Downloads the current user's feedback once and shows it ten items per page, turning pages when
 * the user keeps scrolling at the top or the bottom of the list. The UserFeedbackinfo task fetches
 * everything into list. On its first call, endPost works out the page count and copies the first
 * page into newList; every call binds a fresh FeedbackAdapter to newList. onScroll only records
 * the first and last visible positions. onScrollStateChanged uses those positions with two
 * counters to refill newList from list for the previous or next page, then calls endPost again. A
 * shared progress dialog is shown while fetching and briefly after each page is bound, and a short
 * background thread closes it.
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
import android.view.Window;
import android.widget.AbsListView;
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

public class UserOwnfeekbackActivity extends Activity implements
        AbsListView.OnScrollListener {
    private static final String TAG = "UserOwnfeekbackActivity";
    // 线程标志位
    protected boolean _active = true;
    // 线程的睡眠时间
    protected int _splashTime = 500;

    /**
     * Makes the swipe-to-page hint toast appear only the first time the bottom of the list is
     * reached.
     */
    private boolean first = true;
    private ListView listview;
    private List<FeedbackType> list = new ArrayList<FeedbackType>();
    /**
     * listpage is the total page count and pagenum the 1-based current page; pageflag makes the
     * page count and the first-page copy in endPost happen only once.
     */
    private int listpage;
    private boolean pageflag = false;
    private int pagenum = 1;
    /**
     * newList holds only the page on screen; the scroll handler clears and refills it before each
     * call to endPost.
     */
    private List<FeedbackType> newList = new ArrayList<FeedbackType>();
    private FeedbackAdapter feedbackAdapter = null;
    private int firstItem;
    private int lastItem;
    /**
     * count and countfirst count scroll-state changes at the bottom and at the top; both go back
     * to 0 each time endPost binds a page.
     */
    private int count;
    private int countfirst;

    private AsyncTask<Void, Void, Boolean> userFeedbackinfo;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView text = (TextView) findViewById(R.id.textTile);
        text.setText("个人反馈");
        Button btn_cancle = (Button) findViewById(R.id.titlebutton1);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UserOwnfeekbackActivity.this.finish();
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        listview.setCacheColorHint(Color.TRANSPARENT);
        listview.setOnScrollListener(this);

        // The fetch runs asynchronously, so the first endPost happens from the task's
        // onPostExecute, not here.
        ensuredata();
        footAdapter f = new footAdapter();
        f.addFoot(this, this);
    }

    // 获取反馈数据
    private void ensuredata() {
        userFeedbackinfo = new UserFeedbackinfo().execute();
    }

    // 获取信息，创建反馈的listview
    public void endPost() {
        if (pageflag == false) {
            if (list != null) {
                Log.i(TAG, "listsize" + list.size());
                // Rounds the page count up: 25 items give 25 / 10 = 2 plus 1 for the remainder 5,
                // so 3 pages. Fewer than 10 items, including none, give 1 page.
                if (list.size() < 10) {
                    listpage = 1;
                } else {
                    listpage = list.size() / 10;
                    if (list.size() % 10 > 0) {
                        listpage = listpage + 1;
                    }
                }

                // On this first pass pagenum is still 1, so j equals i and indices 0 to 9 are
                // copied, stopping at the list size or at a null entry; for example, 7 items copy
                // 7.
                for (int i = 0; i < 10; i++) {
                    int j = (pagenum - 1) * 10 + i;
                    if (list != null) {
                        if (i < list.size()) {
                            if (list.get(j) != null) {
                                newList.add(list.get(j));
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                pageflag = true;
            }
        }

        // When nothing was fetched, the listflag text shows a no-data message and no adapter is
        // set. A null list also ends up here, because it skips the block above and leaves newList
        // empty.
        if (newList == null || newList.size() == 0) {
            TextView ListFlag = (TextView) this.findViewById(R.id.listflag);
            ListFlag.setVisibility(TextView.VISIBLE);
            ListFlag.setText("亲，抱歉，未能获得数据，请稍候再查！");
        } else {
            // The same dialog is shown again while the new adapter is bound, and the thread below
            // closes it after about _splashTime ms.
            showProgressDialog();
            feedbackAdapter = new FeedbackAdapter(this, newList);
            listview.setAdapter(feedbackAdapter);
            countfirst = 0;
            count = 0;
            Toast.makeText(UserOwnfeekbackActivity.this,
                    "现在页数：" + pagenum + "/" + listpage, Toast.LENGTH_SHORT).show();

            // 线程,避免后台数据加载的延迟
            Thread splashTread = new Thread() {
                @Override
                public void run() {
                    int waited = 0;
                    try {
                        // With _splashTime at 500 this sleeps about five times in 100 ms steps;
                        // the finally block closes the dialog even if the sleep is interrupted.
                        while (_active && (waited < _splashTime)) {
                            sleep(100);
                            if (_active) {
                                waited += 100;
                            }
                        }
                    } catch (InterruptedException e) {
                        // Do nothing
                    } finally {
                        dismissProgressDialog();
                    }
                }
            };
            splashTread.start();
        }
    }

    // 当滚动时调用
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 一个是在第一项时，判断向上滚动，另一个是在最后一项的时候判断向下滚动
        // 当前显示的第一个item的位置
        firstItem = listview.getFirstVisiblePosition();
        // 当前显示的最后一个item的位置
        lastItem = listview.getLastVisiblePosition();
    }

    // 当滚动状态改变时调用
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i(TAG, "firstItem" + firstItem);
        // Going back a page needs the list to be at its first item on eight state changes, counted
        // by countfirst, and it never applies on a one-page list or on page 1.
        if (firstItem == 0) {
            countfirst++;
            if (listpage != 1) { // 只有一页，或者在第一页再选择最后一项的时候，都不做处理
                if (pagenum != 1) {
                    if (countfirst % 8 == 0) {
                        // 2.清空原数据
                        newList.clear();// 为了删除原先的数据,清空原数据
                        // 3.为开始新一页数据做准备
                        for (int i = 0; i < 10; i++) {
                            // Copies the previous page: from page 3, j runs over indices 10 to 19.
                            int j = (pagenum - 2) * 10 + i;
                            if (list.get(j) != null) {
                                newList.add(i, list.get(j));
                            } else {
                                break;
                            }
                        }
                        // pagenum is lowered only after the copy, and the guard keeps it from
                        // dropping below 1.
                        pagenum--;
                        if (pagenum == 0) {
                            pagenum = 1;
                        }
                        endPost();
                    }
                }
            }
        }

        // 当滚动最后一个ITEM,显示下一页数据
        if (feedbackAdapter != null && lastItem == feedbackAdapter.getCount() - 1) {
            // 1.滑到底部之后跳到下一页，页码增加
            count++;
            if (first) {
                Toast.makeText(UserOwnfeekbackActivity.this, "上下滑动可翻页！",
                        Toast.LENGTH_SHORT).show();
                first = false;
            }
            // Moving forward needs a seventh state change at the last item. From page 1, j runs
            // over 10 to 19 and skips indices past the end, so the last page may hold fewer than
            // ten.
            if (count % 7 == 0) {
                if (pagenum != listpage) {
                    // 2.清空原数据
                    newList.clear();// 新列表为了数据替换，清空原数据
                    // 3.为开始新一页数据做准备
                    for (int i = 0; i < 10; i++) {
                        int j = pagenum * 10 + i;
                        if (j < list.size()) {
                            if (list.get(j) != null) {
                                newList.add(list.get(j));
                            }
                        }
                    }
                    pagenum++;
                    endPost();

                    // Returning here keeps the last-page toast from appearing after a successful
                    // page turn.
                    return;
                }
                Toast.makeText(UserOwnfeekbackActivity.this, "已是最后一页！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("获取你的评论信息");
            dialog.setMessage("亲，正在努力获取你的评论，请稍等...");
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
        } catch (IllegalArgumentException e) {
        }
    }

    private class UserFeedbackinfo extends AsyncTask<Void, Void, Boolean> {
        private static final String TAG = "UserFeedbackinfo";
        private static final boolean DEBUG = false;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... percent) {
            // 获取用户信息
            final SharedPreferences userInfo = PreferenceManager
                    .getDefaultSharedPreferences(UserOwnfeekbackActivity.this);
            String phone = userInfo.getString("username", null);

            IEasyHttpApiV1 iEasyHttpApiV1 = new IEasyHttpApiV1(
                    "203.0.113.10", null, false);
            IEasy iEasy = new IEasy(iEasyHttpApiV1);
            // list is replaced by whatever user_feedback returns for the stored phone. The task
            // returns true in every case, so onPostExecute always runs endPost, which handles an
            // empty or null result.
            list = iEasy.user_feedback(phone);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // endPost runs first and may show the shared dialog again, and the dismiss here closes
            // that same instance.
            endPost();
            dismissProgressDialog();
        }

        @Override
        protected void onCancelled() {
            dismissProgressDialog();
        }
    }

    // A result that comes after the screen has gone is not shown.
    @Override
    protected void onDestroy() {
        userFeedbackinfo.cancel(true);
        super.onDestroy();
    }
}
