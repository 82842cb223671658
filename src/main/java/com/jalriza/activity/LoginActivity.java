/*
 * Shows a phone-number and password login form, or finishes at once if the default preferences
 * already record a login. The login button checks the number's length and then starts LoginTask.
 * LoginTask shows a progress dialog, verifies the credentials through IEasy on a background
 * thread, and on success writes the login flag, credentials and save choice to the default
 * preferences, then opens MainActivity. One TextWatcher on both fields re-enables the login button
 * after each edit. ensureUi must run before any LoginTask, since the task reads the fields it
 * assigns.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;

public class LoginActivity extends Activity {
	public static final String TAG = "LoginActivity";
	public static final boolean DEBUG=false;
	private ProgressDialog mProgressDialog;
	private EditText etName;
	private EditText etPass;
	private CheckBox etSave;
	private AsyncTask<Void, Void, Boolean> mLoginTask;
	private Button btn_cancle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 表示该窗口需要显示自定义标题
		setContentView(R.layout.login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView tv = (TextView) findViewById(R.id.textTile); // 设置标题
		tv.setText("登录注册");
		// "isNoLogin" defaults to true when absent, so a fresh install shows the form; a
		// successful LoginTask stores false, which makes later launches finish here.
		if (prefs.getBoolean("isNoLogin", true)) {
			ensureUi();
			// Gets any task handed over from the previous instance across a configuration change;
			// null means none, and a handed-over task is started again only when it had been
			// cancelled.
			mLoginTask = (LoginTask) getLastNonConfigurationInstance();
			if (mLoginTask != null) {
				if (mLoginTask.isCancelled()) {
					mLoginTask = new LoginTask().execute();
				}
			}
		} else {
			finish();
		}
		// Runs in both branches, so the title bar's cancel button is wired even after finish() has
		// been called.
		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Builds the dialog once and reuses it on later calls; being cancelable, back closes the
	 * dialog, but no cancel listener is set, so the task keeps running.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("登录");
			dialog.setMessage("亲，正在验证手机号码和密码,请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	/**
	 * Precondition: showProgressDialog has run, since mProgressDialog starts null; the swallowed
	 * IllegalArgumentException is what dismiss throws when the dialog's window is no longer
	 * attached.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	private class LoginTask extends AsyncTask<Void, Void, Boolean> {
		private static final boolean DEBUG = LoginActivity.DEBUG;
		private static final String TAG = "LoginTask";

		@Override
		protected void onPreExecute() {
			LoginActivity.this.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			String iName = etName.getText().toString();
			String iPasswd = etPass.getText().toString();
			boolean flag = checkLogin(iName, iPasswd);
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean loginFlag) {
			if (loginFlag) {
				Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT)
						.show();
				
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(LoginActivity.this);
				Editor editor = prefs.edit();
				// The fields are read again at completion, so the stored values are whatever the
				// fields hold then, not necessarily what was verified.
				String iName = etName.getText().toString();
				String iPasswd = etPass.getText().toString();
				editor.putBoolean("isNoLogin", false);
				editor.putString("username", iName);
				editor.putString("password", iPasswd);
				editor.putBoolean("isSave", etSave.isChecked());
				// commit writes synchronously, so "isNoLogin" is already false when MainActivity
				// starts in endpost.
				editor.commit();
				dismissProgressDialog();

				endpost();

			} else {
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG)
						.show();
				dismissProgressDialog();

			}
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}

	/**
	 * Finishing after starting MainActivity removes the login screen, so back does not return to
	 * it.
	 */
	void endpost() {
		Intent intent=new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void ensureUi() {
		final Button btnLogin = (Button) findViewById(R.id.btnLogin);
		Button btnRegister = (Button) findViewById(R.id.btnregister);
		etName = (EditText) findViewById(R.id.tname);
		etPass = (EditText) findViewById(R.id.tpass);
		etSave = (CheckBox) findViewById(R.id.tsave);

		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean isFlag = true;
				// Only the length is checked, and it must be exactly 11 characters: an empty field
				// or a 10-character entry shows the alert and skips the task, while 11 characters
				// of any kind pass.
				if (etName.getText().toString().length() != 11) {
					isFlag = false;
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							LoginActivity.this);
					builder.setMessage("亲，手机号码不能为空或者位数不对")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});

					final AlertDialog alert = builder.create();
					alert.show();
				}
				if (isFlag) {
					mLoginTask = new LoginTask().execute();
				}
			}
		});

		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(in);

			}
		});

		// One watcher serves both fields, so editing either one re-checks both, and the button is
		// enabled only when neither is empty.
		TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				btnLogin.setEnabled(phoneNumberEditTextFieldIsValid()
						&& passwordEditTextFieldIsValid());
			}

			private boolean phoneNumberEditTextFieldIsValid() {
				return !TextUtils.isEmpty(etName.getText());
			}

			private boolean passwordEditTextFieldIsValid() {

				return !TextUtils.isEmpty(etPass.getText());

			}
		};
		etName.addTextChangedListener(fieldValidatorTextWatcher);
		etPass.addTextChangedListener(fieldValidatorTextWatcher);

		footAdapter f = new footAdapter();

		f.addFoot(this, this);

	}

	/**
	 * A new API client is built on every call; this runs on LoginTask's background thread and
	 * returns whatever verify reports.
	 */
	private boolean checkLogin(String userName, String passwd) {
		final IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1(
				"203.0.113.10", null, false);
		final IEasy ieasy = new IEasy(httpv1);
		boolean loggedIn = ieasy.verify(userName, passwd);
		return loggedIn;
	}

}
