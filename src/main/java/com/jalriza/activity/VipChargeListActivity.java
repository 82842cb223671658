package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.adapter.VipChargeAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.VipChargeType;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP charge standard: loads the plans in the background and lists type, price and content.
 */
public class VipChargeListActivity extends Activity {
    private static final boolean DEBUG = false;

    private ListView listview;
    private Button btn_cancle;
    private List<VipChargeType> list = new ArrayList<VipChargeType>();
    private AsyncTask<Void, Void, Boolean> mVipTask;
    private ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//必须在setContentView()之前调用
        setContentView(R.layout.list2);//具体内容
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);//自定义标题栏

        TextView text = (TextView) findViewById(R.id.textTile);
        text.setText("收费标准");
        listview = (ListView) findViewById(R.id.listview);
        listview.setCacheColorHint(Color.TRANSPARENT);
        btn_cancle = (Button) findViewById(R.id.titlebutton1);
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVipTask = new VipChargeTask().execute();

        //添加页脚
        footAdapter f = new footAdapter();
        f.addFoot(this, this);
    }

    //绑定数据
    public void endPost() {
        if (list != null && list.size() != 0) {
            listview.setAdapter(new VipChargeAdapter(VipChargeListActivity.this, list));
        } else {
            TextView tv = (TextView) findViewById(R.id.listflag);
            tv.setVisibility(View.VISIBLE);
            tv.setText("亲，很抱歉，未能获得数据，请稍候再查！");
        }
    }

    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("获取收费标准");
            dialog.setMessage("亲，正在努力获取收费标准，请稍等...");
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

    private class VipChargeTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1(IEasyConfirgured.DOMAIN, null, DEBUG);
            IEasy api = new IEasy(httpv1);
            list = api.getVipChargeList();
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
