/*
 * Displays a stored order passed in the starting intent and, while it is unpaid, offers a button
 * that hands it to PayActivity. onCreate sets the title and back button and reads the order with
 * OrderParentsTypes.from. ensureUI then fills the views and sets the pay button's state.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.OrderParentsTypes;

/**
 * @class OrderDetailAcitivty
 * 		  查看订单详细信息
 * @fun	  显示新订单的详细信息
 * @fun	  提供订单支付功能
 * 
 * */
public class OrderDetailAcitivty extends Activity {
	
	private Button btn_new_carinfo;
    private TextView orderId;
    private TextView orderDetail;
    private TextView orderMoney;
    private TextView orderFee;
    private TextView orderTotal;
    
    private Button btn_pay; //支付
    
	/**
	 * onCreate replaces this with the order read from the intent; the initial instance is never
	 * shown.
	 */
	OrderParentsTypes porder = new OrderParentsTypes();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.new_order_detail);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        //  设置标题
        TextView textview = (TextView)findViewById(R.id.textTile);
        textview.setText("订单详情");
        //  获取订单信息
        porder = OrderParentsTypes.from(getIntent());
        //  判断退出
        btn_new_carinfo = (Button)findViewById(R.id.titlebutton1);
        btn_new_carinfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }

        });
        footAdapter footadapter = new footAdapter();
        footadapter.addFoot(this, this);
        ensureUI();
        
	}
	
	//  显示订单详情
	private void ensureUI(){
		orderId = (TextView)findViewById(R.id.new_order_id);
        orderDetail = (TextView)findViewById(R.id.new_order_detail);
        orderMoney = (TextView)findViewById(R.id.new_order_money);
        orderFee = (TextView)findViewById(R.id.new_order_money3);
        orderTotal = (TextView)findViewById(R.id.new_order_total_money2);
        btn_pay = (Button)findViewById(R.id.new_order_ok);
        
        orderId.setText(porder.getOrderId());
        orderDetail.setText(porder.getDescription());
        orderMoney.setText(porder.getSumMoney());
        // The total shows the same sum as the amount, and the fee view keeps whatever the layout
        // gives it.
        orderTotal.setText(porder.getSumMoney());

      //  判断是否支付
        if(porder.getPayFlag() == 0){
	        btn_pay.setText("去支付");
	        btn_pay.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OrderDetailAcitivty.this, PayActivity.class);
					Bundle bundle = new Bundle();
					// PayActivity receives this order under "porder", while OrderActivity sends
					// its orders under "morder".
					bundle.putParcelable("porder", porder);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
        }
        else {
        		btn_pay.setVisibility(View.INVISIBLE);
        }
		
	}
}
