/*
 * Shows a form for entering a traffic ticket and turns it into an order. It pre-fills province,
 * plate number, car type and last digits from the TrafficInfoTypes passed as the "mcar" extra.
 * Touch listeners clear fields or open the province, car-type and date dialogs; the date listener
 * stores dsc_date. On confirm, findVtByType looks up the entered violation code and sets pmoney,
 * dsc_detail and commit, and the click handler then builds the OrderTypes from those fields. The
 * order is passed to OrderManualActicity under "manualorder" only when the code matched and the
 * province is "粤".
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.types.TbViolateTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrafficManualActivity extends Activity{
	/**
	 * The first three constants are the dialog ids passed to showDialog and switched on in
	 * onCreateDialog.
	 */
	private final int CARPROVINCE=0;
	private final int CARTYPE=1;
	private final int DATEPICKER=2;
	private final int CANNOT=3;
	Button back_btn;
	
	private TrafficInfoTypes car;
	
	private EditText etProvince=null;
	private EditText etCarType=null;
	private EditText etVtType=null;
	private EditText etDate=null;
	private EditText etCarNum=null;
	private EditText etCarLastNum=null;
	private EditText etPlace=null;
	
	/**
	 * placeFlag makes the place field lose its preset text only on the first touch, so later
	 * touches keep what the user typed.
	 */
	private boolean placeFlag=false;
	private Button sureBtn=null;
	
	//requestbundle中的参数内容
	private OrderTypes order = new OrderTypes();
	
	String vtType;
	String pdt_province;
	String pdt_num;
	String carLastNum;
	String describe;
	String phone;
	String product;
	String pmoney="0";
	
	Button button_toShoppingCar = null;
	
	/**
	 * commit 为是否能提交的标志
	 */
	Boolean commit=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.traffic_manual);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		
		
		TextView textTile = (TextView)findViewById(R.id.textTile);
		textTile.setText("罚单填写");
		back_btn = (Button) findViewById(R.id.titlebutton1);
		back_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// car is dereferenced right away, so the starting screen must put a TrafficInfoTypes under
		// "mcar".
		car=(TrafficInfoTypes)this.getIntent().getParcelableExtra("mcar");
		
		etProvince=(EditText)findViewById(R.id.tfcManEdit0);
		etProvince.setText(car.getCarCity());
		etCarNum=(EditText)findViewById(R.id.tfcManEdit1);
		etCarNum.setText(car.getCarNo());
		etCarType=(EditText)findViewById(R.id.tfcManEdit2);
		etCarType.setText(car.getCarType());
		System.out.println("carType is"+car.getCarType());
		etCarLastNum=(EditText)findViewById(R.id.tfcManEdit3);
		etCarLastNum.setText(car.getCarLastNo());
		etVtType=(EditText)findViewById(R.id.tfcManEdit4);
		etDate=(EditText)findViewById(R.id.tfcManEdit5);
		etPlace=(EditText)findViewById(R.id.tfcManEdit6);
		
		//check数组读入车牌号提示，请填写车牌后后三位，违法类型的标志
	   for (int i = 0; i<check.length; i++) {  
           check[i] = false;  
       }
		
		// onTouch fires for each motion event (down, move, up) and returns false so the EditText
		// still handles focus and cursor; fields that clear themselves therefore wipe their text
		// on every touch.
		etProvince.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(CARPROVINCE);
				etProvince.setTextColor(getResources().getColor(R.color.Black));
				return false;
			}
		});
		
		etCarNum.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				etCarNum.setText("");
				check[0]=true;
				return false;
			}
		});
		
		etCarType.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(CARTYPE);	
				return false;
			}
		});
		
		etCarLastNum.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				etCarLastNum.setText("");
				check[1]=true;
				return false;
			}
		});
		
		etVtType.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				etVtType.setText("");
				check[2]=true;
				return false;
			}
		});
		
		etDate.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(DATEPICKER);		
				check[3]=true;
				return false;
			}
		});
		
		etPlace.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(!placeFlag){
					etPlace.setText("");
					placeFlag=true;
				}
				check[4]=true;
				return false;
			}
		});
		
		sureBtn=(Button)findViewById(R.id.tfcManBtn);
		sureBtn.setText("  确认罚单");
		sureBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
			//发送罚单请求
				vtType=etVtType.getText().toString();
				// The code is the first four characters of the input, e.g. "1234 speeding" becomes
				// "1234"; shorter input is kept whole.
				vtType=vtType.substring(0,Math.min(4,vtType.length()));
				// This must run before the order is assembled, because it sets pmoney, dsc_detail
				// and commit.
				findVtByType(vtType);
				
				//装配order内容
				dsc_place=etPlace.getText().toString();
				// The description joins place, violation detail and the picked date with
				// semicolons.
				describe=dsc_place+";"+dsc_detail+";"+dsc_date;
				pdt_province=etProvince.getText().toString();
				pdt_num=etCarNum.getText().toString();
				carLastNum=etCarLastNum.getText().toString();
				// Product is province plus plate number, then a comma and the last digits.
				product=pdt_province+pdt_num+","+carLastNum;
				
				order.setMerchantId("merchant@shop.example");
				order.setOrderType("10");
				// pmoney keeps the price of the last matched code and starts at "0".
				order.setPayMoney(Double.valueOf(pmoney));
				order.setProduct(product);
				order.setOrderDescribe(describe);
				order.setPayTime(dsc_date);
				// Navigation needs both a matched code and the province "粤"; otherwise only the
				// failure dialog or the toast appears. The order is a field and is reused across
				// clicks.
				if(commit){
					if(etProvince.getText().toString().equals("粤")){
						Intent intent = new Intent();
						intent.setClass(TrafficManualActivity.this,OrderManualActicity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("manualorder", order);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Toast.makeText(getApplicationContext(), "抱歉，暂时只支持广东省内违章代办。", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}
	/**
	 * Activity calls this once per id and caches the dialog, so later showDialog calls reopen the
	 * same instance.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case CARPROVINCE: 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setSingleChoiceItems(R.array.carcity, 0,new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	String cartype = getResources().getStringArray(R.array.carcity)[which];
	            // Only the first carcity entry is accepted; any other choice shows the toast and
	            // leaves the field unchanged.
	            if(which==0){
	            	etProvince.setText(cartype);
	            }else{
	            	Toast.makeText(getApplicationContext(), "抱歉，暂时只支持广东省内违章代办。", Toast.LENGTH_SHORT).show();
	            }
	        }
	      });
	        // The positive button's handler is empty, so pressing it just closes the dialog.
	        builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                }
	        });
	        dialog=builder.create();
	        break;
		case CARTYPE: 
	        AlertDialog.Builder builderc = new AlertDialog.Builder(this);
	        builderc.setSingleChoiceItems(R.array.cartype, 0,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	String cartype = getResources().getStringArray(R.array.cartype)[which];
                	etCarType.setText(cartype);
                	}
            });
	        builderc.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                }
	        });
	        dialog=builderc.create();		
	        break;
		case DATEPICKER:	
			  /* 取得相关时间 */  
			   final Calendar c = Calendar.getInstance();  
			   m_year = c.get(Calendar.YEAR);  
			   m_month = c.get(Calendar.MONTH);  
			   m_day = c.get(Calendar.DAY_OF_MONTH);  
			   return new DatePickerDialog(this, datelistener, m_year, m_month, m_day);
        
		}
		return dialog;
	}
	   private DatePickerDialog.OnDateSetListener datelistener=new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				m_year = year;  
		        m_month = monthOfYear;  
		        m_day = dayOfMonth;  
		        // DatePicker months are 0-based, hence the +1. The field shows the date with
		        // colons, while dsc_date uses dashes and becomes the order's pay time.
		        etDate.setText(m_year+":"+(m_month+1)+":"+m_day);
		        System.out.println(m_year+"-"+ (m_month+1) + "-" +m_day);
		        dsc_date=m_year+"-"+ (m_month+1) + "-" +m_day;
			}
			      
	   };
	   //罚单的code与detail，与罚款多少相关联
	String dsc_detail;
	String dsc_place;
	String dsc_date;
	int m_year, m_month, m_day;  
	 /**
	  * Finds vtType in victimcode and takes the price and detail at the same index from
	  * victimprice and victimdetail, so the three arrays must stay aligned; a match at index 2
	  * sets pmoney to victimprice[2].
	  */
	 void findVtByType(String vtType){
		 String[] saCode = getResources().getStringArray(R.array.victimcode);
		 	for(int i=0;i<saCode.length;i++){
		 		if(vtType.equals(saCode[i])){
		 			commit=true;
		 			String[] saPrice = getResources().getStringArray(R.array.victimprice);
				 	pmoney=saPrice[i];
				 	String[] saDesc = getResources().getStringArray(R.array.victimdetail);
				 	dsc_detail=saDesc[i];
				 	return;
				 	}
		 	}
		 	// With no match, commit is false and blocks submission; the failure dialog is shown
		 	// only if the violation field was touched.
		 	commit=false;
		 	Dialog dialog=new AlertDialog.Builder(this)
		 	.setTitle("提交失败")
		 	.setMessage("不能处理“"+vtType+"”类型罚单")
		 	.setPositiveButton("确定", new DialogInterface.OnClickListener(){
		 	@Override
		 	public void onClick(DialogInterface dialog,int which){
		 	dialog.dismiss();
		 	}
		 	})
		 	.create();
		 	if(check[2]){dialog.show();}
	 }
	 //违法填写检测标志
	 private List<TbViolateTypes> list = new ArrayList<TbViolateTypes>();
	 /**
	  * onCreate sets every element to false before any listener can read it.
	  */
	 Boolean[] check = new Boolean[5]; 
}
