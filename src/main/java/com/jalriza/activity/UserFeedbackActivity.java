package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.util.JsonParser;

public class UserFeedbackActivity extends Activity {

    private Button btn_new_carinfo;
    private Button btn_my_feedback;
    private Button ad_commit_button;
    private Button btn_myown_feedback;
    private EditText edittext;
    private String phone;
    private String starnum;
    private String usecoment;
    private ProgressDialog mProgressDialog;
    private AsyncTask<Void, Void, Boolean> userFeedback;
    public String CommentIdReturn;
    private RatingBar useBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.userfeedback);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView text = (TextView) findViewById(R.id.textTile);
        text.setText("用户反馈");

        edittext = (EditText) findViewById(R.id.feedbackedittext);
        useBar = (RatingBar) findViewById(R.id.ratingbar);
        final SharedPreferences userInfo = PreferenceManager
                .getDefaultSharedPreferences(UserFeedbackActivity.this);
        // phone is null when no "username" has been stored, and it is passed to createComment
        // unchanged.
        phone = userInfo.getString("username", null);
        // The field is read here at creation time, but the task reads it again before sending, so
        // this early value is never what gets submitted.
        usecoment = edittext.getText().toString();

        // Exit
        btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
        btn_new_carinfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UserFeedbackActivity.this.finish();
            }
        });

        // 所有的反馈
        btn_my_feedback = (Button) findViewById(R.id.titlebutton2);
        btn_my_feedback.setVisibility(View.VISIBLE);
        btn_my_feedback.setText("所有反馈");
        btn_my_feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(UserFeedbackActivity.this,
                        MyFeedbackListActivity.class);
                UserFeedbackActivity.this.startActivity(intent);
            }
        });

        ad_commit_button = (Button) findViewById(R.id.commitbtn);
        ad_commit_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each click starts a new task and replaces the reference in userFeedback; any
                // earlier task still running is not cancelled.
                userFeedback = new UserFeedback().execute();
            }
        });

        btn_myown_feedback = (Button) findViewById(R.id.myfeedback);
        btn_myown_feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserFeedbackActivity.this,
                        UserOwnfeekbackActivity.class);
                UserFeedbackActivity.this.startActivity(intent);
            }
        });

        footAdapter f = new footAdapter();
        f.addFoot(this, this);
    }

    /**
     * The dialog is built on first use and the same instance is reused for every later submission;
     * being cancelable, it can be closed with the back key while the request keeps running.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("亲，正在提交,请稍等...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }

        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * Requires showProgressDialog to have run first, because mProgressDialog stays null until
     * then. An IllegalArgumentException from dismiss is swallowed so that ending the task does not
     * crash the screen.
     */
    private void dismissProgressDialog() {
        try {
            mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    private class UserFeedback extends AsyncTask<Void, Void, Boolean> {
        private static final String TAG = "UserFeedback";
        private static final boolean DEBUG = false;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... percent) {

            usecoment = edittext.getText().toString();
            // getRating returns a float, so starnum reads like "3.5" or "4.0" rather than a whole
            // number.
            starnum = String.valueOf(useBar.getRating());

            IEasyHttpApiV1 iEasyHttpApiV1 = new IEasyHttpApiV1(
                    "203.0.113.10", null, false);
            IEasy iEasy = new IEasy(iEasyHttpApiV1);
            // The raw reply goes through JsonParser.getContent, and that result is both kept in
            // the public CommentIdReturn field and used for the success test below.
            String result = iEasy.createComment(phone, starnum, usecoment);
            CommentIdReturn = JsonParser.getContent(result);
            
            // A new comment's id means it was saved; an empty reply (error) or "4000" (refused)
            // does not.
            return CommentIdReturn != null && CommentIdReturn.length() > 0
                    && !CommentIdReturn.equals("4000");
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            dismissProgressDialog();
            // doInBackground always returns a non-null Boolean, so unboxing saved here cannot
            // fail.
            if (!saved) {
                Toast.makeText(UserFeedbackActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    UserFeedbackActivity.this);
            // The dialog cannot be cancelled, so the screen closes only after the user presses its
            // button, which dismisses the dialog and then finishes the activity.
            builder.setMessage("感谢您对我们的产品的信任与支持，我们将尽快对您的反馈意见进行改进。")
                    .setCancelable(false)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                    dialog.dismiss();
                                    UserFeedbackActivity.this.finish();                                  
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        protected void onCancelled() {
            // Cancelling the task skips onPostExecute, so the progress dialog has to be closed
            // here instead.
            dismissProgressDialog();
        }
    }
}
