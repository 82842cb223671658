/*
 * Binds a list of OrderParentsTypes to rows of the porder_list_item layout, using the same view
 * ids, holder caching and status rules as the order list adapter. Each getView call either
 * inflates a row and caches its seven TextViews in a ViewHolder tag, or reuses a recycled row's
 * holder, then refills all fields from the item at that position. The total, product and fee
 * fields are all filled from getSumMoney. Rows alternate between two background colours by
 * position parity.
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
import com.jalriza.ieasy.types.OrderParentsTypes;

import java.util.List;

public class POrderAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OrderParentsTypes> list;

	/**
	 * Holds one row's TextViews; it is attached to the row through setTag so later binds of a
	 * recycled row avoid the findViewById calls.
	 */
	private static class ViewHolder {
		private TextView orderId;
		private TextView orderDescribe;
		private TextView orderTotalMoney;
		private TextView orderProductMoney;
		private TextView orderFeeMoney;
		private TextView orderStatus;
		private TextView orderTime;
	}

	public POrderAdapter(Context context, List<OrderParentsTypes> list) {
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
		// When a row is recycled, its tag must already hold a ViewHolder; only rows inflated in
		// this branch are given one.
		if (convertView == null) {
			// This layout is searched with the order_list_* ids, so it must define all seven of
			// them or the matching holder fields stay null.
			convertView = mInflater.inflate(R.layout.porder_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.orderId = (TextView) convertView
					.findViewById(R.id.order_list_orderid);
			viewHolder.orderDescribe = (TextView) convertView
					.findViewById(R.id.order_list_describe);
			viewHolder.orderTotalMoney = (TextView) convertView
					.findViewById(R.id.order_list_totalmoney);
			viewHolder.orderProductMoney = (TextView) convertView
					.findViewById(R.id.order_list_productmoney);
			viewHolder.orderFeeMoney = (TextView) convertView
					.findViewById(R.id.order_list_feemoney);
			viewHolder.orderStatus = (TextView) convertView
					.findViewById(R.id.order_list_status);
			viewHolder.orderTime = (TextView) convertView
					.findViewById(R.id.order_list_ordertime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.orderId.setText("订单编号：" + list.get(position).getOrderId());
		viewHolder.orderDescribe.setText("订单描述："
				+ list.get(position).getDescription());
		viewHolder.orderTotalMoney.setText("订单金额："
				+ list.get(position).getSumMoney());
		viewHolder.orderProductMoney.setText("商品金额："
				+ list.get(position).getSumMoney());
		viewHolder.orderFeeMoney.setText("手续费：" + list.get(position).getSumMoney());
		viewHolder.orderTime.setText("下单时间："
				+ list.get(position).getOrderTime());
		String statusStr = "";

		// payFlag 1 or 0 picks paid or awaiting payment. A status of 1 or 2 then replaces that
		// with processed or refunded, so a refunded order shows 已退款 regardless of payFlag. Any
		// other combination leaves the text empty.
		if (list.get(position).getPayFlag() == 1) {
			statusStr = "已支付";
		} else if (list.get(position).getPayFlag() == 0) {
			statusStr = "等待付款";
		}
		if (list.get(position).getStatus() == 1) {
			statusStr = "已处理";
		}
		if (list.get(position).getStatus() == 2) {
			statusStr = "已退款";
		}
		viewHolder.orderStatus.setText(statusStr);

		// Alternating tints are set on every bind, so a reused row takes the colour for its new
		// position, e.g. position 4 gives #EFEFEF.
		int colorPos = position % 2;
		convertView.setBackgroundColor(Color
				.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));
		return convertView;
	}
}
