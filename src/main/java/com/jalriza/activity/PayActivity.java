/*
 * Shows an order passed in through the Intent and pays for it through the mobile secure pay
 * helper. onCreate rebuilds porder from the Intent, shows its id, and starts PayTask, which
 * fetches signed order info for orderId on a background thread into signInfo. Tapping pay checks
 * that the pay service is present, passes the content that JsonParser extracts from signInfo to
 * MobileSecurePayer, and names mHandler as the callback. The result comes back to mHandler as an
 * RQF_PAY message whose string is parsed for resultStatus and memo, and a status of "9000" moves
 * on to TPersonalCenterActivity. Two dialogs are used: mProgressDialog covers the fetch and
 * mProgress covers the payment.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderParentsTypes;
import com.jalriza.ieasy.util.JsonParser;
import com.jalriza.pay.AlixId;
import com.jalriza.pay.BaseHelper;
import com.jalriza.pay.MobileSecurePayHelper;
import com.jalriza.pay.MobileSecurePayer;
import com.jalriza.pay.ResultChecker;

public class PayActivity extends Activity{
    static String TAG = "PayActivity";
    
    /**
     * This initial instance is replaced in onCreate by the one rebuilt from the Intent.
     */
    OrderParentsTypes porder = new OrderParentsTypes();
    private Button  btn_new_carinfo;
    private Button  pay_ok;
    private Button btn_other_pay;
    private TextView orderText;
    
    private ProgressDialog mProgressDialog;
    private AsyncTask<Void,Void,Boolean> minfoTask;
    
    /**
     * Kept separate from mProgressDialog; closeProgress dismisses it and resets it to null.
     */
    private ProgressDialog mProgress = null;
    private String orderId  = null;
	
	/**
	 * Written by PayTask on a worker thread and read by the pay click handler; it stays null until
	 * the fetch has finished.
	 */
	String signInfo = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.order_pay);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
        TextView textView = (TextView)findViewById(R.id.textTile);
        textView.setText("订单支付"); 
        porder = OrderParentsTypes.from(getIntent());
        
        orderText = (TextView)findViewById(R.id.pay_order_id); 
        pay_ok = (Button)findViewById(R.id.pay_ok);
        orderId = porder.getOrderId();
        orderText.setText(porder.getOrderId());
        
        // The fetch starts at once, so signInfo is usually ready by the time the user taps pay.
        new PayTask().execute();

		
        pay_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(PayActivity.this);
				// When the pay service is not detected, this handler does nothing more.
				boolean isMobile_spExist = mspHelper.detectMobile_sp();
				if (isMobile_spExist) {
					try {
						String info = signInfo;
						String ret = JsonParser.getContent(info);
						MobileSecurePayer msp = new MobileSecurePayer();
						// 1: 支付请求
						boolean bRet = msp.pay(ret, mHandler,
								AlixId.RQF_PAY, PayActivity.this);
						// bRet is true when the request was handed off; any earlier payment dialog
						// is closed first, so only one mProgress is ever open.
						if (bRet) {
							closeProgress();
							mProgress = BaseHelper.showProgress(PayActivity.this, null,
									"正在支付", false, true);
						}
					} catch (Exception e) {
						// Any exception from parsing signInfo or calling pay ends up as the
						// remote-call-failed toast.
						Toast.makeText(PayActivity.this, R.string.remote_call_failed, 
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
        //标题栏按钮用于返回
        btn_new_carinfo = (Button)findViewById(R.id.titlebutton1);
        // In this screen the title-bar button acts as a back button.
        btn_new_carinfo.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                PayActivity.this.finish();
            }
        });
        
        btn_other_pay = (Button)findViewById(R.id.pay_other);    
        btn_other_pay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) { 
            	Intent intent = new Intent(PayActivity.this,OtherPayActivity.class);
            	PayActivity.this.startActivity(intent); 
            }
            
        });
        
		    footAdapter foot = new footAdapter();
		   foot.addFoot(this, this);
        }

		/**
		 * Built once and reused, with the same lazy pattern the other screens use.
		 */
		private ProgressDialog showProgressDialog() {
			if (mProgressDialog == null) {
				ProgressDialog dialog = new ProgressDialog(this);
				dialog.setTitle("订单");
				dialog.setMessage("亲，正在处理订单,请稍等...");
				dialog.setIndeterminate(true);
				dialog.setCancelable(true);
				mProgressDialog = dialog;
			}
			mProgressDialog.show();
			return mProgressDialog;
		}

		/**
		 * Swallows the IllegalArgumentException that dismiss throws when the window is already
		 * detached.
		 */
		private void dismissProgressDialog() {
			// Make sure the progress dialog is dismissed.
			try {
				mProgressDialog.dismiss();
			} catch (IllegalArgumentException e) {
			}
		}

		private class PayTask extends AsyncTask<Void, Void, Boolean> {
			private static final boolean DEBUG = false;
			private static final String TAG = "PayTask";

			@Override
			protected void onPreExecute() {
				showProgressDialog();
			}

			@Override
			protected Boolean doInBackground(Void... params) {

				IEasyHttpApiV1 httApi = new IEasyHttpApiV1(
						"203.0.113.10", null,
						false);
				IEasy ieasy = new IEasy(httApi);
				signInfo = ieasy.getSignOrderInfo(orderId);

				// The result is always true, and onPostExecute ignores it; success shows only as a
				// non-null signInfo.
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				dismissProgressDialog();

			}

			@Override
			protected void onCancelled() {
				dismissProgressDialog();
			}

		}
		  /**
		   * Created in a field initializer on the UI thread, so the no-argument Handler binds to
		   * the main looper and handleMessage runs on the UI thread.
		   */
		  private  Handler mHandler = new Handler() {
		        public void handleMessage(Message msg) {
		            try {
		                // The cast assumes msg.obj is a String; any failure is caught by the outer
		                // catch.
		                String strRet = (String) msg.obj;
		                Log.d(TAG, "===" + strRet);
		                switch (msg.what) {
		                    // 1: 支付请求的回调
		                    case AlixId.RQF_PAY:
		                        {
		                            closeProgress();
		                            BaseHelper.log(TAG, strRet);
		                            try {
		                                // 解析支付结果
		                                String tRet = "resultStatus={";
		                                // The status is the text between "resultStatus={" (14
		                                // characters) and "};memo=". For example, with
		                                // "resultStatus={9000};memo={ok};result={x}", start = 0 +
		                                // 14 = 14 and end = 18, so tRet = "9000".
		                                int   imemoStart   =   strRet.indexOf("resultStatus={");
		                                imemoStart   +=   tRet.length();
		                                int   imemoEnd   =   strRet.indexOf("};memo=");
		                                tRet   =   strRet.substring(imemoStart,   imemoEnd);
		                                Log.d(TAG, "===" + tRet);
		                                
		                                String memo = "memo=";
		                                // memo runs from just after "memo=" to ";result=" and
		                                // keeps its braces: in the same example, start = 25 and
		                                // end = 29, giving "{ok}". A missing marker makes
		                                // substring throw, and the inner catch then shows the raw
		                                // string.
		                                imemoStart   =   strRet.indexOf("memo=");
		                                imemoStart   +=   memo.length();
		                                imemoEnd   =   strRet.indexOf(";result=");
		                                memo   =   strRet.substring(imemoStart,   imemoEnd);
		                                
		                                ResultChecker resultChecker = new ResultChecker(strRet);
		                                int retVal = resultChecker.checkSign();
		                                // 验签失败
		                                if (retVal == ResultChecker.RESULT_CHECK_SIGN_FAILED) {
		                                	BaseHelper.showDialog(PayActivity.this, "提示", getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
		                                } else {
		                                	BaseHelper.showDialog(PayActivity.this, "提示", memo, R.drawable.infoicon);
		                                }
		                                // Only the exact status "9000" opens the personal center
		                                // and finishes this screen; any other status leaves the
		                                // user here with the dialog.
		                                if(tRet.equals("9000"))
		                                {
		                                	
		                                	Intent intent = new Intent(PayActivity.this,TPersonalCenterActivity.class);					
		                                	PayActivity.this.startActivity(intent);
		                    			   PayActivity.this.finish();
		                                }
		                            } catch (Exception e) {
		                                e.printStackTrace();
		                                BaseHelper.showDialog(PayActivity.this, "提示", strRet, R.drawable.infoicon);
		                            }
		                        }
		                        break;
		                }
		                // Reached for every message, including any what values the switch ignores.
		                super.handleMessage(msg);
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		        }
		    };
		    
		    /**
		     * Can be called repeatedly: the null check and the reset make a second call do
		     * nothing.
		     */
		    void closeProgress() {
		        try {
		        	if (mProgress != null) {
		        		mProgress.dismiss();
		        		mProgress = null;
		        	}
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		    }

}
