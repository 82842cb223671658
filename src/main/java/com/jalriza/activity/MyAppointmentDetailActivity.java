/*
 * Shows a booking form for a car passed in through the intent, with buttons that pick a date and
 * an hour and a text field for notes. onCreate fills mYear through mMinute from the current clock.
 * The picker dialogs write back into those fields, and updateDisplay copies them into the button
 * labels, using select to know which label changed. The submit button runs AppointmentAsyncTask,
 * which reads the labels and note and sends them through IEasy with the car's phone, plate and
 * merchantId. It keeps the reply code in flag, and endPost turns that code into a toast.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.AppointmentTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;

import java.util.Calendar;
import java.util.Locale;

/**
 *         预约信息详情类
 */

public class MyAppointmentDetailActivity extends Activity {
	private static final String TAG = "MyAppointmentDetailActivity";
	private static final boolean DEBUG = false;
	private Button btn_cancle;
	private TextView appointmentTel;
	private TextView appointmentCarNo;
	private EditText appointmentContent;
	private Button button;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private String mMonthString;
	private String mDayString;
	private String mHourString;
	private AppointmentTypes appointment;
	private TrafficInfoTypes car;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Boolean> appointmentAsyncTask;
	private int merchantId;
	private Button checkin_time;
	private Button checkin_hour;
	private String today;
	/**
	 * Set to 1 when the date button is tapped and 2 for the hour button; updateDisplay rewrites
	 * only the matching label.
	 */
	public int select = 0;
	/**
	 * Reply code from createAppointment; endPost maps "200", "2000" and "2001" to messages and
	 * ignores any other value.
	 */
	private String flag = "200";
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
	Calendar c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.appointment_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		TextView tv = (TextView) findViewById(R.id.textTile);
		tv.setText("预约信息详情");

		appointmentTel = (TextView) findViewById(R.id.appointment_tel);
		appointmentCarNo = (TextView) findViewById(R.id.appointment_carno);

