/*
 * Shows a list of places near the device's current position that match a keyword passed in by the
 * caller. onCreate starts the Baidu map manager and its location manager, then registers a
 * location listener; each location fix runs a nearby POI search for the keyword. The search
 * callback copies the first non-empty result set into mData, stops location updates and refreshes
 * MyAdapter, which renders mData. Tapping a row opens LocolBaiduDetailActicity with that place's
 * coordinates and name. SearchTask only shows the progress dialog and starts the first search, and
 * the pause, resume and destroy methods stop and restart the manager and location updates.
 */
package com.jalriza.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocolInfoListActicity extends MapActivity {
	
	private ListView mListView;
	/**
	 * Keyword from the "theName" extra; it is the query of every nearby POI search.
	 */
	String srhName;
	/**
	 * MapView 是地图主控件
	 */
	private MapView mMapView;
	private MapController mMapController;
	private MyAdapter myAdapter;
	private ProgressDialog mProgressDialog;

	
	BMapManager mBMapMan = null;
	private MKLocationManager mLocationManager;
	MKSearch mSearch = null;	// 搜索模块

	/**
	 * 定位SDK监听函数
	 */
	private LocationListener mLocationListener = null;	
	/**
	 * Last location fix in integer degrees times 1e6; it stays null until the listener receives
	 * its first non-null Location.
	 */
	GeoPoint point= null;
	private LocolInfoBaiduActicity.MyLocationOverlayNew mLocationOverlay = null;//定位图层
	String chStr = "停车场";
	/**
	 * One map per place with keys name, address, phoneNum, pointX and pointY. The search callback
	 * fills it, and the adapter and the row click handler read it by list position.
	 */
	List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
	String srhRadius="5000";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locolinfolist);
		Intent intent = getIntent();
		// The starting Intent is expected to carry extras with "theName" and "srhRadius";
		// getExtras() returning null would throw on the next line.
		Bundle  mBun  = intent.getExtras();  
        srhName = mBun.getString("theName");  
		srhRadius=mBun.getString("srhRadius");
		
		// The manager is initialized, attached to the map activity and started before its location
		// manager is fetched and before MKSearch.init receives it.
		mBMapMan = new BMapManager(getApplication());
		// 第一个参数为KEY，第二个参数是常用事件监听
		mBMapMan.init("YOUR_BAIDU_MAP_KEY", null);
		super.initMapActivity(mBMapMan);
		mBMapMan.start();
		
		mLocationManager = mBMapMan.getLocationManager();
		//搜索模块
		mSearch = new MKSearch();
		mSearch.init(mBMapMan, new MKSearchListener() {
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
			}
			
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				//错误号可参考MKEvent中的定义
				if (error != 0 || res == null) {
					Toast.makeText(LocolInfoListActicity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				//找到POI检索结果
				if (res.getCurrentNumPois() > 0) {
					// The listener searches again on every location fix, so results keep arriving.
					// Only the first non-empty batch is copied in, which keeps rows from being
					// duplicated.
					if(mData.size()==0){
						for(int i=0;i<res.getCurrentNumPois();i++){
							System.out.println(res.getPoi(i).name+"-->"+res.getPoi(i).address);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("name", res.getPoi(i).name);
							map.put("address", res.getPoi(i).address);
							map.put("phoneNum", res.getPoi(i).phoneNum);
							MKPoiInfo p = res.getPoi(i);
							// pointX holds the latitude and pointY the longitude, both as E6
							// integers. The click handler forwards them under the same keys.
							map.put("pointX", p.pt.getLatitudeE6());
							map.put("pointY", p.pt.getLongitudeE6());
							mData.add(map);
						}
						// Once the list is filled, removing updates stops further fixes and so
						// further searches.
						mBMapMan.getLocationManager().removeUpdates(mLocationListener);
						dismissProgressDialog();
						myAdapter.notifyDataSetChanged();
					}
					System.out.println("output mData!!!!!!!!!!!!!!!!!!!");
					for(int m=0;m<mData.size();m++){
						System.out.println(mData.get(m).get("name"));
					}
				} else if (res.getCityListNum() > 0) {
					// No POIs were found, but the keyword matched in other cities. For cities A
					// and B the toast reads "在A,B,找到结果", with a trailing comma after each city.
					String strInfo = "在";
					for (int i = 0; i < res.getCityListNum(); i++) {
						strInfo += res.getCityListInfo(i).city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(LocolInfoListActicity.this, strInfo, Toast.LENGTH_LONG).show();
				}
			}	
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			}
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}
		});
		
		mListView = (ListView) findViewById(R.id.locolInfoDetailList);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);

		// Converts degrees to the E6 integers GeoPoint takes: latitude 39.915 becomes 39915000. It
		// then searches within 5000 around that point. A null location skips the search but still
		// refreshes the list.
		mLocationListener = new LocationListener(){
			@Override
			public void onLocationChanged(Location location) {
				
				if(location != null){	
					point = new GeoPoint((int)(location.getLatitude()*1e6), (int)(location.getLongitude()* 1e6));
					mSearch.poiSearchNearBy(srhName, point, 5000);
				}
				mListView.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
				
			}
			
		};
		mLocationManager.requestLocationUpdates(mLocationListener);
		
		if(point==null){
			System.out.println("point is null");
			mLocationManager.requestLocationUpdates(mLocationListener);
		}else{
			System.out.println("point is not null");
		}	
		// arg2 is the tapped row's index into mData. The coordinates go out as the decimal strings
		// of the stored Integer values.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				System.out.println("onclick!"+arg2);
				String x = mData.get(arg2).get("pointX").toString();
				String y = mData.get(arg2).get("pointY").toString();
				String theName = mData.get(arg2).get("name").toString();
				Intent br = new Intent();
				br.putExtra("pointX", x);
				br.putExtra("pointY", y);
				br.putExtra("theName", theName);
				br.setClass(LocolInfoListActicity.this, LocolBaiduDetailActicity.class);
				startActivity(br);
			}});
		
		// execute() runs onPreExecute on the UI thread first, so the progress dialog shows before
		// the search starts.
		SearchTask mTask = new SearchTask();
		mTask.execute("start");
	}
	
	class SearchTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			// Without a fix the search waits for the listener, which searches on each fix.
			if(point==null){
				mLocationManager.requestLocationUpdates(mLocationListener);
			}else{
				mSearch.poiSearchNearBy(srhName, point, 5000);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// Cancelling the task also closes the dialog; otherwise it is closed only when the
			// first results arrive.
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			myAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
			super.onPreExecute();
		}
		
	}
	
	/**
	 * Adapts mData to rows of three text fields: name, address and phone. getItem returns the
	 * position itself rather than the row map.
	 */
	class MyAdapter extends BaseAdapter {
		
		

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A recycled row already holds its ViewHolder in its tag, so only new rows are
			// inflated and looked up.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.locolinfodetaillist, null);
				holder.text1 = (TextView) convertView.findViewById(R.id.locolDTListText1);
				holder.text2 = (TextView)convertView.findViewById(R.id.locolDTListText2);
				holder.text3 = (TextView)convertView.findViewById(R.id.locolDTListText3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text1.setText((String) mData.get(position).get("name"));
			holder.text1.setTextAppearance(getApplicationContext(),  R.style.TextStyle12);
			holder.text2.setText((String) mData.get(position).get("address"));
			holder.text2.setTextAppearance(getApplicationContext(),  R.style.TextStyle12);
			holder.text3.setText((String) mData.get(position).get("phoneNum"));
			holder.text3.setTextAppearance(getApplicationContext(),  R.style.TextStyle12);
			// Rows alternate colours: odd positions are light grey 0xffeeeeee and even positions
			// are white.
			if(position%2==1){
				convertView.setBackgroundColor(0xffeeeeee);
			}else{
				convertView.setBackgroundColor(0xffffffff);
			}
			return convertView;
		}
		

		public class ViewHolder {
			public TextView text1;
			public TextView text2;
			public TextView text3;
			
		}
	}

	@Override
	protected boolean isRouteDisplayed() {

		return false;
	}
	protected void onDestroy() {
		if (mBMapMan != null) {
			// Updates are removed before the manager is destroyed. Setting it to null afterwards
			// makes onPause and onResume skip their work.
			mBMapMan.getLocationManager().removeUpdates(mLocationListener);
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onDestroy();
	}

	protected void onPause() {
		if (mBMapMan != null) {
			mBMapMan.getLocationManager().removeUpdates(mLocationListener);
			// Updates are removed and the manager is stopped while the screen is hidden; onResume
			// restarts both.
			mBMapMan.stop();
		}
		super.onPause();
	}

	// Undoes onPause; updates are asked for again only while the list is still empty.
	protected void onResume() {
		if (mBMapMan != null) {
			mBMapMan.start();
			if (mData.size() == 0) {
				mLocationManager.requestLocationUpdates(mLocationListener);
			}
		}
		super.onResume();
	}
	
	/**
	 * 关闭进度框
	 */
	private void dismissProgressDialog(){
		try {
			// dismiss() throws IllegalArgumentException when the dialog's window is no longer
			// attached, and that case is ignored here.
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// 忽略关闭失败
		}
	}
	
	/**
	 * 显示进度框
	 * @return
	 */
	private ProgressDialog showProgressDialog(){
		// The dialog is created once and reused on later calls. Being cancelable, it can be
		// dismissed with the back key.
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("查询中");
			mProgressDialog.setMessage("查询中，请稍等...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		return mProgressDialog;
	}
}
