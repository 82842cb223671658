/*
 * Lets the logged-in user change their password. onCreate reads the stored "username" preference
 * into phone and shows it, and ensureUI wires the change and return buttons. A click on change
 * starts ChangePasswdTask, but only when the old-password field is not empty. The task shows a
 * reused progress dialog, reads the three password fields and sends them with phone to
 * IEasy.modify_passwd off the UI thread. On success it writes the new password into the default
 * preferences under "password"; new_passwd is the field that carries that value from
 * doInBackground to onPostExecute.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;

public class PasswordChangeActivity extends Activity{
    private Button btn_new_carinfo;
    private Button btn_change;
    private Button btn_return;
    private TextView old_passwd_text;
    private TextView new_passwd_text;
    private TextView new_vpasswd_text;
    private String new_passwd;
    private String phone;
    private TextView phoneText;
    
    private AsyncTask<Void,Void,Boolean> changePasswdTask;
    
    private ProgressDialog mProgressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and setFeatureInt after it, or
        // the custom title layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.passwordchange);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
        TextView textView = (TextView)findViewById(R.id.textTile);
        textView.setText("修改密码");  
        phoneText=(TextView)findViewById(R.id.changephone); 
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When no login is stored this is null: the phone view keeps its layout text and the null
        // phone is still passed to modify_passwd.
        phone = prefs.getString("username", null); 
        if(phone != null){
            phoneText.setText(phone);
        }
        ensureUI();       
        //隐藏标题栏上的按钮
        btn_new_carinfo = (Button)findViewById(R.id.titlebutton1);
        // INVISIBLE rather than GONE, so the button still takes up its space in the title bar.
        btn_new_carinfo.setVisibility(View.INVISIBLE);
        
        footAdapter foot = new footAdapter();
        foot.addFoot(this, this);
        
    }
    private void ensureUI() {
        btn_change =(Button)findViewById(R.id.btnchange);
        btn_return =(Button)findViewById(R.id.btnreturnchange);
        old_passwd_text =(TextView)findViewById(R.id.changepasswd); 
        new_passwd_text =(TextView)findViewById(R.id.changerepasswd1);
        new_vpasswd_text=(TextView)findViewById(R.id.changerepasswd2);
  
        btn_change.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Becomes false only when the old-password field is empty; the new-password fields
                // are not checked here.
                boolean test_flag=true;
                //简单验证error control
                if(old_passwd_text.getText().toString().length()==0){
                      AlertDialog.Builder builder = new AlertDialog.Builder(PasswordChangeActivity.this);
                      builder.setMessage("亲，密码不能为空噢")
                      .setCancelable(false)
                      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int id) {
                              dialog.dismiss();
                          }
                          
                      });
                          
                      AlertDialog alert = builder.create();
                      alert.show();
                      test_flag=false;
                }
                if(test_flag){
                    //开启修改密码线程
                    changePasswdTask = new ChangePasswdTask().execute();
                }
            }
        });
        
        btn_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                //返回
                PasswordChangeActivity.this.finish();
            }
        });
        
    }
    
    
    
    /**
     * The dialog is built once, lazily, and reused on later calls. Being cancelable lets the back
     * key hide it, but no cancel listener is set, so the task keeps running.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("修改密码");
            dialog.setMessage("亲，正在验证手机号码和新密码,请稍等...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }
        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * dismiss can throw IllegalArgumentException when the dialog's window is no longer attached,
     * for example after the activity has gone; that case is swallowed.
     */
    private void dismissProgressDialog() {
        // Make sure the progress dialog is dismissed.
        try {
          mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }
    
    private class ChangePasswdTask extends AsyncTask<Void, Void, Boolean> {
        private static final boolean DEBUG = false;
        private static final String TAG = "ChangePasswdTask";

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            
            // The fields are read here, when the task runs, rather than at click time.
            String old_passwd=old_passwd_text.getText().toString();
            // Kept in the outer field so that onPostExecute can save exactly the value that was
            // sent.
            new_passwd=new_passwd_text.getText().toString();
            String new_vpasswd=new_vpasswd_text.getText().toString();

            IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.10",
                    null, false);
            
            IEasy ieasy = new IEasy(httpv1);
            boolean modify_flag = ieasy.modify_passwd(phone, old_passwd, new_passwd, new_vpasswd);
            
            return modify_flag;
        }

        @Override
        protected void onPostExecute(Boolean modify_flag) {
            // The Boolean is auto-unboxed; the progress dialog is dismissed in both branches.
            if(modify_flag){
                //覆盖默认密码
                Toast.makeText(PasswordChangeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PasswordChangeActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                // commit writes synchronously, so later reads of "password" return the new value
                // straight away.
                editor.putString("password", new_passwd);
                editor.commit();
                
                dismissProgressDialog();
            }
            else{
                Toast.makeText(PasswordChangeActivity.this, "修改失败", Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute when the task is cancelled, so the dialog still
            // closes.
            dismissProgressDialog();
        }

    }
  
    
}
