/*
 * Lists VipChargeType options in vipcharge_item rows showing the membership type, price and
 * content. getView inflates a row and caches the three TextViews in a ViewHolder tag only when no
 * recycled row is given, and it reuses the holder otherwise. Every bind refills the three fields
 * and sets an alternating background by position parity.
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
import com.jalriza.ieasy.types.VipChargeType;

import java.util.List;

public class VipChargeAdapter extends BaseAdapter {
	
	private static final String TAG="VipChargeAdapter";
	
	private LayoutInflater mInflater;
	private List<VipChargeType> list;

	/**
	 * Holds the three TextViews of a row so a reused row needs no new lookups.
	 */
	private static class ViewHolder {
		private TextView viptypeTextView;
		private TextView priceTextView;
		private TextView contentTextView;

	}

	public VipChargeAdapter(Context context, List<VipChargeType> list) {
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
		// Only rows inflated here receive a holder, so reused rows must come from this adapter.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vipcharge_item, null);
			viewHolder = new ViewHolder();
			viewHolder.viptypeTextView = (TextView) convertView
					.findViewById(R.id.vip_type);
			viewHolder.priceTextView = (TextView) convertView
					.findViewById(R.id.vip_charge_price);
			viewHolder.contentTextView = (TextView) convertView
					.findViewById(R.id.vip_charge_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All three fields are rewritten on every bind, so a recycled row keeps no text from its
		// previous item.
		viewHolder.viptypeTextView.setText(list.get(position).getVipType());
		viewHolder.priceTextView.setText(list.get(position).getPrice());
		viewHolder.contentTextView.setText(list.get(position).getContent());

		// Even positions get #EFEFEF, odd ones #f8f8ff.
		int colorPos = position % 2;
		convertView.setBackgroundColor(Color
				.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));
		return convertView;
	}
}
