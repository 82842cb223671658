package com.jalriza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriza.activity.R;
import com.jalriza.ieasy.types.TbRoadNewsTypes;

import java.util.List;

/**
 * Shows road news in road_item, with title and time per row.
 */
public class RoadNewsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<TbRoadNewsTypes> list;

	private static class ViewHolder {
		private TextView titleTextView;
		private TextView timeTextView;
	}

	public RoadNewsAdapter(Context context, List<TbRoadNewsTypes> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.road_item, null);
			viewHolder = new ViewHolder();
			viewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.road_item_title);
			viewHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.road_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.titleTextView.setText(list.get(position).getTitle());
		viewHolder.timeTextView.setText(list.get(position).getNtime());

		int colorPos = position % 2;
		convertView.setBackgroundColor(Color
				.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));
		return convertView;
	}
}
