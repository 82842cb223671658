/*
 * Shows one traffic violation taken from the "mTbViolate" extra, together with the car from the
 * "mcar" extra. It builds two orders from their fields: order carries the amount, product,
 * description and type, and order2 carries only a delimited summary. The confirm button applies
 * the checks described below and then passes both orders to OrderActivity under "morder" and
 * "morder2".
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.types.TbViolateTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;

public class TrafficDetailActivity extends Activity {
	private final static String TAG = "TrafficDetailActivity";
	private final static boolean DEBUG = false;
	private ProgressDialog mProgressDialog;

	private Button btn_new_carinfo;
	/**
	 * Car sent by the caller under "mcar". Its last number and city are used when building the
	 * order and when checking it.
	 */
	private TrafficInfoTypes car;
	private TbViolateTypes mviolate; 
	private TextView detailId;
	private TextView detailAddress;
	private TextView detailTime;
	private TextView detailMoney;
	private TextView detailCarNo;
	private TextView detailSource;
	private TextView detailCity;
	private Button button;
	private OrderTypes order=new OrderTypes();
	private OrderTypes order2=new OrderTypes();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.traffic_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		((TextView) findViewById(R.id.textTile)).setText("违章信息确认");
		// Both this extra and "mTbViolate" must be supplied by the caller, because their getters
		// are called below without checks.
		car = getIntent().getParcelableExtra("mcar");

		detailAddress = (TextView) findViewById(R.id.traffic_detail_text_address);
		detailId = (TextView) findViewById(R.id.traffic_detail_text_id);
		detailTime = (TextView) findViewById(R.id.traffic_detail_text_time);
		detailMoney = (TextView) findViewById(R.id.traffic_detail_text_money);
		detailCarNo = (TextView) findViewById(R.id.traffic_detail_text_carno);
		detailSource = (TextView) findViewById(R.id.traffic_detail_text_vsource);
		detailCity = (TextView) findViewById(R.id.traffic_detail_text_vcity);

		button=(Button)findViewById(R.id.traffic_detail_button);
		mviolate = getIntent().getParcelableExtra("mTbViolate");
		detailId.setText(mviolate.getVact());
		detailAddress.setText(mviolate.getVaddress());
		detailTime.setText(mviolate.getVtime());
		detailMoney.setText(mviolate.getVmoney());
		detailCarNo.setText(mviolate.getCarNo());
		detailSource.setText(mviolate.getSource());
		detailCity.setText(mviolate.getVcity());		
		
		order.setMerchantId("merchant@shop.example");
		order.setPmoney(mviolate.getVmoney());
		// Joins the car number and the car's last number with a comma, for example "A123" and
		// "4567" give "A123,4567".
		order.setProduct(mviolate.getCarNo()+","+car.getCarLastNo());
		// The same pair followed by ";" and the violation time, for example "A123,4567;2015-01-02
		// 08:00".
		order.setOrderDescribe(mviolate.getCarNo()+","+car.getCarLastNo()+";"+mviolate.getVtime());

		// Summary format: "!" city ";" action "#" address "*" amount "$" time, for example
		// "!Shenzhen;parking#Main Rd*100$08:00".
		order2.setOrderDescribe("!"+mviolate.getVcity()+";"
				+mviolate.getVact()+"#"+mviolate.getVaddress()
				+"*"+mviolate.getVmoney()+"$"+mviolate.getVtime());
		order.setMerchantId("merchant@shop.example");
		// The type is kept as the string "10", not a number.
		order.setOrderType("10");
		
		
		btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Checks run in this order: the exact string "0.00" means no amount; the amount is
				// then parsed as a number, so 200 and 150.00 pass and 201 is refused; finally the
				// car city must be exactly "粤".
				if (order.getPmoney().equals("0.00")){
					 Toast.makeText(TrafficDetailActivity.this, "抱歉，暂时未能获得对应罚款金额。", Toast.LENGTH_LONG).show(); 
				}else if(Double.valueOf(order.getPmoney())>200){
					Toast.makeText(TrafficDetailActivity.this, "抱歉，暂时不支持罚款金额大于200的订单。", Toast.LENGTH_LONG).show();	
				}else if(!car.getCarCity().equals("粤")){
					 Toast.makeText(TrafficDetailActivity.this, "抱歉，暂时只支持广东省内违章代办。", Toast.LENGTH_LONG).show();	
				}else{
	    		    Intent intent =new Intent(TrafficDetailActivity.this,OrderActivity.class);
	    		    Bundle bundle = new Bundle();
	    		    // OrderActivity must read these two keys. The receiver gets order as the
	    		    // payable order and order2 as the summary.
	    		    bundle.putParcelable("morder", order);
	    		    bundle.putParcelable("morder2", order2);
	    		    intent.putExtras(bundle);
	    		    startActivity(intent);					
				}
			}
		});

		
        footAdapter f = new footAdapter();
        f.addFoot(this, this);		
    }
      
	  /**
	   * Starts OrderListActivtity with no extras.
	   */
	  private void endPost(){
		  Intent intent = new Intent();
		  intent.setClass(TrafficDetailActivity.this, OrderListActivtity.class);
		  startActivity(intent);
	  }
	  /**
	   * Same lazy single-dialog pattern as the tools screen, with the title and message taken from
	   * the login string resources.
	   */
	  private ProgressDialog showProgressDialog() {
		  if (mProgressDialog == null) {
	    	   ProgressDialog dialog = new ProgressDialog(TrafficDetailActivity.this);
	    	   dialog.setTitle(R.string.login_dialog_title);
	    	   dialog.setMessage(getString(R.string.login_dialog_message));
	    	   dialog.setIndeterminate(true);
	    	   dialog.setCancelable(true);
	    	   mProgressDialog = dialog;
		  }
		  mProgressDialog.show();
		  return mProgressDialog;
	    } 	 

  }
