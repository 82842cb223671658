/*
 * Shows the details of a vehicle passed in under "mcar" and fetches a verification-code image in
 * the background together with a session id. It then forwards the car, the typed code and that
 * session id to the traffic list screen. onCreate fills the info labels, hiding the frame-number
 * and engine-number rows when they are empty, and starts the first image fetch with waitTime still
 * 0. The refresh button sets waitTime to 3400 before starting a new fetch, and the task sleeps
 * that long between getting the session id and downloading the picture. sessionId is written by
 * the task and read when the check button is clicked, so the id forwarded is the one most recently
 * set by a fetch.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.task.GetAuthInfo;
import com.jalriza.ieasy.types.TrafficInfoTypes;

public class VerificationCodeActivity extends Activity {

    private Button toCheck = null;
    private Button reflash = null;
    private EditText getAuthCode = null;
    private ImageView pic;

    private TextView carNo = null;
    private TextView carType = null;
    private TextView carLast6 = null;
    private TextView engineNo = null;
    private TrafficInfoTypes car;

    private Button titlebutton1 = null;
    private String sessionId = null;
    private String authCode = null;
    private AsyncTask<Void, Void, Boolean> getVerificationPic;

    int waitTime = 0;
    private ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.verification_code);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView text = (TextView) findViewById(R.id.textTile);
        text.setText("填写验证码");

        Intent intent = getIntent();
        // The caller must put a TrafficInfoTypes under "mcar", because every label below reads
        // from it.
        car = (TrafficInfoTypes) intent.getParcelableExtra("mcar");
        pic = (ImageView) findViewById(R.id.code_pic);

        carNo = (TextView) findViewById(R.id.carNo);
        // The city prefix and the plate number are joined with no separator.
        carNo.setText("车牌号码：" + car.getCarCity() + car.getCarNo());

        carType = (TextView) findViewById(R.id.carType);
        carType.setText("车辆类型：" + car.getCarType());

        carLast6 = (TextView) findViewById(R.id.trafficCarLast6NO);
        engineNo = (TextView) findViewById(R.id.engineNO);

        String tempInfo = car.getCarLastNo();
        // A null or empty frame number hides the row with GONE, so the row takes no space in the
        // layout.
        if (tempInfo != null && !tempInfo.equals("")) {
            carLast6.setText(" 车 架 号 ："+car.getCarLastNo());
        } else {
            carLast6.setVisibility(View.GONE);
        }

        tempInfo = car.getCarDriverNo();
        if (tempInfo != null && !tempInfo.equals("")) {
            engineNo.setText("发动机号：" + car.getCarDriverNo());
        } else {
            engineNo.setVisibility(View.GONE);
        }

        // 退出按钮
        titlebutton1 = (Button) findViewById(R.id.titlebutton1);
        titlebutton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VerificationCodeActivity.this.finish();
            }
        });

        // 刷新验证码图片
        reflash = (Button) findViewById(R.id.changePic);
        reflash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 设置线程睡眠时间
                waitTime = 3400;
                // Each click starts another task without cancelling one still running, and
                // waitTime stays at 3400 for every later fetch.
                getVerificationPic = new getVerificationPic().execute();
            }
        });

        // 去查询此车的违章信息
        toCheck = (Button) findViewById(R.id.tocheck);
        toCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 验证输入数据是否有效
                boolean isDataValid = true;

                getAuthCode = (EditText) findViewById(R.id.verification_code);
                authCode = getAuthCode.getText().toString();

                // Only empty input is rejected; the code's length and characters are not checked
                // here.
                if (authCode == null || authCode.equals("")) {
                    isDataValid = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            VerificationCodeActivity.this);
                    builder.setMessage("亲，请根据上面的图片输入验证码")
                            .setCancelable(false)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                if (isDataValid) {
                    Intent in = new Intent(VerificationCodeActivity.this,
                            TrafficListActivity.class);

                    // 将车辆实体信息传进下一个活动
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("mcar", car);
                    in.putExtras(mBundle);

                    // 传进一些参数
                    in.putExtra("authCode", authCode);
                    // sessionId is still null if the check is pressed before the background task
                    // has set it.
                    in.putExtra("sessionId", sessionId);
                    in.putExtra("activityTag", true);

                    VerificationCodeActivity.this.startActivity(in);
                }
            }
        });
        
        // 获取验证码图片
        getVerificationPic = new getVerificationPic().execute();

        footAdapter f = new footAdapter();
        f.addFoot(this, this);
    }

    /**
     * The dialog is built on first use and reused by every later refresh, so its title and message
     * are set only once.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("提示：");
            dialog.setMessage("亲，正在努力获取验证码，请稍等...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }

        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * Requires showProgressDialog to have run first, because mProgressDialog is null until then;
     * an IllegalArgumentException from dismiss is ignored.
     */
    private void dismissProgressDialog() {
        try {
            mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    class getVerificationPic extends AsyncTask<Void, Void, Boolean> {
        Bitmap bm = null;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... percent) {
            // The picture is handed the path "authSrc" inside the app's private files directory.
            String path = getApplicationContext().getFilesDir().toString()
                    + "/authSrc";
            GetAuthInfo getAuthInfo = new GetAuthInfo();

            // The session id is fetched before the picture and stored in the shared field. The
            // sleep then waits waitTime ms, 0 on the first load and 3400 after a refresh, before
            // getAuthPic runs.
            sessionId = getAuthInfo.getSessionId();

            try {
                // An interrupted sleep is ignored and the download goes ahead anyway.
                Thread.sleep(waitTime);
            } catch (Exception e) {
            }

            bm = getAuthInfo.getAuthPic(path);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If getAuthPic gave null, setImageBitmap(null) leaves the image view empty.
            pic.setImageBitmap(bm);
            dismissProgressDialog();
        }

        @Override
        protected void onCancelled() {
            // A cancelled task never reaches onPostExecute, so the dialog is closed here.
            dismissProgressDialog();
        }

    }

}
