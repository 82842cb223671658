package com.jalriza.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.MySimpleExpendableListAdapter;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.ForecastWeather;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The forecast for the user's city (default preference "userCity", 广州 when unset): one group a
 * day with date, temperature and car-wash index, opening to that day's details.
 */
public class Weather_WebActivity extends Activity {
	private static final boolean DEBUG = false;

	// Key order is what MySimpleExpendableListAdapter reads by position.
	private static final String[] GROUP_FROM = { "date", "temp", "washCar" };
	private static final String[] CHILD_FROM = { "condition", "temp", "washCar", "iconFrom",
			"iconTo", "date", "wind", "washCarDetail" };

	private ProgressBar progressBar;
	private ExpandableListView expandableList;
	private Button btn_cancle;
	private String userCity;
	private List<ForecastWeather> list = new ArrayList<ForecastWeather>();
	private AsyncTask<Void, Void, Boolean> getForecast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weatheractivity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		userCity = pref.getString("userCity", "广州");
		TextView textTile = (TextView) findViewById(R.id.textTile);
		textTile.setText(userCity + "天气预报");
		btn_cancle = (Button) findViewById(R.id.titlebutton1);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.location_progress_bar);
		expandableList = (ExpandableListView) findViewById(R.id.expandableList);
		expandableList.setCacheColorHint(Color.TRANSPARENT);
		getForecast = new ForecastTask().execute();

		footAdapter f = new footAdapter();
		f.addFoot(this, this);
	}

	// 结束异步调用网络接口，按天生成一级和二级条目
	public void endPost() {
		progressBar.setVisibility(View.GONE);
		if (list == null || list.size() == 0) {
			Toast.makeText(this, "亲，很抱歉，未能获得天气数据，请稍候再查！", Toast.LENGTH_SHORT).show();
			return;
		}
		List<Map<String, Object>> groupData = new ArrayList<Map<String, Object>>();
		List<List<Map<String, Object>>> childData = new ArrayList<List<Map<String, Object>>>();
		for (ForecastWeather day : list) {
			String temp = text(day.getLowTemp()) + "～" + text(day.getHighTemp());
			Map<String, Object> group = new HashMap<String, Object>();
			group.put("date", text(day.getDate()));
			group.put("temp", temp);
			group.put("washCar", "洗车指数：" + text(day.getCarwashIndex()));
			groupData.add(group);

			Map<String, Object> child = new HashMap<String, Object>();
			child.put("condition", text(day.getCondition()));
			child.put("temp", "温度：" + temp);
			child.put("washCar", "洗车指数：" + text(day.getCarwashIndex()));
			child.put("iconFrom", day.getIconFrom() == null ? "0" : day.getIconFrom());
			child.put("iconTo", day.getIconTo() == null ? "0" : day.getIconTo());
			child.put("date", text(day.getDate()));
			child.put("wind", "风力：" + text(day.getWind()));
			child.put("washCarDetail", text(day.getCarwashIndexDetail()));
			List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
			children.add(child);
			childData.add(children);
		}
		MySimpleExpendableListAdapter adapter = new MySimpleExpendableListAdapter(this,
				groupData, R.layout.group2, R.layout.group2, GROUP_FROM,
				new int[] { R.id.group2Date, R.id.group2Tempe, R.id.group2WashCar },
				childData, R.layout.child2, R.layout.child2, CHILD_FROM,
				new int[] { R.id.child2Condig, R.id.child2Tempe, R.id.child2WashCar,
						R.id.child2ImageFrom, R.id.child2ImageTo, R.id.child2DetailDate,
						R.id.child2Wind, R.id.child2WashCarDetail });
		expandableList.setAdapter(adapter);
		expandableList.expandGroup(0);
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private class ForecastTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1(IEasyConfirgured.DOMAIN, null, DEBUG);
			IEasy ieasy = new IEasy(httApi);
			list = ieasy.getForecast(userCity);
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			endPost();
		}
	}
}
