/*
 * Order form for one scenic ticket that arrives in the intent extras under "tbScenicticket". It
 * shows the ticket's prices and recomputes the total whenever the ticket count changes. It also
 * lets the user pick a visit date with a DatePickerDialog. On confirm it fills the shared order
 * field, and OrderTask submits it through IEasy.createOrder off the UI thread. The reply content
 * is stored in orderIdReturn, then endpost either forwards the order to PayActivity or shows a
 * failure toast. onCreate must load tbScenicticket and phone before ensureUI, which reads both.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.types.TbScenicticket;
import com.jalriza.ieasy.util.JsonParser;

import java.util.Calendar;
import java.util.Locale;

public class TicketOrderDetailAcitivty extends Activity {
	private static final String TAG = "TicketOrderDetailAcitivty";
	static boolean DEBUG = false;
	
	private TextView orderId;
	private EditText orderDetail;
	private EditText orderNum;
	private TextView orderoMoney;
	private TextView orderTotal;
	private TextView ordernMoney;
	private Button btn_pay;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Boolean> morderTask;
	private String orderIdReturn;
	private Button checkin_time;
	private Button btn_cancel;
	
	/**
	 * The chosen date, with the month zero-based as Calendar returns it; every label adds 1 to the
	 * month.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;
    private String phone;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Captured once in onCreate and later used as the reference for "today" in updateDisplay.
	 */
	Calendar c;
	private String today;

	OrderTypes order = new OrderTypes();
	public TbScenicticket tbScenicticket;
	/**
	 * Set to 1 once the date button has been pressed; updateDisplay relabels the button only in
	 * that state.
	 */
	public int select = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ticket_order_detail); 
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		 TextView type = (TextView) findViewById(R.id.textTile);
		 type.setText("订单详情");

		//当前日期
		c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        today = Integer.toString(mYear) + "-" + Integer.toString(mMonth) + "-" + Integer.toString(mDay);
        checkin_time = (Button) findViewById(R.id.checkin_time);
        // The initial label shows the current date with a one-based month, so Calendar month 0 is
        // shown as 1.
        checkin_time.setText(new StringBuilder().append(mYear)
                .append("-").append(mMonth+1).append("-").append(mDay)
                .append(""));
        
        // The launching intent must carry extras holding the ticket under this key, because
        // ensureUI dereferences it right away.
        tbScenicticket = this.getIntent().getExtras()
		.getParcelable("tbScenicticket");
        // May be null when no username is stored; it is copied into the order as-is.
        phone =  PreferenceManager.getDefaultSharedPreferences(TicketOrderDetailAcitivty.this).getString(
				"username", null);
        if (DEBUG) {
			Log.d(TAG, "login phone is :" + phone);
		}
        checkin_time.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// showDialog(id) makes the activity call onCreateDialog for this id and then
				// display the dialog.
				showDialog(DATE_DIALOG_ID);
				select = 1;
			}
		});
        
        btn_cancel = (Button) findViewById(R.id.titlebutton1);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		footAdapter f = new footAdapter();
		f.addFoot(this,this);
        
		ensureUI();
	}
	/**
	 * Binds the form views and shows the ticket's introduction and prices. The total starts at the
	 * current price of a single ticket until the count is edited.
	 */
	private void ensureUI() {
		orderId = (TextView) findViewById(R.id.ticket_order_id);
		orderDetail = (EditText) findViewById(R.id.ticket_order_detail);
		orderNum = (EditText) findViewById(R.id.ticket_order_num);
		orderoMoney = (TextView) findViewById(R.id.ticket_order_omoney);
		ordernMoney = (TextView) findViewById(R.id.ticket_order_nmoney);
		orderTotal = (TextView) findViewById(R.id.ticket_order_total_money2);

		btn_pay = (Button) findViewById(R.id.ticket_order_ok);

		orderId.setText(tbScenicticket.getIntroduce());
		String string = String.valueOf(tbScenicticket.getOriginalprice());
		orderoMoney.setText(string);  
		ordernMoney.setText(String.valueOf(tbScenicticket.getNowprice()));
		orderTotal.setText(String.valueOf(tbScenicticket.getNowprice()));
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires after every edit of the count field. Non-empty text is parsed as an int
				// and multiplied by the current price, so 3 at 45.0 gives "135.0" in both the
				// order and the label. Empty text resets both to "0".
				Log.i(TAG,orderNum.getText().toString());
				if(orderNum.getText().toString()!= null&&!orderNum.getText().toString().trim().equals(null)&&orderNum.getText().toString()!=""&&!orderNum.getText().toString().equals("")){
					int num=Integer.parseInt(orderNum.getText().toString());
					double sprice=tbScenicticket.getNowprice();
					double tomoney=num*sprice;
					String  string=String.valueOf(tomoney);
					order.setTotalMoney(string);
					orderTotal.setText(string);
				}else{
					order.setTotalMoney("0");
					orderTotal.setText("0");
				}
				
				
			}
		};
		orderNum.addTextChangedListener(watcher);
		// A pay flag of 0 turns the button into "confirm order". Any other value makes it a back
		// button that just finishes the activity.
		if (order.getPayFlag() == 0) {
			btn_pay.setText("确认订单");
			btn_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty note is replaced with "无特别说明" (no special notes), so the
					// description always has a note segment.
					if (orderDetail.getText() == null || orderDetail.getText().toString().trim().equals("")||orderDetail.getText().toString()=="") {
						orderDetail.setText("无特别说明");
					}
					if(orderNum.getText().toString()!= null&&!orderNum.getText().toString().trim().equals(null)&&orderNum.getText().toString()!=""&&!orderNum.getText().toString().equals("")){
						// Builds the description as intro, note, count followed by "张", and the
						// date label. For example, intro "A", the default note and count 2 give
						// "A,无特别说明,2张,时间：" followed by the date.
						order.setOrderDescribe(tbScenicticket.getIntroduce()+","+orderDetail.getText()+","+orderNum.getText()+"张"+",时间："+checkin_time.getText());

						// Every field set here is read by OrderTask.doInBackground and later
						// parceled to PayActivity, so all of them must be set before execute.
						order.setPhone(phone);
						order.setProduct(tbScenicticket.getName());
						order.setMerchantId("merchant@mail.example");// 设定商家ID
						order.setOrderType("20");
						order.setPmoney(ordernMoney.getText().toString());
						order.setPcharge("0");
						// Takes the total from the label rather than recomputing it, so it matches
						// what the user saw last.
						order.setTotalMoney(orderTotal.getText().toString());
						morderTask = new OrderTask().execute();
					}else{
						order.setTotalMoney("0");
						orderTotal.setText("0");
						Toast.makeText(TicketOrderDetailAcitivty.this, "亲，请输入正确有效的票数！", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			btn_pay.setText("返回");
			btn_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TicketOrderDetailAcitivty.this.finish();
				}
			});
		}
	}
	/**
	 * Runs on the UI thread after the task finishes. Any reply content other than "4000" is stored
	 * as the order id, and the order is passed to PayActivity under "morder".
	 */
	private void endpost() {
		if (!orderIdReturn.equals("4000")) {
			order.setOrderId(orderIdReturn);
			Intent intent = new Intent(TicketOrderDetailAcitivty.this,
					PayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("morder", order);
			intent.putExtras(bundle);
			startActivity(intent);

		} else {
			Toast.makeText(this, "下订单失败，请重试", Toast.LENGTH_LONG).show();
		}
	}
	private class OrderTask extends AsyncTask<Void, Void, Boolean> {

		private static final String TAG = "OrderTask";
		private static final boolean DEBUG = false;

		@Override
		protected void onPreExecute() {

			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// The product name and total are passed to createOrder alongside the order itself.
			String tname = order.getProduct();
			String tno = order.getTotalMoney();
			// 连接网络提交订单
			IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.3",
					null,false);
			IEasy ieasy = new IEasy(httpv1);
			String str = ieasy.createOrder(order, tno, tname);
			// Extracted from the raw reply with JsonParser.getContent on the background thread;
			// endpost reads it once the task is done.
			orderIdReturn = JsonParser.getContent(str);
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			endpost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}

	/**
	 * Creates the dialog on first use and shows the same instance on later submits. It is
	 * cancelable, so the user can close it while the request keeps running.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("生成订单");
			dialog.setMessage("亲，正在生成订单，请稍等...");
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
		} catch (IllegalArgumentException e) {
		}

	}
	/**
	 * Stores the picked date in the three fields and refreshes the button label.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog=new DatePickerDialog(
					this,
					mDateSetListener,
					mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}

    private void updateDisplay() { 
    	if (select == 1) {
    		// The picked date is compared with the calendar captured in onCreate; a match appends
    		// "(今天)" (today) to the label.
    		if(mDay==c.get(Calendar.DAY_OF_MONTH)&&mMonth==c.get(Calendar.MONTH)&&mYear==c.get(Calendar.YEAR)){
    			checkin_time.setText(
            			new StringBuilder()
            					.append(mYear).append("-")
            					.append(mMonth + 1).append("-").append(mDay)
            					.append("(今天)")
            					);
    		}else{
    			checkin_time.setText(
            			new StringBuilder()
            					.append(mYear).append("-")
            					.append(mMonth + 1).append("-").append(mDay)
            					.append("")
            					);
    		}
		}
        
        }
    
    /**
     * Styles the selected item with black text at size 18, centred horizontally. The item view is
     * cast to TextView, so the adapter must supply TextViews.
     */
    private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(
				AdapterView<?> parent,
		        View arg1, 
		        int pos,
		        long arg3) 
		{
			TextView tv = (TextView)arg1;
		    tv.setTextColor(getResources().getColor(R.color.Black));
		    tv.setTextSize(18.0f);
		    tv.setGravity(Gravity.CENTER_HORIZONTAL);
			}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}     
	}
}
