/*
 * Collects a departure city, an arrival city and a date, then opens AirListActivity with them. The
 * date button starts at the current date and opens a date picker; the chosen date is stored in
 * mYear, mMonth and mDay and written back to the button text, which is the exact string later sent
 * as the query date. The query button checks that both city fields are non-empty and either shows
 * an alert or packs the values into a TbAirline under the "air" extra.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.TbAirline;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AirServiceActivity extends Activity {
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	private Button checkin_time;
	private Button check_air;// 查询按钮
	private Button canclebtn;// 取消按钮
	private EditText from_city;
	private EditText to_city;
	/**
	 * Calendar taken at creation; updateDisplay compares picked dates against it to mark today.
	 */
	Calendar c;
	protected static final String TAG = "AirServiceActivity";
    /**
     * Set to 1 when the date button is clicked; updateDisplay rewrites the button text only when
     * it is 1.
     */
    public int select = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    public String sta_city;
    public String arr_city;
    private String today;
	/**
	 * Separate from the list of the same name in AirListActivity; the home button finishes each
	 * non-null entry here.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//添加标题头
		setContentView(R.layout.air_ticket);
		
		//(id)R.id.titlebutton1 是取消按钮
   		//(id)R.id.titlebutton2 是首页按钮	
		
		//添加标题头
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		TextView textTile=(TextView) this.findViewById(R.id.textTile);
		textTile.setText("航班时刻信息");
		//创建当前日期
		c = Calendar.getInstance(Locale.CHINA);
		mYear = c.get(Calendar.YEAR);
		// Calendar months are zero-based, so March is 2 here and the button text below adds 1 to
		// show 3; today keeps the raw value.
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		today = Integer.toString(mYear) + "-" +
				Integer.toString(mMonth) + "-" +Integer.toString(mDay);

		checkin_time = (Button) findViewById(R.id.checkin_time);
		checkin_time.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1)).append("-").append(mDay));
		//初始化当前时间；
		
		
		checkin_time.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					showDialog(DATE_DIALOG_ID);
				// showDialog returns at once, so select is set before the user picks a date.
				select = 1; // flag
			}
		});

        
		Button btn_home = (Button) findViewById(R.id.titlebutton2);
		btn_home.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				for (int i = 0; i < activityList.size(); i++) {
					if (null != activityList.get(i)) {
						activityList.get(i).finish();
					}
				}
				finish();
				Intent intent = new Intent();
				intent.setClass(AirServiceActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		
		canclebtn = (Button) findViewById(R.id.titlebutton1);
		
		canclebtn.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				finish();
			}
		});
		
		check_air = (Button) findViewById(R.id.check_air);
		check_air.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				boolean canQuery = false;
				
				from_city = (EditText) findViewById(R.id.from_city);
				to_city   = (EditText) findViewById(R.id.to_city);
				sta_city = from_city.getText().toString(); 
				arr_city = to_city.getText().toString();
				// Only empty text is rejected; whitespace counts as text, so a name of spaces
				// passes.
				if(sta_city != null && !sta_city.equals("") &&
						arr_city != null && !arr_city.equals(""))
				{canQuery = true;}
				else{
						AlertDialog.Builder builder = new AlertDialog.Builder(AirServiceActivity.this);
						// Not cancelable: the user must press the button to close it, and no query
						// runs.
						builder.setMessage("亲，出发城市和目的城市都不能为空噢").setCancelable(false)
							   .setPositiveButton("确定",new DialogInterface.OnClickListener() {
							   public void onClick(DialogInterface dialog, int id) {
								   dialog.dismiss();                               
							      }
							   });
								AlertDialog alert = builder.create();
								alert.show();
							
				   }
				if(canQuery){ensuredate();}
			}
			// The start city goes into aAirport and the destination into dAirport, and
			// AirListActivity reads them back in that order for its query.
			private void ensuredate() {
				//1 传递市，2传递日期, 两个都是开始，结束段的数据
				TbAirline air = new TbAirline();
				air.setaAirport(sta_city);//始
				air.setdAirport(arr_city);//终
				// Sends the button text as shown, so a date picked in the dialog that equals today
				// carries the (今天) suffix added by updateDisplay.
				air.setaTime(checkin_time.getText().toString());//日期
			    Intent in = new Intent();
			    in.setClass(AirServiceActivity.this, AirListActivity.class);
			    Bundle bundle = new Bundle();
		        bundle.putParcelable("air", air);
		        in.putExtras(bundle);

			    startActivity(in);
			}
		});
		//添加底部的headview
		footAdapter foot=new footAdapter();
		foot.addFoot(AirServiceActivity.this,this);		
	}
    
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;

		switch (id) {
		case DATE_DIALOG_ID:
			// Seeded with the current date fields; the activity builds this dialog once per id and
			// reuses it on later showDialog calls.
			d = new DatePickerDialog(AirServiceActivity.this, mDateSetListener, mYear, mMonth ,mDay);
			break;
		}
		return d;

	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Keeps the picked date in the fields that updateDisplay formats.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	private void updateDisplay() {
		
		if (select == 1) {
			// Compares against the creation-time calendar c, so picking the same day, month and
			// year appends the today label.
			if ((mDay == c.get(Calendar.DATE)) && (mMonth == c.get(Calendar.MONTH))&&(mYear== c.get(Calendar.YEAR))) {
				checkin_time.setText(new StringBuilder().append(mYear).append("-")
						.append((mMonth + 1)).append("-").append(mDay).append("(今天)"));
	             
			}
			else {
				checkin_time.setText(new StringBuilder().append(mYear).append("-")
						.append((mMonth + 1)).append("-").append(mDay).append(""));
			}
		
			
		}
	}

    //spinner  选择点击事件 
    private class MyOnItemSelectedListener  implements AdapterView.OnItemSelectedListener {  
    	
        public void onItemSelected (AdapterView< ?> parent, View view, int position, long id)   
        { 
      	  // Casts the selected row view to TextView, so the spinner item layout must be a
      	  // TextView, then restyles it as black, size 18 and centered.
      	  TextView tv=(TextView)view;
      	  tv.setTextColor(getResources().getColor(R.color.Black));
      	  tv.setTextSize(18);
      	  tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }  

        @Override 
        public void onNothingSelected(AdapterView <?> arg0) { 
        	
        }  
    }
}
