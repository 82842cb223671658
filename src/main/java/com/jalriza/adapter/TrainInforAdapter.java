/*
 * Shows TbTrainType train entries in trainlist rows with type, route, departure, arrival,
 * duration, price and distance. getView inflates a row and caches its seven TextViews in a
 * ViewHolder tag when no recycled row is offered, then rewrites every field from the item at that
 * position. Duration and distance fall back to 未知 (unknown) for a "-" duration or a null or empty
 * distance. Rows alternate between two background tints.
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
import com.jalriza.ieasy.types.TbTrainType;

import java.util.List;

public class TrainInforAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<TbTrainType> list;

	/**
	 * Caches the seven TextViews of one row; it is attached via setTag and read back when the row
	 * is reused.
	 */
	private static class ViewHolder {
		private TextView train_carType;
		private TextView train_fromTo;
		private TextView train_startTime;
		private TextView train_endTime;
		private TextView train_needTime;
		private TextView train_price;
		private TextView train_distance;
	}

	public TrainInforAdapter(Context context, List<TbTrainType> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {// 获取条数
		return list.size();
	}

	@Override
	public Object getItem(int position) {// 获取当前对象
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row is expected to carry the holder set in this branch.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.trainlist, null);
			viewHolder = new ViewHolder();
			viewHolder.train_carType = (TextView) convertView
					.findViewById(R.id.train_carType);
			viewHolder.train_fromTo = (TextView) convertView
					.findViewById(R.id.train_fromTo);
			viewHolder.train_startTime = (TextView) convertView
					.findViewById(R.id.train_startTime);
			viewHolder.train_endTime = (TextView) convertView
					.findViewById(R.id.train_endTime);
			viewHolder.train_needTime = (TextView) convertView
					.findViewById(R.id.train_needTime);
			viewHolder.train_price = (TextView) convertView
					.findViewById(R.id.train_price);
			viewHolder.train_distance = (TextView) convertView
					.findViewById(R.id.train_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 车次类型
		viewHolder.train_carType.setText(list.get(position).getCarType());
		// 起止站
		viewHolder.train_fromTo.setText(list.get(position).getFromTo());
		// 发车时间
		viewHolder.train_startTime.setText(list.get(position).getStartTime());
		// 到达时间
		viewHolder.train_endTime.setText(list.get(position).getEndTime());
		// 历时，"-" 显示为未知
		if (list.get(position).getNeedTime() != "-"
				&& !list.get(position).getNeedTime().equals("-")) {
			// Reached when the duration is any string other than "-"; the equals check settles the
			// case for every non-null value, and "-" shows 未知 in the else branch.
			viewHolder.train_needTime.setText(list.get(position).getNeedTime());
		} else {
			viewHolder.train_needTime.setText("未知");
		}
		// 票价
		viewHolder.train_price.setText(list.get(position).getPrice());
		// Null or empty distance shows 未知; e.g. "" takes the else branch, while "1200" is shown as
		// given.
		if (list.get(position).getDistance() != null
				&& !list.get(position).getDistance().equals("")) {
			viewHolder.train_distance.setText(list.get(position).getDistance());
		} else {
			viewHolder.train_distance.setText("未知");
		}

		// Alternating tint by parity, set on each bind so a reused row takes the colour of its new
		// position.
		int colorPos = position % 2;
		convertView.setBackgroundColor(Color
				.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));
		return convertView;
	}
}
