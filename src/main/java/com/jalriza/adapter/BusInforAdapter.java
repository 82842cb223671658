/*
 * Lists coach records as buslist rows. The first getView for a row inflates it and caches its
 * seven text views in a ViewHolder stored as the view's tag. Later calls with that view rebind
 * only the text and the background. The list is kept by reference, so getCount and every bind read
 * its current contents.
 */
package com.jalriza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriza.activity.R;
import com.jalriza.ieasy.types.BusType;

import java.util.List;

/*
 * 长途汽车  适配器
 */
public class BusInforAdapter extends  BaseAdapter {
	private LayoutInflater mInflater;
	private List<BusType> list;

	/**
	 * 适配器初始化
	 */
	public BusInforAdapter(Context context,List<BusType> list){
		this.mInflater=LayoutInflater.from(context);
		this.list=list;
		
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
		
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final ViewHolder viewholder;
		if(view==null){
			 view= mInflater.inflate(R.layout.buslist, null);
			
			  viewholder=new ViewHolder();
			
			  viewholder.car_carType=(TextView)view.findViewById(R.id.carType);
			  viewholder.car_fromCity=(TextView)view.findViewById(R.id.fromCity);
			  viewholder.car_startTime=(TextView)view.findViewById(R.id.car_startTime);
			  viewholder.car_toCity=(TextView)view.findViewById(R.id.toCity);
			  viewholder.car_needTime=(TextView)view.findViewById(R.id.car_needTime);
			  viewholder.car_price=(TextView)view.findViewById(R.id.car_price);
			  viewholder.car_distance=(TextView)view.findViewById(R.id.car_distance);
			  view.setTag(viewholder);
		}
		else{
		 viewholder=(ViewHolder)view.getTag();
		}
		 viewholder.car_carType.setText(list.get(position).getCarType());
		 viewholder.car_fromCity.setText(list.get(position).getFromCity());
		 viewholder.car_startTime.setText(list.get(position).getStartTime());
		 viewholder.car_toCity.setText(list.get(position).getToCity());
		 // Null and the empty string both count as missing and show "暂无". Any other value, even
		 // whitespace, is shown as is.
		 if(list.get(position).getNeedTime()!=null&&!"".equals(list.get(position).getNeedTime()))viewholder.car_needTime.setText(list.get(position).getNeedTime());
		 else viewholder.car_needTime.setText("暂无");
		 viewholder.car_price.setText(list.get(position).getPrice());
		 viewholder.car_distance.setText(list.get(position).getDistance());
		 // This is reapplied on every bind so the alternation follows the position: row 0 gets
		 // #EFEFEF, row 1 gets #f8f8ff, and row 2 gets #EFEFEF again.
		 final int backColor=position%2==0?Color.parseColor("#EFEFEF"):Color.parseColor("#f8f8ff");
		 view.setBackgroundColor(backColor);
		 
		 return view;
		 

	}
	
	//静态内部类，缓存列表项控件
	private static class ViewHolder{
		/**
		 * Filled once when a row is inflated and reached later through the view's tag. Being
		 * static, it holds no reference to the adapter.
		 */
		private  TextView car_carType,car_fromCity,car_startTime,car_toCity,
		                  car_needTime,car_price,car_distance;
	}
}
