/*
 * Shows a single manual order passed in by the caller, adds a fixed handling charge of 10 to the
 * order's pay money to get the total, and lets the user add it to the shopping cart. onCreate
 * copies the order's fields into string fields and fills the five TextViews from them. It also
 * wires the confirm button, which writes one row to the local pay database and then offers to go
 * back to the vehicle list or on to the cart. findVtByType separately looks up a price and a
 * description by ticket type in parallel string-array resources.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.data.PaySQLiteDatabase;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.util.IEasyConfirgured;

public class OrderManualActicity extends Activity {
	

	Button button_toShoppingCar = null;
	String product = "the null";
	String orderType = "10";
	String describe = "describe is null";
	String pmoney = "0";
	String pcharge = "10",dsc_detail,totalmoney;// 提成
	String merchantId = "示例商户";
	String phone = "not yet..";
	String dsc_place="the null", dsc_date = "2011.1.1",vtType = "1013";

	TextView textView1 = null;// 存放车牌号和车型
	TextView textView2 = null;// 存放罚单信息
	TextView textView3 = null;// 存放罚款金额
	TextView textView4 = null;// 存放手续费
	TextView textView5 = null;// 存放总金额
	
	OrderTypes order = new OrderTypes();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_manual_detail);// 设定显示内容为layout.xml中定义
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		Intent intent = getIntent();
		// The launching intent must carry an OrderTypes under "manualorder"; without it
		// getParcelableExtra returns null and the next line throws.
		order = getIntent().getParcelableExtra("manualorder");
		
		
		merchantId = order.getMerchantId();
		orderType = order.getOrderType();
		pmoney = String.valueOf(order.getPayMoney());
		product = order.getProduct();
		describe = order.getOrderDescribe();
		dsc_date = order.getPayTime();
		
		((TextView) this.findViewById(R.id.textTile)).setText("订单详细");
		// 返回按钮
		Button btn_back = (Button) this.findViewById(R.id.titlebutton1);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		footAdapter f = new footAdapter();
		f.addFoot(this, this);

		
		textView1 = (TextView) findViewById(R.id.order_manual_id);
		textView1.setText(product);
		
		textView2 = (TextView) findViewById(R.id.order_manual_detail);
		textView2.setText(describe);
		
		textView3 = (TextView) findViewById(R.id.order_manual_money);
		textView3.setText(pmoney);
		
		textView4 = (TextView) findViewById(R.id.order_manual_money3);
		textView4.setText(pcharge);
		
		// pmoney must parse as a double and pcharge as an integer, or NumberFormatException is
		// thrown. Example: pmoney "200.0" gives 200.0 + 10 = 210.0, shown as "210.0".
		totalmoney = String.valueOf(Double.valueOf(pmoney)+Integer.valueOf(pcharge));
		textView5 = (TextView) findViewById(R.id.order_manual_total_money2);
		textView5.setText(totalmoney);

		button_toShoppingCar = (Button) this
				.findViewById(R.id.order_manual_toshoppingcar);
		button_toShoppingCar.setText("再次确认违章");
		button_toShoppingCar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OrderManualActicity.this);
				// The phone is read at click time rather than in onCreate, so it reflects whoever
				// is logged in when the button is pressed; it is null when no "username" is
				// stored.
				phone = prefs.getString("username", null);

				PaySQLiteDatabase dao = new PaySQLiteDatabase(
						getApplicationContext(), IEasyConfirgured.DATABASENAME,
						IEasyConfirgured.TABLENAME);
				ContentValues values = new ContentValues();
				values.put("product", product);
				values.put("orderType", orderType);
				values.put("describe", describe);
				values.put("pmoney", pmoney);
				values.put("pcharge", pcharge);
				values.put("totalmoney", String.valueOf(Double.valueOf(pmoney)+Integer.valueOf(pcharge)));
				values.put("merchantId", merchantId);
				values.put("phone", phone);
				// Each press inserts a new row; nothing here checks for an existing cart entry for
				// the same order, so pressing twice stores two rows.
				dao.insert(IEasyConfirgured.TABLENAME, values);
			

				new AlertDialog.Builder(OrderManualActicity.this).setTitle("提示")
						.setMessage("成功加入购物车").setPositiveButton("返回车辆信息",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.setClass(OrderManualActicity.this,
												TrafficInfoListAcitivity.class);
										startActivity(intent);
									}
								}).setNegativeButton("前往购物车",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.setClass(OrderManualActicity.this,
												ShoppingCar.class);
										startActivity(intent);
									}
								}).show();
			}
		});
	}
			/**
			 * Scans the victimcode array for vtType and, on a match at index i, takes pmoney and
			 * dsc_detail from the same index of victimprice and victimdetail. The three arrays
			 * must therefore stay in the same order, and the latter two must be at least as long.
			 * Example: a match at index 2 sets pmoney to saPrice[2]. With no match it shows a
			 * failure dialog whose button finishes the activity, and a null vtType throws at
			 * equals.
			 */
			void findVtByType(String vtType) {
		String[] saCode = getResources().getStringArray(R.array.victimcode);
		for (int i = 0; i < saCode.length; i++) {
			System.out.println(saCode[i]);
			if (vtType.equals(saCode[i]))//如果找到
			{
				String[] saPrice = getResources().getStringArray(
						R.array.victimprice);
				pmoney = saPrice[i];
				String[] saDetail = getResources().getStringArray(
						R.array.victimdetail);
				dsc_detail = saDetail[i];
				System.out.println(pmoney + dsc_detail);
				return;
			}
		}
		Dialog dialog = new AlertDialog.Builder(OrderManualActicity.this)
		.setTitle("提交失败")
		.setMessage(
				"不能处理" + vtType + "类型罚单")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int whichButton) {

						finish();
					}

				}).create();
		dialog.show();
	}

}
