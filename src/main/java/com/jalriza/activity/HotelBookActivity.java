/*
 * Collects hotel search input: city, check-in and check-out dates, a price range and a level. Both
 * date buttons share one DatePickerDialog; select records which button opened it, and onDateSet
 * stores the picked date in mYear, mMonth and mDay and calls updateDisplay to write it into that
 * button. The price button opens an input dialog whose result becomes the button text. The search
 * button validates city and dates by comparing zero-padded button texts with today, so padded must
 * parse whatever onCreate and updateDisplay write.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;

import java.util.Calendar;
import java.util.Locale;

public class HotelBookActivity extends Activity {
	private Button checkin_time, checkout_time, price_range,check_hotel,canclebtn;
	private EditText hotel_name;
	private EditText checkin_city;
	private EditText low_price;
	private EditText high_price;
	/**
	 * Unpadded "year-month-day" text computed once in onCreate; it does not change if the screen
	 * stays open past midnight.
	 */
	private String today;
	Spinner spin;

	static final int DATE_DIALOG_ID = 0;
	private String checkinCity;
	private String checkinTime;
	private String checkoutTime;
	private String low;
	private String high;
	
	/**
	 * mMonth is zero-based like Calendar.MONTH, so every displayed month adds 1; these three
	 * fields also seed the picker when the dialog is created.
	 */
	private int mYear;// 年
	private int mMonth;// 月
	private int mDay;// 日
	/**
	 * Date at creation, used by updateDisplay to decide whether to append "(今天)".
	 */
	Calendar c;
	/**
	 * 0 means no date button pressed yet, 1 check-in, 2 check-out; updateDisplay does nothing for
	 * 0.
	 */
	public int select=0;//区分choosedate+

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.hotel_book);
		this.getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) this.findViewById(R.id.textTile)).setText("酒店预订");

		///// 日期设置/////
		c = Calendar.getInstance(Locale.CHINA);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		today = Integer.toString(mYear) + "-" + Integer.toString(mMonth + 1)
				+ "-" + Integer.toString(mDay);
		checkin_time = (Button) findViewById(R.id.checkin_time);
		checkin_time.setText(mYear + "-" + (mMonth + 1) + "-" + mDay+ "(今天)");
		checkout_time = (Button) findViewById(R.id.checkout_time);
		// The clone lets the next day be computed without moving c; adding one day to a month's
		// last day rolls into the next month's first day.
		Calendar next = (Calendar) c.clone();
		next.add(Calendar.DAY_OF_MONTH, 1);
		checkout_time.setText(next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DAY_OF_MONTH));
		price_range = (Button) findViewById(R.id.price_range);
		price_range.setText("不限");

		//选择宾馆级别//
		spin = (Spinner) findViewById(R.id.spinner_level);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
        .createFromResource(this,R.array.level_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        spin.setOnItemSelectedListener(new MyOnItemSelectedListener());
		
		canclebtn=(Button) findViewById(R.id.titlebutton1);
		canclebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
				
			}
		});
		////////////////////////////////////////////////////////////////////////设置选择日期////////////////////////////////////////////////////////////////////////
		checkin_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// onCreateDialog runs only the first time this id is shown; later calls reuse that
				// dialog, so it opens at its last picked date.
				showDialog(DATE_DIALOG_ID);
				// Setting select after showDialog still works because onDateSet fires only when
				// the user confirms a date.
				select=1;
				
			}
		});
		checkout_time
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showDialog(DATE_DIALOG_ID);
						select=2;
						
					}
				});
		//选择最低和最高价格
		price_range.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater i=getLayoutInflater();
				// The price layout is inflated anew on each click, so its fields start as the
				// layout defines them.
				final View view=i.inflate(R.layout.dialog, (ViewGroup) findViewById(R.id.dialog));
				AlertDialog.Builder builder = new AlertDialog.Builder(HotelBookActivity.this);
				builder.setTitle("请输入价格范围")
				       .setView(view) 
				       .setCancelable(false)
				       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				     		low_price=(EditText) view.findViewById(R.id.low_price);
				    		high_price=(EditText) view.findViewById(R.id.high_price);
				    		low=low_price.getText().toString();
				    		high=high_price.getText().toString();
				    		// Empty low becomes "0" and empty high "不限": "" and "500" show
				    		// "0-500", "200" and "" show "200-不限", both empty show "不限".
				    		if(low.length()==0&&high.length()==0) price_range.setText("不限");
				    		else{
				    			if(high.length()==0) high="不限";
				    			if(low.length()==0) low="0";
				    			price_range.setText(low+"-"+high);
				    		}
				    		dialog.dismiss();
				           }
				       })
				       .setNegativeButton("取消", null)
				       ;
				AlertDialog alert=builder.create();
				alert.show();
			}

		});
		
		check_hotel=(Button)findViewById(R.id.check_hotel);
		check_hotel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				checkin_city=(EditText) findViewById(R.id.checkin_city);
				checkinCity=checkin_city.getText().toString();
				checkinTime=checkin_time.getText().toString();
				checkoutTime= checkout_time.getText().toString();
				// Compares the button dates, zero-padded, against today. Any failure shows one
				// combined message, and nothing else is done here.
				if(checkinCity.length()==0
						||padded(checkinTime).compareTo(padded(checkoutTime))>0
						||padded(checkinTime).compareTo(padded(today))<0
						||padded(checkoutTime).compareTo(padded(today))<0 
				   )
				{
					 AlertDialog.Builder builder = new AlertDialog.Builder(HotelBookActivity.this);
				     builder.setMessage("入住城市不能为空 或者 入住日期和离店日期错误")
				            .setCancelable(false)
				            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				              public void onClick(DialogInterface dialog, int id) {
				                   dialog.dismiss();
				              }
				            });
				     AlertDialog alert = builder.create();
				     alert.show();
				}
				
			}
		});
		//初始化脚部适配类
		footAdapter f   = new footAdapter();
		f.addFoot(this,this);
	}

	/**
	 * A button's date "yyyy-M-d", maybe followed by "(今天)", as "yyyy-MM-dd", so that dates compare as
	 * text in calendar order.
	 */
	private static String padded(String date) {
		// Strips the "(今天)" marker and pads month and day, so a month 3 sorts before a month 10 as
		// text; any other format makes parseInt or the array index throw.
		String[] part = date.replace("(今天)", "").split("-");
		return String.format(Locale.US, "%s-%02d-%02d", part[0], Integer.parseInt(part[1]), Integer.parseInt(part[2]));
	}

	//////////////////////////////////////////////////////////选择级别的监听类/////////////////////////////////////
	
	private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// The view is cast because simple_spinner_item is a single TextView; this restyles the
			// item shown in the closed spinner.
			TextView tv=(TextView)view;
			tv.setTextColor(getResources().getColor(R.color.Black));   
		     tv.setTextSize(18);   
		     tv.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}

	/**
	 * Writes the stored date into the button chosen by select, adding "(今天)" when it equals the
	 * creation date; padded removes that marker again.
	 */
	private void updateDisplay() {
		if(select==1){
			if (mDay == c.get(Calendar.DAY_OF_MONTH)
					&& mMonth == c.get(Calendar.MONTH)
					&& mYear == c.get(Calendar.YEAR))
				checkin_time.setText(new StringBuilder().append(mYear).append("-")
						.append(mMonth + 1).append("-").append(mDay).append(
								"(今天)"));
			else
				checkin_time.setText(new StringBuilder().append(mYear).append("-")
						.append(mMonth + 1).append("-").append(mDay).append(""));
		}
		else if(select==2){
			if (mDay == c.get(Calendar.DAY_OF_MONTH)
					&& mMonth == c.get(Calendar.MONTH)
					&& mYear == c.get(Calendar.YEAR))
				checkout_time.setText(new StringBuilder().append(mYear).append("-")
						.append(mMonth + 1).append("-").append(mDay).append("(今天)"));
			else
				checkout_time.setText(new StringBuilder().append(mYear).append("-")
						.append(mMonth + 1).append("-").append(mDay).append(""));
		}

	}

	/**
	 * Copies the picked date into the shared date fields before updateDisplay reads them.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
		new DatePickerDialog.OnDateSetListener() {

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		updateDisplay();
	}
    };
    @Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID builds a dialog; any other id yields null.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
	  }
		return null;
    }
	
}
