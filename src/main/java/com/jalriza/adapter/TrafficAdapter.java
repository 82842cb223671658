/*
 * Lists TrafficInfoTypes vehicles in car_list_item rows showing vehicle type, one identifying
 * number and the plate. getView creates or reuses a ViewHolder through the row tag and then fills
 * the fields. The middle field shows the frame number if present, else the engine number, else it
 * is hidden. The plate line joins the item's city prefix and number, and rows get alternating
 * backgrounds.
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
import com.jalriza.ieasy.types.TrafficInfoTypes;

import java.util.List;

public class TrafficAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<TrafficInfoTypes> list;

	/**
	 * Field names differ from the ids they hold: cartype reads car_list_address, carno reads
	 * car_list_city and carlast4no reads car_list_time.
	 */
	private static class ViewHolder {
		private TextView cartype;
		private TextView carno;
		private TextView carlast4no;
	}

	public TrafficAdapter(Context context, List<TrafficInfoTypes> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {//获取条数
		return list.size();
	}

	@Override
	public Object getItem(int position) {//获取当前对象
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.car_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.cartype = (TextView) convertView
					.findViewById(R.id.car_list_address);
			viewHolder.carno = (TextView) convertView
					.findViewById(R.id.car_list_city);
			viewHolder.carlast4no = (TextView) convertView
					.findViewById(R.id.car_list_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//车辆类型  
		viewHolder.cartype.setText("车辆类型：" + list.get(position).getCarType());
		//车身架号
		viewHolder.carno.setVisibility(View.VISIBLE);
		// carno is first made visible again, because a recycled row may have been hidden for an
		// earlier item. A non-empty frame number wins; if it is null or empty, a non-empty engine
		// number is shown, as lastNo "" and driverNo "123" gives 发动机号：123. When both are missing,
		// the view is hidden with GONE, which removes its space from the row.
		if(list.get(position).getCarLastNo() == null || list.get(position).getCarLastNo().equals("")){
			//发动机号
			if(list.get(position).getCarDriverNo() == null || list.get(position).getCarDriverNo().equals("")){
				viewHolder.carno.setVisibility(View.GONE);
			}else{
				viewHolder.carno.setText("发动机号：" + list.get(position).getCarDriverNo());
			}
		}else{
			viewHolder.carno.setText("车身架号：" + list.get(position).getCarLastNo());
		}
		//车牌号  
		viewHolder.carlast4no.setText("车牌号：" + list.get(position).getCarCity()+list.get(position).getCarNo());


		// The tint alternates with position parity and is reapplied on every bind.
		int colorPos = position % 2;

		convertView.setBackgroundColor(Color
				.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));
		return convertView;
	}
}
