/*
 * Shows a list of TbViolateTypes records in tvoilate_list_item rows with document number, reason,
 * address, time and a status field. getView inflates a row and caches its five TextViews in a
 * ViewHolder tag only when no recycled row is given, and it reuses that holder otherwise. Each
 * bind logs the document id and rewrites all five fields, then sets an alternating background by
 * position parity.
 */
package com.jalriza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriza.activity.R;
import com.jalriza.ieasy.types.TbViolateTypes;

import java.util.List;

public class TbViolateinfoAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<TbViolateTypes> list;

	/**
	 * Keeps one row's five TextViews so recycled rows are bound without new findViewById lookups.
	 */
	private static class ViewHolder {
		private TextView vdocument;
		private TextView vtime;
		private TextView vaddress;
		private TextView vstatus;
		private TextView vreason;
	}

	public TbViolateinfoAdapter(Context context, List<TbViolateTypes> list) {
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
		// Only rows inflated in this branch get a holder, so any recycled row passed in must come
		// from this adapter.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tvoilate_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.vdocument = (TextView) convertView
					.findViewById(R.id.v_list_documentid);
			viewHolder.vtime = (TextView) convertView
					.findViewById(R.id.v_list_time);
			viewHolder.vaddress = (TextView) convertView
					.findViewById(R.id.v_list_address);
			viewHolder.vstatus = (TextView) convertView
					.findViewById(R.id.v_list_status);
			viewHolder.vreason = (TextView) convertView
					.findViewById(R.id.v_list_reason);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		//设置文字  
        //文书号  
		Log.d("TbVAdapter", list.get(position).getDocumentId());
        viewHolder.vdocument.setText("文书号："+list.get(position).getDocumentId());  
        //事由  
        viewHolder.vreason.setText(list.get(position).getVact());  
        //地址  
        viewHolder.vaddress.setText(list.get(position).getVaddress());  
        //时间  
        viewHolder.vtime.setText(list.get(position).getVtime());  
        // The status view shows the item's getSource value; reason, address and time above are
        // shown with no label prefix, unlike the document number.
        viewHolder.vstatus.setText(list.get(position).getSource()); 
        
        //改变列表背景颜色  
        int colorPos = position % 2;  
        // Even rows get #EFEFEF and odd rows #f8f8ff; it is set on every bind so reused rows match
        // their new position.
        convertView.setBackgroundColor(Color.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));  

		return convertView;
	}
}
