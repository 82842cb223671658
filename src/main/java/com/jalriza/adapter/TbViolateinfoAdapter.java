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

/**
 * Shows TbViolateTypes records in tvoilate_list_item, one row per list entry.
 */
public class TbViolateinfoAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<TbViolateTypes> list;

	private static class ViewHoder {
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
		ViewHoder viewHoder = null;
		// First inflation looks up the five TextViews and keeps them in the tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tvoilate_list_item, null);
			viewHoder = new ViewHoder();
			viewHoder.vdocument = (TextView) convertView
					.findViewById(R.id.v_list_documentid);
			viewHoder.vtime = (TextView) convertView
					.findViewById(R.id.v_list_time);
			viewHoder.vaddress = (TextView) convertView
					.findViewById(R.id.v_list_address);
			viewHoder.vstatus = (TextView) convertView
					.findViewById(R.id.v_list_status);
			viewHoder.vreason = (TextView) convertView
					.findViewById(R.id.v_list_reason);

			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		
		
		//设置文字  
        //文书号  
		Log.d("TbVAdapter", list.get(position).getDocumentId());
        // Only the document number gets a label; the other fields are shown as raw values.
        viewHoder.vdocument.setText("文书号："+list.get(position).getDocumentId());  
        //事由  
        viewHoder.vreason.setText(list.get(position).getVact());  
        //地址  
        viewHoder.vaddress.setText(list.get(position).getVaddress());  
        //时间  
        viewHoder.vtime.setText(list.get(position).getVtime());  
        // The status field displays getSource, not a separate status value.
        viewHoder.vstatus.setText(list.get(position).getSource()); 
        
        //改变列表背景颜色  
        int colorPos = position % 2;  
        // Even positions #EFEFEF, odd #f8f8ff, set every time so reused rows don't keep the
        // previous color.
        convertView.setBackgroundColor(Color.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));  

		return convertView;
	}
}
