/*
 * Collects a departure city and an arrival city and opens BusListActivity for them. The check
 * button reads both fields, shows an alert if either one is empty, and otherwise packs them into a
 * BusType sent as the "bus" parcelable extra. One title-bar button finishes each activity held in
 * the static list and goes back to MainActivity, and the other only closes this screen.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.BusType;

import java.util.ArrayList;
import java.util.List;

public class BusServiceActivity extends Activity {
	protected static final String TAG = "BusServiceActivity";
	private EditText from_city;
	private EditText to_city;
	public String sta_city;
	public String arr_city;
	private Button canclebtn;
	private Button check_bus;// 获得车次信息
	/**
	 * The home button finishes every non-null activity held in this static list.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使用自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bus_ticket);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView text = (TextView) findViewById(R.id.textTile);
		text.setText("汽车时刻信息");

		// 返回首页按钮
		Button btn_home = (Button) findViewById(R.id.titlebutton2);

		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				for (int i = 0; i < activityList.size(); i++) {
					if (activityList.get(i) != null) {
						activityList.get(i).finish();
					}
				}
				BusServiceActivity.this.finish();
				Intent intent = new Intent();
				intent.setClass(BusServiceActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});

		// 取消按钮
		canclebtn = (Button) findViewById(R.id.titlebutton1);
		canclebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BusServiceActivity.this.finish();
			}
		});
		// 车次信息按钮触发
		check_bus = (Button) findViewById(R.id.check_bus);
		check_bus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean flag = true;
				// Both fields are read again on each click, so the cities are the ones shown at
				// the moment the button is pressed.
				from_city = (EditText) findViewById(R.id.from_city);
				to_city = (EditText) findViewById(R.id.to_city);
				sta_city = from_city.getText().toString();
				arr_city = to_city.getText().toString();
				// Only empty strings are rejected, so input made of spaces passes this check.
				if (sta_city == null || sta_city.equals("")) {
					flag = false;
				}
				if (arr_city == null || arr_city.equals("")) {
					flag = false;
				}
				if (flag == false) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							BusServiceActivity.this);
					builder.setMessage("亲，出发城市和目的城市都不能为空噢")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
				// The list screen opens only when both cities are non-empty.
				if (flag) {
					ensuredate();
				}

			}

			// The cities go into a new BusType, and the screen for bus trips gets it through the
			// Intent extras.
			private void ensuredate() {
				BusType bus = new BusType();
				bus.setFromCity(sta_city);
				bus.setToCity(arr_city);

				Intent in = new Intent();
				in.setClass(BusServiceActivity.this, BusListActivity.class);
				Bundle bundle = new Bundle();
				// The key "bus" must match the one BusListActivity passes to getParcelableExtra.
				bundle.putParcelable("bus", bus);
				in.putExtras(bundle);
				startActivity(in);
			}
		});
		footAdapter f = new footAdapter();
		f.addFoot(BusServiceActivity.this, BusServiceActivity.this);
	}
}
