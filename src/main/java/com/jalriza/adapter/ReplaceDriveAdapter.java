package com.jalriza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriza.activity.R;
import com.jalriza.ieasy.types.ReplaceDriveTypes;

import java.util.List;

/**
 * Shows designated-driver providers in replacedrive_item, with provider and phone per row.
 */
public class ReplaceDriveAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ReplaceDriveTypes> list;

	private static class ViewHolder {
		private TextView providerTextView;
		private TextView telTextView;
	}

	public ReplaceDriveAdapter(Context context, List<ReplaceDriveTypes> list) {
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
			convertView = mInflater.inflate(R.layout.replacedrive_item, null);
			viewHolder = new ViewHolder();
			viewHolder.providerTextView = (TextView) convertView
					.findViewById(R.id.replace_drive_provider);
			viewHolder.telTextView = (TextView) convertView
					.findViewById(R.id.replace_drive_tel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.providerTextView.setText(list.get(position).getProvider());
		viewHolder.telTextView.setText(list.get(position).getTel());

		int colorPos = position % 2;
		convertView.setBackgroundColor(Color
				.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));
		return convertView;
	}
}
