/*
 * Feeds a list view with one airlist row per flight record. The list passed to the constructor is
 * kept by reference and read on every call, so changes to it appear once the view refreshes.
 * getView builds a row's holder once, keeps it in the view's tag, and on reuse only rebinds the
 * texts and the background.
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
import com.jalriza.ieasy.types.TbAirline;

import java.util.List;

/*
 * 飞机信息列表，适配器
 */
public class AirInforAdapter  extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<TbAirline> list;
	
	public AirInforAdapter(Context context,List<TbAirline> list){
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

	/**
	 * A recycled view arrives with its holder already in its tag. A new row is inflated without a
	 * parent, and its eight text views are looked up once.
	 */
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final ViewHolder viewholder;
		if(view==null)
		{
			view=mInflater.inflate(R.layout.airlist, null);
			viewholder=new ViewHolder();
			viewholder.air_airType=(TextView)view.findViewById(R.id.air_type);
			viewholder.air_fromCity=(TextView)view.findViewById(R.id.fromCity);
			viewholder.air_startTime=(TextView)view.findViewById(R.id.air_startTime);
			viewholder.air_toCity=(TextView)view.findViewById(R.id.toCity);
			viewholder.air_arriveTime=(TextView)view.findViewById(R.id.air_arriveTime);
			viewholder.air_price=(TextView)view.findViewById(R.id.air_price);
			viewholder.air_company=(TextView)view.findViewById(R.id.airCompany);
			viewholder.air_off=(TextView)view.findViewById(R.id.air_off);
			view.setTag(viewholder);
		}
		else
		{
			viewholder=(ViewHolder)view.getTag();
		}
		// The a-prefixed airport and time fill the from and start views, and the d-prefixed ones
		// fill the to and arrive views.
		viewholder.air_airType.setText(list.get(position).getType());
		viewholder.air_fromCity.setText(list.get(position).getaAirport());
		viewholder.air_startTime.setText(list.get(position).getaTime());
		viewholder.air_toCity.setText(list.get(position).getdAirport());
		viewholder.air_arriveTime.setText(list.get(position).getdTime());
		// The price must contain a full-width opening parenthesis. The part before it becomes the
		// price and the part from it onward goes to air_off, so "1200（note）" shows "￥1200" and
		// "（note）". Without the parenthesis, indexOf gives -1 and substring throws.
		viewholder.air_price.setText("￥"+list.get(position).getPrice().substring(0, list.get(position).getPrice().indexOf("（")));
		viewholder.air_off.setText(list.get(position).getPrice().substring(list.get(position).getPrice().indexOf("（")));
		viewholder.air_company.setText(list.get(position).getCompany());
		// This is set on every call, so a reused row takes the color of its new position: even
		// rows get #EFEFEF and odd rows get #f8f8ff.
		final int backColor=position%2==0?Color.parseColor("#EFEFEF"):Color.parseColor("#f8f8ff");
		view.setBackgroundColor(backColor);
		return view;
	}
	private static class ViewHolder{
		private  TextView air_airType,air_fromCity,air_startTime,air_toCity,
	      air_arriveTime,air_price,air_company,air_off;
	}
}