		c = Calendar.getInstance(Locale.CHINA);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		// mMonth stays 0-based for the date picker; the text shows it 1-based
		if (mMonth + 1 < 10){
			mMonthString = "0" + (mMonth + 1);
		}
		else
			{mMonthString = String.valueOf(mMonth + 1);
			}
		// Day and hour are zero-padded to two digits, e.g. day 5 becomes "05" while 12 stays "12".
		if (mDay < 10)
			mDayString = "0" + mDay;
		else
			mDayString = String.valueOf(mDay);
		if (mHour < 10)
			mHourString = "0" + mHour;
		else
			mHourString = String.valueOf(mHour);
		today = Integer.toString(mYear) + "-"
				+ Integer.toString(mMonth + 1) + "-"
				+ Integer.toString(mDay);
		checkin_time = (Button) findViewById(R.id.checkin_time);
		checkin_time.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonthString).append("-").append(mDayString));

		checkin_time.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Whichever button was tapped last decides, through select, which label
				// updateDisplay rewrites when a picker reports a value.
				showDialog(DATE_DIALOG_ID);
				select = 1;
			}
		});
		checkin_hour = (Button) findViewById(R.id.checkin_hour);
		// Shows hour and minute as two digits each, plus a one-hour margin note, e.g. 9:05 shows
		// "09:05（前后一小时）"; this text is sent as part of the appointment time.
		checkin_hour.setText(new StringBuilder().append(mHourString)
				.append(":").append(mMinute < 10 ? "0" + mMinute : String.valueOf(mMinute)).append("（前后一小时）"));
		checkin_hour.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				showDialog(TIME_DIALOG_ID);
				select = 2;
			}
		});

		appointmentContent = (EditText) findViewById(R.id.appointment_content);
		button = (Button) findViewById(R.id.appointment_button);

		Bundle bundle = new Bundle();
		// getExtras replaces the empty Bundle created above; a missing "merchantId" extra yields
		// null, and unboxing it to int throws NullPointerException.
		bundle = this.getIntent().getExtras();
		car = (TrafficInfoTypes) bundle.get("mcar");
		merchantId = (Integer) bundle.get("merchantId");

		appointmentTel.setText(car.getPhone());
		appointmentCarNo.setText(car.getCarNo());
		btn_cancle = (Button) findViewById(R.id.titlebutton1);

		btn_cancle = (Button) findViewById(R.id.titlebutton1);

		btn_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}

		});

		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each tap starts a new task; the field keeps only the latest one.
				appointmentAsyncTask = new AppointmentAsyncTask()
						.execute();
			}
		});
		footAdapter f = new footAdapter();
		f.addFoot(this, this);

	}

	/**
	 * Runs on the UI thread once the task ends; only "2000" closes the screen.
	 */
	private void endPost() {
		Log.i(TAG, flag);
		if (flag.equals("200")){
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(MyAppointmentDetailActivity.this,
					"网络连接超时！", 0).show();
		}
		else if(flag.equals("2000")){
			Toast.makeText(MyAppointmentDetailActivity.this,
					"预约信息提交成功！", 0).show();
			finish();
		}
		else if(flag.equals("2001")){
			Toast.makeText(MyAppointmentDetailActivity.this,
					"预约信息提交失败！", 0).show();
		}
	}

	/**
	 * Built on the first submit and reused later; because it is cancelable, back hides it while
	 * the request keeps running.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("提交预约信息");
			mProgressDialog.setMessage("正在提交预约信息，请稍等...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// dismiss can throw IllegalArgumentException when the window is no longer attached; that
		// case is ignored.
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	// the call back received when the user "set" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// monthOfYear is 0-based, like Calendar.MONTH, so it is stored unchanged and shifted only
		// when shown.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	// the call back received when the user "set" the time in the dialog
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog builds each picker here only once, so mYear through mMinute seed it just on
		// first use; false selects a 12-hour time picker.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					false);
		}

		// Any other id gives no dialog.
		return null;
	}

	// updates the date in the TextView
	// 更新页面显示预约时间
	private void updateDisplay() {
		// Same padding as onCreate, e.g. mMonth 2 becomes "03" and mDay 7 becomes "07".
		if (mMonth + 1 < 10){
			mMonthString = "0" + (mMonth + 1);
		}
		else
			{mMonthString = String.valueOf(mMonth + 1);
			}
		if (mDay < 10)
			mDayString = "0" + mDay;
		else
			mDayString = String.valueOf(mDay);
		if (mHour < 10)
			mHourString = "0" + mHour;
		else
			mHourString = String.valueOf(mHour);
		if (select == 1){
			checkin_time.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonthString).append("-").append(mDayString).append(
				""));
		}else if(select == 2){
			// This suffix uses half-width brackets and the digit 1, replaces the one set in
			// onCreate, and is sent as part of the time.
			checkin_hour.setText(new StringBuilder().append(mHourString)
					.append(":").append(mMinute < 10 ? "0" + mMinute : String.valueOf(mMinute)).append("(前后1小时)"));
		}
	}

	// 预约信息提交
	private class AppointmentAsyncTask extends
			AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1(
					"203.0.113.10", null, false);
			String content = appointmentContent.getText().toString();
			// The time sent is the date label, a space and the full hour label, e.g. "Y-03-07
			// 09:05(前后1小时)".
			String time = checkin_time.getText().toString() + " "
					+ checkin_hour.getText().toString();
			appointment = new AppointmentTypes();
			appointment.setCarNo(car.getCarNo());
			appointment.setPhone(car.getPhone());
			appointment.setMerchantid(merchantId);
			appointment.setApointmenttime(time);
			appointment.setContent(content);
			// flag takes whatever code createAppointment returns; the method returns true
			// regardless, so onPostExecute always calls endPost.
			flag = new IEasy(httpv1)
					.createAppointment(appointment);

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// endPost runs first, then the progress dialog is dismissed.
			endPost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			// Runs instead of onPostExecute if the task is cancelled, so no result toast appears.
			dismissProgressDialog();
		}
	}

}
