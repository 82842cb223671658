/*
 * Shows the line items of one paid order. onCreate takes the "porder" Parcelable from the Intent
 * and starts an AsyncTask that calls IEasy.query_order for its order id. In onPostExecute the task
 * swaps mOrderlist for the result and calls notifyDataSetChanged on MyAdapter. MyAdapter reads
 * mOrderlist directly, so the list shows no rows until the fetch finishes and then shows the
 * fetched items.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.adapter.OrderAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderParentsTypes;
import com.jalriza.ieasy.types.OrderTypes;

import java.util.ArrayList;
import java.util.List;

public class PersonalPaidOrderDetailActivity extends Activity{
	
	OrderParentsTypes porder = new OrderParentsTypes();
	Button btn_back = null;
	OrderAdapter orderAdapter = null;
	List<OrderTypes> list = new ArrayList<OrderTypes>();
	/**
	 * Starts empty, so getCount returns 0 until the fetch replaces the list.
	 */
	List<OrderTypes> mOrderlist = new ArrayList<OrderTypes>();
	private ListView mListView;
	private MyAdapter myAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.paiddetaillist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		final TextView textView = (TextView)findViewById(R.id.textTile);
		textView.setText("订单详情");
		
		//取到传递的值
        porder = (OrderParentsTypes)getIntent().getParcelableExtra("porder");
        
        final IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10",null,false);
        final IEasy ieasy = new IEasy(httApi);
        
        System.out.println("testid--> getOrderID--->"+porder.getOrderId());
        
        // The order's items are fetched off the UI thread, then shown.
        new AsyncTask<Void, Void, List<OrderTypes>>() {
            @Override
            protected List<OrderTypes> doInBackground(Void... params) {
                return ieasy.query_order(porder.getOrderId(), null, "10", "10");
            }

            @Override
            protected void onPostExecute(List<OrderTypes> result) {
                mOrderlist = result;
                // The loop only prints each item's fields and does not change the list.
                System.out.println("getSize-->"+mOrderlist.size());
                for(int i=0;i<mOrderlist.size();i++){
                System.out.println(mOrderlist.get(i).getOrderDescribe());
                System.out.println(i+"-->"+mOrderlist.get(i).getPmoney());
                System.out.println(mOrderlist.get(i).getOrderId());
                System.out.println("----------");
                }
                // myAdapter is assigned later in onCreate, but this callback runs on the UI thread
                // after onCreate has returned, so the adapter is set by then.
                myAdapter.notifyDataSetChanged();
            }
        }.execute();

		btn_back = (Button) findViewById(R.id.titlebutton1);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
            	PersonalPaidOrderDetailActivity.this.finish();
		}

		});
		mListView = (ListView) findViewById(R.id.paidDetailList);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
	}
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}
		public int getCount() {
			// The count follows the current list, so replacing mOrderlist and calling
			// notifyDataSetChanged is enough to refresh the rows.
			return mOrderlist.size();
		}
		public Object getItem(int position) {
			// Returns the position itself, not the order object.
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only new rows are inflated and searched for their views; recycled rows take their
			// cached holder from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.paiddetaillistitem, null);
				holder.text1 = (TextView) convertView.findViewById(R.id.paiditem11);
				holder.text2 = (TextView) convertView.findViewById(R.id.paiditem21);
				holder.text3 = (TextView) convertView.findViewById(R.id.paiditem31);
				holder.text4 = (TextView) convertView.findViewById(R.id.paiditem41); 
				holder.text5 = (TextView) convertView.findViewById(R.id.paiditem51);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			holder.text1.setText(mOrderlist.get(position).getOrderId());
			holder.text1.setTextAppearance(getApplicationContext(), R.style.TextStyle12);
			holder.text2.setText(mOrderlist.get(position).getOrderDescribe());
			holder.text2.setTextAppearance(getApplicationContext(), R.style.TextStyle11);
			holder.text3.setText(String.valueOf(mOrderlist.get(position).getTotalMoney()));
			holder.text3.setTextAppearance(getApplicationContext(), R.style.TextStyle11);
			holder.text4.setText(mOrderlist.get(position).getOrderTime());
			holder.text4.setTextAppearance(getApplicationContext(), R.style.TextStyle11);
			String temp = null;
			// Status 0 takes precedence. Otherwise payFlag 1 gives the processed label and payFlag
			// 2 the refund label; for example, status 1 with payFlag 2 shows the refund label. Any
			// other combination leaves temp null.
			if(mOrderlist.get(position).getStatus()== 0)
				temp = "未处理";
			else if(mOrderlist.get(position).getPayFlag()== 1)
				temp = "已处理";
			else if(mOrderlist.get(position).getPayFlag()== 2)
				temp = "退款";
			holder.text5.setText(temp);
			holder.text5.setTextAppearance(getApplicationContext(), R.style.TextStyle11);
			holder.text5.setTextColor(Color.RED);
			// Position 3 gives 3 % 2 = 1, a grey row, and position 0 gives a white row. Both
			// branches set a color because recycled views keep their previous background.
			if (position % 2 == 1) {// 设置隔行变色。奇数行灰色、偶数行白色
				convertView.setBackgroundColor(0xffeeeeee);
			} else {
				convertView.setBackgroundColor(0xffffffff);
			}
			return convertView;
		}
		/**
		 * Caches the five text views of one row so getView does not have to look them up again.
		 */
		public class ViewHolder {
			public TextView text1;
			public TextView text2;
			public TextView text3;
			public TextView text4;
			public TextView text5;
		}
	}
	
}
