/*
 * Shows appointment records as appointment_list_item rows, one per entry, with each text prefixed
 * by a fixed label. The list is held by reference. Rows are reused through a holder kept in each
 * view's tag, so view lookups happen only when a row is first inflated.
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
import com.jalriza.ieasy.types.AppointmentTypes;

import java.util.List;

public class AppointmentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<AppointmentTypes> list;

	public AppointmentAdapter(Context context, List<AppointmentTypes> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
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
		// The position doubles as the id, so ids follow the row rather than the record and shift
		// when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final ViewHolder viewholder;
		if(view == null)
		{
			view = mInflater.inflate(R.layout.appointment_list_item, null);
			viewholder = new ViewHolder();
			viewholder.appointment_list_time = (TextView) view.findViewById(R.id.appointment_list_time);
			viewholder.appointment_list_car = (TextView) view.findViewById(R.id.appointment_list_car);
			viewholder.appointment_list_contenttime = (TextView) view.findViewById(R.id.appointment_list_contenttime);
			viewholder.appointment_list_content = (TextView) view.findViewById(R.id.appointment_list_content);
			view.setTag(viewholder);
		}
		else
		{
			viewholder=(ViewHolder)view.getTag();
		}
		viewholder.appointment_list_time.setText("确认时间："+list.get(position).getRecordtime());
		// A fixed province character is placed before the car number, so "A123" shows as "车牌号：
		// 粤A123".
		viewholder.appointment_list_car.setText("车牌号： 粤"+list.get(position).getCarNo());
		viewholder.appointment_list_contenttime.setText("预约时间："+list.get(position).getApointmenttime());
		viewholder.appointment_list_content.setText("预约内容："+list.get(position).getContent());
		// This is rewritten on each bind so a recycled row drops the color of its old position:
		// even rows get #EFEFEF and odd rows #f8f8ff.
		final int backColor=position%2==0?Color.parseColor("#EFEFEF"):Color.parseColor("#f8f8ff");
		view.setBackgroundColor(backColor);
		return view;
	}
	 private static class ViewHolder{
		 private TextView appointment_list_time,appointment_list_car,appointment_list_contenttime,appointment_list_content;
		 
	 }
}
