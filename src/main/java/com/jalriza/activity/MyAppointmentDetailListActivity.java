/*
 * Shows the same booking form and layout as MyAppointmentDetailActivity, but for an appointment
 * object passed in through the intent. Submitting reuses that object and replaces only its time
 * and content. onCreate fills mYear through mMinute from the current clock, the pickers write back
 * into them, and updateDisplay relabels the button chosen by select. The submit button runs
 * AppointmentAsyncTask, which copies both labels and the note into the appointment and sends it
 * through IEasy's createAppointment. The reply code is left in flag for endPost to turn into a
 * toast.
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

import java.util.Calendar;
import java.util.Locale;

public class MyAppointmentDetailListActivity extends Activity {
	private static final String TAG = "MyAppointmentDetailListActivity";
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
	/**
	 * Two-digit minute text used in the hour label.
	 */
	private String mMinuteString;
	private String mMonthString;
	private String mDayString;
	private String mHourString;
	private AppointmentTypes appointment;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Boolean> appointmentAsyncTask;
	private int merchantId;
	private Button checkin_time;
	private Button checkin_hour;
	private String today;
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
		// c keeps the moment the screen opened; updateDisplay compares a picked date against it.
		c = Calendar.getInstance(Locale.CHINA);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		if (mMonth < 10) {
			Log.i(TAG, new StringBuilder().append(mMonth).toString());
			mMonthString = "0" + mMonth;
			Log.i(TAG, mMonthString);
		} else
			mMonthString = String.valueOf(mMonth);
		// Day, hour and minute are zero-padded to two digits, e.g. minute 5 becomes "05".
		if (mDay < 10)
			mDayString = "0" + mDay;
		else
			mDayString = String.valueOf(mDay);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		if (mHour < 10)
			mHourString = "0" + mHour;
		else
			mHourString = String.valueOf(mHour);
		if (mMinute < 10)
			mMinuteString = "0" + mMinute;
		else
			mMinuteString = String.valueOf(mMinute);

		today = Integer.toString(mYear) + "-"
		+ mMonthString + "-"
		+ mDayString;
		checkin_time = (Button) findViewById(R.id.checkin_time);
		// The date label starts unpadded with a 1-based month, e.g. mMonth 2 and mDay 5 end the
		// text in "-3-5".
		checkin_time.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonth + 1).append("-").append(mDay));

		checkin_time.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// showDialog builds the dialog once through onCreateDialog and reuses it on every
				// later tap. select is set right after, still before the user can confirm a value.
				showDialog(DATE_DIALOG_ID);
				select = 1;
			}
		});
		checkin_hour = (Button) findViewById(R.id.checkin_hour);
		// The hour label puts 时 and 分 after the digits, e.g. 9:05 shows "09时05分（前后1小时）".
		checkin_hour.setText(new StringBuilder().append(mHourString)
				.append("时").append(mMinuteString).append("分").append("（前后1小时）"));
		checkin_hour.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
				select = 2;
			}
		});

		appointmentContent = (EditText) findViewById(R.id.appointment_content);
		button = (Button) findViewById(R.id.appointment_button);

		Bundle bundle = new Bundle();
		// getExtras replaces the empty Bundle; the "appointment" extra must be present, because
		// doInBackground calls setters on it.
		bundle = this.getIntent().getExtras();		
        appointment = (AppointmentTypes) bundle.get("appointment");
		btn_cancle = (Button) findViewById(R.id.titlebutton1);

		btn_cancle = (Button) findViewById(R.id.titlebutton1);

		btn_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}

		});

		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each tap starts another task; the field keeps only the latest one.
				appointmentAsyncTask = new AppointmentAsyncTask()
						.execute();
			}
		});
		footAdapter f = new footAdapter();
		f.addFoot(this, this);

	}

	/**
	 * Runs on the UI thread once the task ends; only "2000" closes the screen, and its toast uses
	 * duration 1, Toast.LENGTH_LONG, while the others use 0, LENGTH_SHORT.
	 */
	private void endPost() {
		if (flag.equals("200")){
			Toast.makeText(MyAppointmentDetailListActivity.this,
					"网络连接超时！", 0).show();
		}
		else if(flag.equals("2000")){
			Toast.makeText(MyAppointmentDetailListActivity.this,
					"预约信息提交成功！", 1).show();
			finish();
		}
		else if(flag.equals("2001")){
			Toast.makeText(MyAppointmentDetailListActivity.this,
					"预约信息提交失败！", 0).show();
		}
	}

	/**
	 * Built on the first submit and reused later; because it is cancelable, back hides it without
	 * stopping the task.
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
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear arrives 0-based, like Calendar.MONTH, so it is stored as is and shifted
			// only when shown.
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
		// The picker values apply only when the dialog is first built; false asks for a 12-hour
		// time picker.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					false);

		}

		// Unknown ids get no dialog.
		return null;
	}

	// updates the date in the TextView
	// 更新页面显示预约时间
	private void updateDisplay() {
		// select is 1 after the date button and 2 after the hour button; 0 rewrites neither.
		if (select == 1) {
			// Compares the picked date with the opening day held in c; either branch writes the
			// date unpadded with a 1-based month, e.g. mMonth 11 and mDay 9 end in "-12-9".
			if (mDay == c.get(Calendar.DAY_OF_MONTH)&& mMonth == c.get(Calendar.MONTH) && mYear == c.get(Calendar.YEAR)){
				checkin_time.setText(new StringBuilder().append(mYear).append("-")
						.append(mMonth + 1).append("-").append(mDay));
		}
		else
			{
			checkin_time.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonth + 1).append("-").append(mDay).append(
				""));
			}
		} else if (select == 2) {
			// Padding is redone here because the picker returns plain ints, e.g. hour 7 and minute
			// 3 show "07时03分".
			mHourString = mHour < 10 ? "0" + mHour : String.valueOf(mHour);
			mMinuteString = mMinute < 10 ? "0" + mMinute : String.valueOf(mMinute);
			checkin_hour.setText(new StringBuilder().append(mHourString)
					.append("时").append(mMinuteString).append("分").append("（前后1小时）"));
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
			// The two labels are joined with no separator, e.g. a date ending "-3-5" directly
			// followed by "09时05分（前后1小时）".
			String time = checkin_time.getText().toString()
					+ checkin_hour.getText().toString();
			// The appointment read from the extras keeps its shop, phone and car; the time and
			// content set below are new.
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
