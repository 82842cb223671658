/*
 * Shows an order form for the scenic ticket passed in the launching Intent. The user picks a visit
 * date and a ticket count, and the total price follows the count. onCreate sets up the title, the
 * date button and the navigation, then ensureUI binds the form. When the shared order's pay flag
 * is 0, the confirm button copies the form into that order, inserts it as a row in the local
 * payment database, and offers to go back or open the cart. OrderTask sends the same order to a
 * server off the UI thread, and endpost then opens PayActivity or shows a failure toast.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.data.PaySQLiteDatabase;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.types.TbScenicticket;
import com.jalriza.ieasy.util.IEasyConfirgured;
import com.jalriza.ieasy.util.JsonParser;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

public class DzxTicketOrderDetailAcitivty extends Activity
{
	private static final String TAG = "DzxTicketOrderDetailAcitivty";
	static boolean DEBUG = false;

	private TextView orderId;// 门票简介
	private EditText orderDetail;// 订单描述
	private EditText orderNum;
	private TextView orderoMoney;// 原价
	private TextView ordernMoney;// 折扣价
	private TextView orderTotal;// 总金额
	private Button btn_pay;
	private Button btn_cancel;
	private Button checkin_time;// 时间

	/**
	 * Written by OrderTask on its background thread and read by endpost, which AsyncTask runs
	 * later on the UI thread.
	 */
	private String orderIdReturn;
	/**
	 * The one order object for this screen: the count watcher sets its total, the confirm click
	 * fills the rest, and endpost hands it on as a Parcelable.
	 */
	OrderTypes order = new OrderTypes();
	/**
	 * Taken once in onCreate and never refreshed; updateDisplay compares the picked date against
	 * it to decide whether to show the "today" suffix.
	 */
	Calendar c;

	private int mYear;// 时间
	private int mMonth;
	private int mDay;
	private String today;

	/**
	 * Stays 0 until the date button is clicked; updateDisplay changes nothing while it is 0.
	 */
	public int select = 0;
	static final int DATE_DIALOG_ID = 0;
	public TbScenicticket tbScenicticket;
	private ProgressDialog mProgressDialog;
	private String phone;
	private AsyncTask<Void, Void, Boolean> morderTask;

	@Override
	protected void onCreate(Bundle savedInstanceState)// 初始化
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.dzx_order_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		TextView customTitle = (TextView) findViewById(R.id.textTile);
		customTitle.setText("订单详情");

		c = Calendar.getInstance(Locale.CHINA);
		// Calendar.MONTH is zero-based, so the button text adds 1 while mMonth keeps the
		// zero-based value the DatePickerDialog expects.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		today = Integer.toString(mYear) + "-" + Integer.toString(mMonth) + "-"
				+ Integer.toString(mDay);
		checkin_time = (Button) findViewById(R.id.checkin_time);
		checkin_time.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);

		// The launching Intent must carry extras with this key; getExtras() returns null when
		// there are none, and ensureUI reads this ticket without a null check.
		tbScenicticket = getIntent().getExtras().getParcelable("tbScenicticket");
		// The stored login name is used as the order's phone; it is null when no one has logged
		// in.
		phone = PreferenceManager.getDefaultSharedPreferences(DzxTicketOrderDetailAcitivty.this)
				.getString("username", null);
		if(DEBUG){
			Log.d(TAG, "login phone is :"+phone);
		}
		
		checkin_time.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// showDialog creates the picker through onCreateDialog only the first time; later
				// clicks reuse that same dialog.
				showDialog(DATE_DIALOG_ID);
				select = 1;
			}
		});

		btn_cancel = (Button) this.findViewById(R.id.titlebutton1);
		btn_cancel.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) {
				finish();

			}
		});
		Button ticket_infor = (Button) this.findViewById(R.id.ticket_infor);
		ticket_infor.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(DzxTicketOrderDetailAcitivty.this,
						DzxTicketDetailActivity.class);
				startActivity(intent);
			}
		});
		footAdapter f = new footAdapter();
		f.addFoot(this, this);
		ensureUI();
	}

	/**
	 * Must run after setContentView and after tbScenicticket is set, because it reads views and
	 * ticket prices straight away.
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
		String originalPrice = String.valueOf(tbScenicticket.getOriginalprice());
		orderoMoney.setText(originalPrice);
		ordernMoney.setText(String.valueOf(tbScenicticket.getNowprice()));
		// The total starts equal to one unit price and changes only when the count text changes.
		orderTotal.setText(String.valueOf(tbScenicticket.getNowprice()));
		
		TextWatcher watcher = new TextWatcher()
		{

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				Log.i(TAG,
						orderNum.getText().toString());
				// An empty or blank count is filtered out here, and a count too large for an int
				// orders none. The total is exact in decimal and keeps the price's decimal part,
				// so 3 tickets at 25.0 show as "75.0".
				if (orderNum.getText().toString() != null
						&& !orderNum.getText().toString().trim()
								.equals("")
						&& orderNum.getText().toString() != ""
						&& !orderNum.getText().toString().equals("")) {
					int num;
					try {
						// Non-numeric text also lands on 0. With a price of 25.0,
						// BigDecimal.valueOf keeps one decimal place, so the total shows "0.0"
						// rather than "0".
						num = Integer.parseInt(orderNum.getText().toString().trim());
					} catch (NumberFormatException e) {
						num = 0;
					}
					double sprice = tbScenicticket.getNowprice();
					BigDecimal tomoney = BigDecimal.valueOf(sprice).multiply(BigDecimal.valueOf(num));
					String totalText = String.valueOf(tomoney);
					order.setTotalMoney(totalText);
					orderTotal.setText(totalText);
				} else {
					order.setTotalMoney("0");
					orderTotal.setText("0");

				}
			}

		};
		orderNum.addTextChangedListener(watcher);

		// The pay flag chooses the button's role: 0 makes it save the order to the cart; any other
		// value makes it only close the screen.
		if (order.getPayFlag() == 0) {
			btn_pay.setText("确认订单");
			btn_pay.setOnClickListener(new OnClickListener()
			{
				@Override
				// 这种情况是确认订单之后，加入购物车
				public void onClick(View v) {
					// An empty or blank description is replaced by a fixed placeholder before the
					// order text is built.
					if (orderDetail.getText() == null
							|| orderDetail.getText().toString().trim()
									.equals("")
							|| orderDetail.getText().toString() == "") {
						orderDetail.setText("注册手机号");
					}

					// Only an empty count field reaches the else branch. Any other text,
					// whitespace included, is accepted, and the stored total is whatever the
					// watcher last put in the total view.
					if (orderNum.getText().toString() != null
							&& !orderNum.getText().toString().trim()
									.equals(null)
							&& orderNum.getText().toString() != ""
							&& !orderNum.getText().toString().equals("")) {

						// The description joins the ticket introduction, the user's description,
						// the count with a unit suffix, and the date button's current text,
						// separated by commas.
						order.setOrderDescribe(tbScenicticket.getIntroduce() + ","
								+ orderDetail.getText() + ","
								+ orderNum.getText() + "张" + ",时间："
								+ checkin_time.getText() + "");
						order.setPhone(phone);
						order.setProduct(tbScenicticket.getName());
						order.setMerchantId("merchant@shop.example");
						order.setOrderType("20");
						order.setPmoney(ordernMoney.getText()
								.toString());
						order.setPcharge("0");
						order.setTotalMoney(orderTotal.getText()
								.toString());
						// 修改完成之后的数据进入Sql数据库
						PaySQLiteDatabase dao = new PaySQLiteDatabase(
								getApplicationContext(), IEasyConfirgured.DATABASENAME,
								IEasyConfirgured.TABLENAME);
						ContentValues values = new ContentValues();
						values.put("product", order.getProduct());
						values.put("orderType", order.getOrderType());
						values.put("describe", order.getOrderDescribe());
						values.put("pmoney", order.getPmoney()); // 实际售价
						values.put("pcharge", order.getPcharge());
						values.put("totalmoney", order.getTotalMoney());
						values.put("merchantId", order.getMerchantId());
						values.put("phone", order.getPhone());
						// The keys put in values are the column names the insert writes; the table
						// name comes from the shared configuration.
						dao.insert(IEasyConfirgured.TABLENAME, values);
						/* 加入购物车提示 */
						new AlertDialog.Builder(DzxTicketOrderDetailAcitivty.this)
								.setTitle("提示").setMessage("成功加入购物车")
								.setPositiveButton("返回",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										})
								.setNegativeButton("前往购物车",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent();
												intent.setClass(
														DzxTicketOrderDetailAcitivty.this,
														ShoppingCar.class);
												startActivity(intent);
											}
										}).show();

					} else {
						order.setTotalMoney("0");
						orderTotal.setText("0");
						Toast.makeText(DzxTicketOrderDetailAcitivty.this,
								"亲，请输入正确有效的票数！",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			btn_pay.setText("返回");
			btn_pay.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

	}

	private void endpost()// 由从线程来返回订单信息并传递到下一页面
	{
		// Any reply other than "4000" is stored as the order id before the order is handed to
		// PayActivity under the key "morder".
		if (!orderIdReturn.equals("4000")) {
			order.setOrderId(orderIdReturn);
			Intent intent = new Intent(DzxTicketOrderDetailAcitivty.this,
					PayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("morder", order);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(DzxTicketOrderDetailAcitivty.this, "下订单失败，请重试", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Builds the dialog once and reuses it on every later call, so its title and message are set
	 * only the first time.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(DzxTicketOrderDetailAcitivty.this);
			mProgressDialog.setTitle("生成订单");
			mProgressDialog.setMessage("亲，正在生成订单，请稍等...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	/**
	 * mProgressDialog must already exist (showProgressDialog creates it) or this throws a
	 * NullPointerException that is not caught. An IllegalArgumentException from dismiss, raised
	 * when the dialog's window is no longer attached, is ignored.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException ex) {
			// swallow it.
		}
	}

	// 设置出发时间
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Only this id gets a dialog, a date picker seeded with the current mYear, mMonth and
		// mDay. Any other id returns null.
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear arrives zero-based, the same as Calendar.MONTH, so it is stored
			// unchanged.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	private void updateDisplay() {
		if (select == 1) {
			// For example, a picked month index of 4 on today's day and year appears as month 5
			// with the "today" suffix; any other date gets no suffix.
			if (mDay == c.get(Calendar.DAY_OF_MONTH)
					&& mMonth == c.get(Calendar.MONTH)
					&& mYear == c.get(Calendar.YEAR)) {
				checkin_time
						.setText(new StringBuilder().append(mYear).append("-")
								.append(mMonth + 1).append("-").append(mDay)
								.append("(今天)"));
			} else {
				checkin_time
						.setText(new StringBuilder().append(mYear).append("-")
								.append(mMonth + 1).append("-").append(mDay)
								.append(""));
			}
		}
	}

	/**
	 * Restyles the selected spinner item. The item view is cast to TextView, so the spinner's item
	 * layout must be a TextView.
	 */
	private class MyOnItemSelectedListener implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
				long arg3) {
			TextView tv = (TextView) arg1;
			tv.setTextColor(getResources().getColor(R.color.Black));
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * Progress dialog first, network call in the background, then endpost and dismissal on the UI
	 * thread. Its result is always true and is not read.
	 */
	private class OrderTask extends AsyncTask<Void, Void, Boolean> {
		private final static boolean DEBUG = false;
		private final static String TAG = "OrderTask";

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Reads the product name and total from the shared order, so the confirm click must
			// have filled the order before this task runs.
			String tname = order.getProduct();// 产品名称
			String tno = order.getTotalMoney();// 总金额
			IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.3", null,
					false);
			String response = new IEasy(httpv1).createOrder(order, tno, tname);
			// Whatever JsonParser extracts from the reply becomes orderIdReturn; endpost compares
			// it with "4000".
			orderIdReturn = JsonParser.getContent(response);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			endpost();
			dismissProgressDialog();
		}

		@Override
		protected void onCancelled() {
			// A cancelled task only closes the progress dialog; endpost does not run, so no
			// payment screen or failure toast appears.
			dismissProgressDialog();
		}
	}
}
