/*
 * Entry screen for nearby searches. It has a custom title bar with a back button, a free-text
 * search box and a list of thirteen preset categories, each with an icon. Pressing the button with
 * non-empty text, or tapping a category, starts LocolInfoActivity with the keyword in the
 * "theSrhStr" extra. A category tap briefly shows the keyword in the title, and onRestart and
 * onResume put back the default title when the user returns. MyAdapter renders chData, which
 * onCreate fills before the adapter is attached.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocolSrhActivity extends Activity {
	private EditText srhEditText = null;
	private Button srhButton = null;
	TextView titleText;
	private ListView mListView;
	private MyAdapter myAdapter;
	/**
	 * Preset rows: "srhStr" is the keyword sent on tap and "srhimg" is an Integer drawable id. The
	 * list order is the display order.
	 */
	private List<Map<String, Object>> chData  =  new ArrayList<Map<String, Object>>();
	/**
	 * tempMap is reassigned to a new HashMap before each preset is added. Reusing one map would
	 * make every row share the values put last.
	 */
	Map<String, Object> tempMap = new HashMap<String, Object>();
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom title windows require requestWindowFeature before setContentView, and
		// setFeatureInt after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.locolsrh);
		this.getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		 titleText = (TextView) findViewById(R.id.textTile);
		 titleText.setText("周边信息");
		/**
		 * 强制隐藏android输入法窗口
		 */
		View view1=findViewById(R.id.locolSrhView);
		// Moving focus to the container view keeps the EditText from taking focus when the screen
		// opens.
		view1.requestFocus();
		Button btn_back = (Button) findViewById(R.id.titlebutton1);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				LocolSrhActivity.this.finish();
			}
		});
		srhEditText = (EditText)findViewById(R.id.locolSrhText);
		srhButton = (Button)findViewById(R.id.locolSrhButton);
		srhButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only empty text is rejected; whitespace-only input is not trimmed and is sent as
				// the keyword.
				if(TextUtils.isEmpty(srhEditText.getText().toString())){  
					Toast.makeText(getApplicationContext(), "输入关键字", Toast.LENGTH_SHORT).show();

		        }else{  
		        	Intent ni = new Intent();
					ni.setClass(LocolSrhActivity.this, LocolInfoActivity.class);
					ni.putExtra("theSrhStr", srhEditText.getText().toString());
					startActivity(ni);
		       }  
				
			}
		});
		 tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","加油站");
            tempMap.put("srhimg", R.drawable.gasstation);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","停车场");
            tempMap.put("srhimg", R.drawable.stop);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","维修店");
            tempMap.put("srhimg", R.drawable.carrepair);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","银行");
            tempMap.put("srhimg", R.drawable.bank);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","ATM");
            tempMap.put("srhimg", R.drawable.atm);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            // Keys are put in the opposite order here, which has no effect because the row reads
            // them by name.
            tempMap.put("srhimg", R.drawable.hospital);
            tempMap.put("srhStr","医院");
            
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","药店");
            tempMap.put("srhimg", R.drawable.pharmacy);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","机场");
            tempMap.put("srhimg", R.drawable.airport);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","餐厅");
            tempMap.put("srhimg", R.drawable.retailshop);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","公交车站");
            tempMap.put("srhimg", R.drawable.busstop);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","地铁");
            tempMap.put("srhimg", R.drawable.underground);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","商店");
            tempMap.put("srhimg", R.drawable.shop);
            chData.add(tempMap);
            
            tempMap = new HashMap<String, Object>();
            tempMap.put("srhStr","工业区");
            tempMap.put("srhimg", R.drawable.industry);
            chData.add(tempMap);
            
            
		mListView = (ListView) findViewById(R.id.locolSrhList);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		// Semi-transparent grey divider, one pixel high.
		mListView.setDivider(new ColorDrawable(0x99999999)) ;      
		mListView.setDividerHeight(1);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent tempInt = new Intent();
				tempInt.setClass(LocolSrhActivity.this, LocolInfoActivity.class);
				// Shows the chosen keyword in the title, for example 搜索“银行”, until this activity
				// returns to the foreground.
				titleText.setText("搜索“" + chData.get(arg2).get("srhStr").toString() + "”");
				tempInt.putExtra("theSrhStr", chData.get(arg2).get("srhStr").toString());
				startActivity(tempInt);
			}
		});
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from LocolInfoActivity calls onRestart and then onResume, and both reset the
		// title.
		titleText.setText("周边信息");
	}
	@Override
	protected void onResume() {
		super.onResume();
		titleText.setText("周边信息");
	}
/**
 * Adapts chData to icon-and-text rows, with the position serving as both item and id.
 */
class MyAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	public MyAdapter(Context context){
		this.mInflater = LayoutInflater.from(context);
	}
	@Override
	public  int getCount() {
		return chData.size();
	}

	@Override
	public  Object getItem(int position) {
		return position;
	}

	@Override
	public  long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; 
		if (convertView == null) {
			holder=new ViewHolder();  
			convertView = mInflater.inflate(R.layout.searchchoose_list, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.srhChooseImage);
			holder.textView=(TextView)convertView.findViewById(R.id.srhChooseText);

			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();  
		}
		holder.textView.setText(chData.get(position).get("srhStr").toString());
		// The stored Integer id goes to a string and back to an int before it is used as a
		// drawable resource.
		holder.imageView.setImageResource((Integer.valueOf(chData.get(position).get("srhimg").toString())));
		// Same alternating colours as the results list: light grey on odd positions and white on
		// even ones.
		if(position%2==1){
			convertView.setBackgroundColor(0xffeeeeee);
		}else{
			convertView.setBackgroundColor(0xffffffff);
		}
		return convertView;
		
	}

	/**
	 * Cached in each row's tag so that recycled rows skip the findViewById lookups.
	 */
	public  class ViewHolder {  
		public TextView textView;  
        public ImageView imageView;  
	}
}
}
