/*
 * Collects a car's plate number, its last four frame-number digits and a car type for a booking
 * with a merchant. It sends that car to the server through IEasy.insertCarInfor, then opens
 * FSAppointmentActivity with the car and the merchant id and info it received. Touching the type
 * field opens the single-choice dialog built in onCreateDialog, and the picked entry is written
 * back into that same field. The confirm button reads that field, checks the inputs, builds a
 * TrafficInfoTypes record and forwards it. The starting intent must carry "merchantId" and
 * "merchantInfo", because onCreate reads both without checking.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.MerchantTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;
import com.jalriza.ieasy.util.InputCheck;

import java.util.ArrayList;
import java.util.List;

/**
 *   新预约
 */

public class AppointmentTrafficActivity extends Activity {
	
	public static final boolean DEBUG = false;
    public static final String TAG = AppointmentTrafficActivity.class.getSimpleName();
    
    private TextView typeView;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DIALOG = 1;
    
    List<String> carTypeList = new ArrayList<String>();
    
    private EditText tcarNo;
    private EditText tcarLast;
    private EditText tcarType;
    private Button btn_new_carinfo;
    /**
     * Both merchant values are read once in onCreate and forwarded unchanged to the booking
     * screen.
     */
    int merchantId = 0;
    MerchantTypes merchantTypes = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // requestWindowFeature has to run before setContentView, and setFeatureInt after it, or
        // the custom title layout is not applied.
        setContentView(R.layout.traffic);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        ((TextView) findViewById(R.id.textTile)).setText("预约车辆信息");
        
        Bundle bundle = getIntent().getExtras();
        // The cast and unboxing mean a missing "merchantId" extra, or an intent with no extras at
        // all, throws here.
        merchantId = (Integer) bundle.get("merchantId");
        
        merchantTypes = (MerchantTypes) bundle.get("merchantInfo");
        btn_new_carinfo = (Button)findViewById(R.id.titlebutton1);
  	    // The title button leaves the screen without sending anything.
  	    btn_new_carinfo.setOnClickListener(new View.OnClickListener() {
		
    		@Override
    	
    		public void onClick(View v) {
    			finish();
    		
    		}
  	    });
        
        //获取查询查询
        tcarNo = (EditText) findViewById(R.id.trafficCarNumber);
        tcarLast = (EditText) findViewById(R.id.trafficCarLast4NO);
        tcarType = (EditText) findViewById(R.id.trafficCarType);
        
        // typeView is the same widget as tcarType, so the text the dialog writes is what the
        // confirm handler later reads as carType.
        typeView = (TextView)findViewById(R.id.trafficCarType);
        typeView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the field's normal handling. showDialog
				// keeps the dialog built for this id, so repeated touches show the same instance.
				showDialog(DIALOG);
				return false;
			}
		});
        
        

        Button btn_query = (Button) findViewById(R.id.btnLogin);
        btn_query.setText("确定");
        btn_query.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	String code;
            	int codeLen;
            	boolean checkStatus = true;
            
	        	code = InputCheck.StringFilter(tcarNo.getText().toString());
	        	// codeLen is measured on the unfiltered field text, while the plate is checked
	        	// after filtering.
	        	codeLen = tcarLast.length();

	        	String carLast = InputCheck.StringFilter(tcarLast.getText().toString());
	        	String carType = tcarType.getText().toString();
	        	
	        	// Rejects an empty filtered plate or a last-digits entry whose length is not
	        	// exactly 4. For example, "12345" gives codeLen 5 and shows the alert.
	        	if((code.length() == 0 |  codeLen  != 4)  | (tcarLast.length() == 0)) 
	        	{
	        		checkStatus = false;

					AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentTrafficActivity.this);
					builder.setMessage("亲，车牌号码、车架号不能为空或车架号位数不为4")
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();	
	        	}
            	
            	// When the check fails, only the alert appears and the user stays here to correct
            	// the input.
            	if(checkStatus){
	        		//车辆添加到服务器上
	        		TrafficInfoTypes car = new TrafficInfoTypes();
					car.setCarNo(code);
					// The province prefix is fixed, and nothing typed on this screen changes it.
					car.setCarCity("粤");//车牌城市默认为粤
					car.setCarLastNo(carLast);
					// Only the part of the picked type before its first colon is stored.
					car.setCarType(splitCarType(carType));
					 SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(AppointmentTrafficActivity.this);  
	          		// If no "username" has been saved, phone stays null and is sent that way.
	          		String  phone = mPreferences.getString("username", null);
					car.setPhone(phone);
					//添加车辆信息到服务器上绑定
					IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
					IEasy ieasy = new IEasy(httApi);
					// The return value is ignored, so the booking screen opens whatever the insert
					// call does.
					ieasy.insertCarInfor(car);
					
            		 //跳转预约
            	    Intent in = new Intent();
        		    in.setClass(AppointmentTrafficActivity.this, FSAppointmentActivity.class);
        		    Bundle bundle = new Bundle();
        		    // The car travels as a Parcelable, together with the merchant id and info,
        		    // under the keys the booking screen reads.
        		    bundle.putParcelable("mcar", car);
        		    bundle.putInt("merchantId", merchantId);
        		    bundle.putParcelable("merchantInfo", merchantTypes);
        		    in.putExtras(bundle);
        		    startActivity(in);	
            	}
            }
        });
        
        footAdapter f = new footAdapter();
    	f.addFoot(this, this);
    }
    
    /**
     * Cuts at the first colon. For example, "A1:sedan" gives "A1", and a string without a colon is
     * returned unchanged.
     */
    String splitCarType(String carType)
    {
    	
    	if(carType.indexOf(":")!=-1)
    		return carType.substring(0, carType.indexOf(":"));
    	else
    		return carType;
    }
    
    /**
     * showDialog calls this only the first time for a given id and reuses the dialog afterwards.
     */
    @Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {
		case DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Item 0 is preselected, but typeView changes only when an item is clicked, so
			// confirming without a pick leaves the field as it was.
			builder.setSingleChoiceItems(R.array.cartype, 0,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String cartype = getResources().getStringArray(
									R.array.cartype)[which];
							typeView.setText(cartype);
						}
					});
			// The button has no action of its own; clicking it just closes the dialog.
			builder.setPositiveButton(" 确 定 ",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
			dialog =builder.create();
			break;
		}
		// Any id other than DIALOG yields null.
		return dialog;
	}

}
