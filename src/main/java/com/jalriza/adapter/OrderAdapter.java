/*
 * Binds a list of OrderTypes to rows of the order_list_item layout for an AdapterView. getView
 * inflates a row only when no recycled view is offered, keeps its seven TextViews in a ViewHolder
 * stored as the row's tag, and then refills every field from the order at that position. The
 * adapter keeps a reference to the caller's list rather than a copy, so the count and contents
 * follow that list. Rows alternate between two light background colours by position parity.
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
import com.jalriza.ieasy.types.OrderTypes;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OrderTypes> list;

	/**
	 * Caches the row's TextViews so a recycled row skips the findViewById lookups; one instance is
	 * attached to each inflated row through setTag.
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

	public OrderAdapter(Context context, List<OrderTypes> list) {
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
		// The position itself serves as the id, so an item's id changes whenever items before it
		// are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no row is available to reuse, so one is inflated and given a
		// holder. Otherwise the holder is read back from the tag, which only works because every
		// row this adapter creates gets its holder set here.
		if (convertView == null) {
			// Passing null as the parent means the root's layout_* attributes are not resolved
			// against the list when inflating.
			convertView = mInflater.inflate(R.layout.order_list_item, null);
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
		// 订单编号
		viewHolder.orderId.setText("订单编号：" + list.get(position).getOrderId());
		// 订单描述
		viewHolder.orderDescribe.setText("订单描述："
				+ list.get(position).getOrderDescribe());
		// 订单金额
		viewHolder.orderTotalMoney.setText("订单金额："
				+ list.get(position).getTotalMoney());
		// 商品金额
		System.out.println("orderAdapter--->" + position + "--->"
				+ list.get(position).getPmoney());
		System.out.println("orderAdapter--->" + position + "--->"
				+ list.get(position).getPayMoney());
		// The product amount shows getPmoney; getPayMoney is only printed to standard output above
		// and does not appear in the row.
		viewHolder.orderProductMoney.setText("商品金额："
				+ list.get(position).getPmoney());
		// 手续费
		viewHolder.orderFeeMoney
				.setText("手续费：" + list.get(position).getPcharge());
		// 下单时间
		viewHolder.orderTime.setText("下单时间："
				+ list.get(position).getOrderTime());
		// 订单状态
		String statusStr = "";

		// Status text is chosen in two stages. payFlag sets 已支付 (paid) for 1 or 等待付款 (awaiting
		// payment) for 0, then a status of 1 or 2 overrides it with 已处理 (processed) or 已退款
		// (refunded). For example, payFlag 1 with status 2 shows 已退款, while payFlag 5 with status
		// 0 leaves the text empty.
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

		// Even positions get #EFEFEF and odd ones #f8f8ff; position 3 gives 3 % 2 = 1 and the
		// second tint. The colour is set on every bind because a recycled row would otherwise keep
		// the colour of the position it showed before.
		int colorPos = position % 2;
		convertView.setBackgroundColor(Color
				.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));

		return convertView;
	}
}
