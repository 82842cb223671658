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

/**
 * Lists OrderTypes rows in order_list_item. The list is kept by reference, not copied, so callers
 * that change it must call notifyDataSetChanged before the rows redraw.
 */
public class OrderAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OrderTypes> list;

	private static class ViewHoder {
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
		// The row position doubles as its id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder = null;
		// A new row looks up its TextViews once and stores them as the view's tag; a recycled row
		// reads them back from the tag instead of searching again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_list_item, null);
			viewHoder = new ViewHoder();
			viewHoder.orderId = (TextView) convertView
					.findViewById(R.id.order_list_orderid);
			viewHoder.orderDescribe = (TextView) convertView
					.findViewById(R.id.order_list_describe);
			viewHoder.orderTotalMoney = (TextView) convertView
					.findViewById(R.id.order_list_totalmoney);
			viewHoder.orderProductMoney = (TextView) convertView
					.findViewById(R.id.order_list_productmoney);
			viewHoder.orderFeeMoney = (TextView) convertView
					.findViewById(R.id.order_list_feemoney);
			viewHoder.orderStatus = (TextView) convertView
					.findViewById(R.id.order_list_status);
			viewHoder.orderTime = (TextView) convertView
					.findViewById(R.id.order_list_ordertime);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		// 订单编号
		viewHoder.orderId.setText("订单编号：" + list.get(position).getOrderId());
		// 订单描述
		viewHoder.orderDescribe.setText("订单描述："
				+ list.get(position).getOrderDescribe());
		// 订单金额
		viewHoder.orderTotalMoney.setText("订单金额："
				+ list.get(position).getTotalMoney());
		// 商品金额
		System.out.println("orderAdapter--->" + position + "--->"
				+ list.get(position).getPmoney());
		System.out.println("orderAdapter--->" + position + "--->"
				+ list.get(position).getPayMoney());
		viewHoder.orderProductMoney.setText("商品金额："
				+ list.get(position).getPmoney());
		// 手续费
		viewHoder.orderFeeMoney
				.setText("手续费：" + list.get(position).getPcharge());
		// 下单时间
		viewHoder.orderTime.setText("下单时间："
				+ list.get(position).getOrderTime());
		// 订单状态
		String statusStr = "";

		// payFlag 1 or 0 picks the payment text, then status 1 or 2 is checked afterwards and
		// wins. Any other combination leaves the label empty rather than keeping a recycled row's
		// old text.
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
		viewHoder.orderStatus.setText(statusStr);

		// Rows alternate background, even positions #EFEFEF and odd #f8f8ff. It is set on every
		// bind because a recycled view keeps its last color.
		int colorPos = position % 2;
		convertView.setBackgroundColor(Color
				.parseColor(colorPos == 0 ? "#EFEFEF" : "#f8f8ff"));

		return convertView;
	}
}
