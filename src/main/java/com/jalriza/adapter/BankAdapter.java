/*
 * Binds bank account records to other_pay_item rows, one row per record, with a holder in each
 * view's tag so reused rows skip the view lookups. Rows keep their layout's background, since no
 * alternating color is set.
 */
package com.jalriza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriza.activity.R;
import com.jalriza.ieasy.types.BankType;

import java.util.List;

public class BankAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BankType> list;
	private static final String TAG = "BankAdapter";
	
	public BankAdapter(Context context,List<BankType> list){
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
	public View getView(int position, View view, ViewGroup arg2) {
		// Any convertView is cast through its tag to ViewHolder, so it must have been produced by
		// this method.
		final ViewHolder viewholder;
		if(view == null)
		{
			view = mInflater.inflate(R.layout.other_pay_item, null);
			viewholder = new ViewHolder();
			viewholder.bank_type = (TextView) view.findViewById(R.id.bank_type);
			viewholder.bank_counter = (TextView) view.findViewById(R.id.bank_counter);
			viewholder.bank_countername = (TextView) view.findViewById(R.id.bank_countername);
			view.setTag(viewholder);
		}
		else
		{
			viewholder = (ViewHolder)view.getTag();
		}
		// Two fields share one view: getBank and getKh are joined with no separator, so "X" and
		// "Y" show as "XY".
		viewholder.bank_type.setText(list.get(position).getBank()+list.get(position).getKh());
		viewholder.bank_counter.setText(list.get(position).getNo());
		viewholder.bank_countername.setText(list.get(position).getName());
		return view;
	}
	
	private static class ViewHolder{
		private TextView bank_type,bank_counter,bank_countername;
	}
	

}
