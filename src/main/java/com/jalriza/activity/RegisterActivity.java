/*
 * Registers a new account from a phone number and two password entries. A shared TextWatcher
 * enables the register button only while all three fields are non-empty. On click, a phone that is
 * not exactly 11 characters raises an alert instead of starting RegisterTask. The task copies the
 * fields on the UI thread and calls registerCheck on a worker thread. It then turns the returned
 * code string into a toast: "200" finishes the screen, and "201" to "203" report user-exists,
 * password-mismatch and connection failures.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;

public class RegisterActivity extends Activity
{
	 public final static boolean DEBUG = false;
	 public final static String TAG = "RegisterActivity";
	 private EditText regPhone;
	 private EditText regPasswd;
	 private EditText regRePasswd;
	 private Button   btnRegister;
	 private Button   btnReturn;
	 private ProgressDialog mProgressDialog;
	 private AsyncTask<Void,Void,Boolean> mRegisterTask;
	 /**
	  * Filled in onPreExecute on the UI thread, so doInBackground works from copies and never
	  * reads the EditText views off that thread.
	  */
	 private String iphone,ipasswd,irepasswd;
	 private Button btn_new_carinfo;
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	 {
		    super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        setContentView(R.layout.register);
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
	        ((TextView) findViewById(R.id.textTile)).setText("注册");
	        ensureUi();
	        btn_new_carinfo = (Button)findViewById(R.id.titlebutton1);
	        btn_new_carinfo.setVisibility(View.INVISIBLE);
	        // getLastNonConfigurationInstance returns null unless the previous instance handed an
	        // object over; a handed-over task is started again only if it had been cancelled.
	        mRegisterTask = (RegisterTask) getLastNonConfigurationInstance();
	        if( null != mRegisterTask && mRegisterTask.isCancelled() ) {
	            mRegisterTask = new RegisterTask().execute();
	        }
	        //add foot
			footAdapter f = new footAdapter();
			f.addFoot(this,this);
	 }
	 
	 private ProgressDialog showProgressDialog(){
		 if(mProgressDialog == null){
			 ProgressDialog dialog = new ProgressDialog(this);
			 dialog.setTitle("注册");
			 dialog.setMessage("亲，正在验证用户名和密码，请稍等...");
			 dialog.setIndeterminate(true);
			 dialog.setCancelable(true);
			 mProgressDialog = dialog;
		 }
		 mProgressDialog.show();
		 return mProgressDialog;
	 }  
	 
	 private void dismissProgressDialog(){
		 try{
			 mProgressDialog.dismiss(); 
		 }catch(java.lang.IllegalArgumentException e){
			 //ignored
		 }
		  
	 }
	 
	 private void ensureUi(){
		    btnRegister = (Button)findViewById(R.id.btnreg);
		    btnReturn = (Button)findViewById(R.id.btnreturn);
		    regPhone = (EditText)findViewById(R.id.regphone);
		    regPasswd = (EditText)findViewById(R.id.regpasswd);
		    regRePasswd = (EditText)findViewById(R.id.regrepasswd); 
		    
		    btnRegister.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					boolean flag = true;
					// Exactly 11 characters are required; an empty field fails too, since its
					// length is 0, and then flag keeps the task from starting.
					if(regPhone.getText().toString().length()!= 11){
						AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
		    		    builder.setMessage("亲，手机号码不能为空或者位数不对").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, int id){
		     		 	 			        dialog.dismiss();	
		     		 	 			   	        }	
		     		 	 		   });
		    		    AlertDialog alert = builder.create();
		    		    alert.show();
		    		    flag = false;
					}
					if (flag)  {
						   mRegisterTask = new RegisterTask().execute();	
					  }
				     }
						
			    });
		    btnReturn.setOnClickListener(new View.OnClickListener(){
		    	public void onClick(View view){
		    		Intent in = new Intent();
		    	    in.setClass(RegisterActivity.this, LoginActivity.class);
		    	    startActivity(in);
		    	    finish();
		    		}
		    	}
		     );
		    
		    // One watcher is shared by all three fields, so an edit in any of them re-checks all
		    // three; for example, clearing the second password disables the button even if the
		    // other two are filled.
		    final TextWatcher fieldValidatorTextWatcher = new TextWatcher() 
		    {
	    		public void onTextChanged(CharSequence s, int start, int before, int count) {	    			
	    			btnRegister.setEnabled(phoneNumberEditTextFieldIsValid() && passwordEditTextFieldIsValid() && repasswordEditTextFieldIsValid());	    			
	    		}
		    	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    	public void afterTextChanged(Editable s) {}		    
		    	private boolean phoneNumberEditTextFieldIsValid() {	    		
		    		return !(TextUtils.isEmpty(regPhone.getText()));
		    	}
		    	private boolean passwordEditTextFieldIsValid() {
		    	    return !(TextUtils.isEmpty(regPasswd.getText()));	
		    	} 
		    	private boolean repasswordEditTextFieldIsValid() {
			       	return !(TextUtils.isEmpty(regRePasswd.getText()));    	
		    	}    	
		
		    };
		
		    regPhone.addTextChangedListener(fieldValidatorTextWatcher);
		    regPasswd.addTextChangedListener(fieldValidatorTextWatcher);
		    regRePasswd.addTextChangedListener(fieldValidatorTextWatcher);
		    
	 }
	 private class RegisterTask extends AsyncTask<Void,Void,Boolean>{
		  private static final boolean DEBUG = false;
		  private static final String TAG = "RegisterTask";
	      private String flag;
	      
		  @Override
		  protected void onPreExecute() {
			  iphone = regPhone.getText().toString();
			  ipasswd = regPasswd.getText().toString();
			  irepasswd = regRePasswd.getText().toString();
			  showProgressDialog();			  
		  }
		  
		  @Override
		  protected Boolean doInBackground(Void... params) {
			   // flag keeps the server's code string for onPostExecute; the Boolean returned here
			   // is not used to choose the message.
			   flag = registerCheck(iphone,ipasswd,irepasswd);
			   return true;
		  }
		  
		  @Override
		  protected void onPostExecute(Boolean result) {	
			  // A code outside 200 to 203 shows no toast; the dialog is still dismissed below.
			  if(flag.equals("200")) {
		    		 Toast.makeText(RegisterActivity.this, "亲，注册成功", Toast.LENGTH_SHORT).show();
		    		 // Only a successful registration closes the screen; on a failure the entered
		    		 // values stay so the user can correct them.
		    		 RegisterActivity.this.finish();
		     }else if(flag.equals("201")) {
		    	 	 Toast.makeText(RegisterActivity.this, "亲，注册失败,用户已存在！", Toast.LENGTH_SHORT).show();
		     }else if(flag.equals("202")) {
		    	 	 Toast.makeText(RegisterActivity.this, "亲，注册失败,输入密码不一致！", Toast.LENGTH_SHORT).show();
		     }else if(flag.equals("203")) {
		    	 	 Toast.makeText(RegisterActivity.this, "亲，注册失败,服务器连接失败！", Toast.LENGTH_SHORT).show();
		     }		
			  dismissProgressDialog();
		  }
		  @Override
		  protected void onCancelled() {
			  dismissProgressDialog();	
		  }
	 }
	 /**
	  * Builds a new API client for each call and returns whatever code string IEasy.register gives
	  * back, or null if none is set.
	  */
	 private String registerCheck(String phone,String passwd,String repasswd){
	    String registerID=null;
	    IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.10",null,false);
	    registerID = new IEasy(httpv1).register(phone, passwd, repasswd);  
        return registerID;		
	 }
  
}
