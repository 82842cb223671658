/*
 * Shows an order passed in from the previous screen and adds the current service fee. The user can
 * then either save the order to a local shopping cart or submit it to the server and go on to
 * payment. onCreate fetches the fee in the background and only then calls ensureUI. ensureUI reads
 * the two orders from the intent, rebuilds the description, computes the total and wires every
 * button. The cart button writes one row through PaySQLiteDatabase. The confirm button runs
 * OrderTask, whose reply goes to endpost, which opens PayActivity with the order or reports
 * failure.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.data.PaySQLiteDatabase;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.util.IEasyConfirgured;
import com.jalriza.ieasy.util.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderActivity extends Activity {
    private static final String TAG = "OrderActivity";
    private static final boolean DEBUG = false;
    private ProgressDialog mProgress = null;
    private Button button_ok;
    private AsyncTask<Void, Void, Boolean> morderTask;
    private ProgressDialog mProgressDialog;
    private Button btn_new_carinfo;
    private TextView orderId;
    private TextView orderDetail;
    private TextView orderMoney;
    private TextView orderFee;
    private TextView orderTotal;
    private Button button_toShoppingCar;
    private EditText trafficNo;
    private EditText trafficName;
    private CheckBox privilegeBox; // 是否享受优惠
    /**
     * Service fee as text; the server value replaces it before ensureUI parses it.
     */
    private String pay_fee = "0.00";
    /**
     * Server reply to order creation; endpost treats "4000" as failure and anything else as the
     * new order id.
     */
    private String orderIdReturn;
    private String Vact=null;
    private String Vaddress=null;
    private String Vtime=null;
    private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    /**
     * Order shown and submitted. ensureUI replaces it with the "morder" intent extra, then updates
     * it with the new description, fee, total and phone.
     */
    OrderTypes order = new OrderTypes();
    /**
     * Second order from the "morder2" extra; it serves only as the source of the action and
     * address parts of the description.
     */
    OrderTypes order2= new OrderTypes();
    /**
     * Product price and fee as parsed in ensureUI. The cart button stores these, not the values
     * the fee checkbox writes into order.
     */
    double dproduct;
    double dfee;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.order_detail);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView textview = (TextView)findViewById(R.id.textTile);
        textview.setText("订单详细");
        // The service fee is fetched off the UI thread; the screen is set up once it has come.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.10", null, false);
                IEasy easy = new IEasy(httpv1);
                String pay_fee_json = easy.query_pay_fee();
                // Only the content part of the JSON reply is kept, as the fee string.
                return JsonParser.getContent(pay_fee_json);
            }

            @Override
            protected void onPostExecute(String fee) {
                pay_fee = fee;
                // Views are looked up and filled only now, so until the fee arrives the screen
                // shows the bare layout and its buttons have no listeners.
                ensureUI();
            }
        }.execute();
        footAdapter footadapter = new footAdapter();
        footadapter.addFoot(this, this);

    }
    
    // Ensure our UI elements are correctly set up.
    private void ensureUI() {
        orderId = (TextView)findViewById(R.id.order_id);
        orderDetail = (TextView)findViewById(R.id.order_detail);
        orderMoney = (TextView)findViewById(R.id.order_money);
        orderFee = (TextView)findViewById(R.id.order_money3);
        orderTotal = (TextView)findViewById(R.id.order_total_money2);
        trafficNo = (EditText)findViewById(R.id.order_traffic_no);
        trafficName = (EditText)findViewById(R.id.order_traffic_name);
        button_ok = (Button)findViewById(R.id.order_ok);
        button_toShoppingCar = (Button)findViewById(R.id.toshoppingcar);
        // Both extras must be present; a missing one leaves order or order2 null, and the next
        // call on it throws.
        order = getIntent().getParcelableExtra("morder");
        order2 =  getIntent().getParcelableExtra("morder2");
        orderId.setText(order.getProduct());
        orderDetail.setText(order.getOrderDescribe());
        orderMoney.setText(order.getPmoney());
        // order2's description needs ";" before the last "#", and "#" before the last "*", or
        // substring throws. Vact keeps the ";" itself. For example, "a;b#c*" gives Vact ";b" and
        // Vaddress "c".
        Vact = order2.getOrderDescribe().substring(order2.getOrderDescribe().indexOf(";"),order2.getOrderDescribe().lastIndexOf("#"));
        Vaddress = order2.getOrderDescribe().substring(order2.getOrderDescribe().indexOf("#")+1,order2.getOrderDescribe().lastIndexOf("*"));
        // Vtime is everything from the last ";" of the first order's description, separator
        // included. So "x;10:00" gives ";10:00", and with the example above the new description
        // becomes "c;b;10:00".
        Vtime=order.getOrderDescribe().substring(order.getOrderDescribe().lastIndexOf(";"));
        // Both amounts must parse as numbers. A price of "100" and a fee of "5.5" give a total of
        // 105.5, which is shown and stored as "105.5".
        dproduct = Double.parseDouble(order.getPmoney());
        dfee = Double.parseDouble(pay_fee);
        order.setOrderDescribe(Vaddress+Vact+Vtime);
        double dtotal = dproduct+dfee;
        Log.d(TAG,"pay_fee is " + dfee);
        orderFee.setText(Double.toString(dfee));
        orderTotal.setText(Double.toString(dtotal));
        order.setPcharge(Double.toString(dfee));
        order.setTotalMoney(Double.toString(dtotal));
        View privilegeRow = findViewById(R.id.privilegeRow);
        privilegeBox = (CheckBox)findViewById(R.id.privilege);
        // Calendar.MONTH is zero-based, so the logged month is one less than the calendar month;
        // the date is only logged.
        Calendar c = Calendar.getInstance(java.util.Locale.CHINA);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        Log.i(TAG,String.valueOf(mYear)+" "+String.valueOf(mMonth)+" "+String.valueOf(mDay));
        // 隐藏优惠选项
        privilegeRow.setVisibility(View.GONE);
        // The listener declares locals that shadow the fields, so a toggle changes only order and
        // the fee and total views. Checked sets a fee of 10.0 and unchecked sets 15.0, each added
        // to the product price; the row holding the box is hidden just above.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    double dproduct;
                    double dfee;
                    double dtotal;
                    if (privilegeBox.isChecked())
                {
                    dproduct = Double.parseDouble(order.getPmoney());
                    order.setPcharge("10.0");
                    orderFee.setText("10.0");
                    dfee = 10.0;
                    dtotal = dproduct+dfee;
                    orderTotal.setText(Double.toString(dtotal));
                    order.setTotalMoney(Double.toString(dtotal));
                }
                else
                {
                    
                    order.setPcharge("15.0");
                    orderFee.setText("15.0");
                    dproduct = Double.parseDouble(order.getPmoney());
                    dfee = 15.0;
                    dtotal = dproduct+dfee;
                    orderTotal.setText(Double.toString(dtotal));
                    order.setTotalMoney(Double.toString(dtotal));
                }
                }
        };
        privilegeBox.setOnCheckedChangeListener(listener);
        
        
        // 设置用户手机号
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        String phone = sp.getString("username", null);
        // The stored login name becomes the order's phone; with none saved, order keeps the phone
        // it arrived with.
        if (phone != null) {
            order.setPhone(phone);
        }
        //加入购物车
        button_toShoppingCar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap inserts a new row, so repeated taps add repeated cart entries.
                PaySQLiteDatabase dao = new PaySQLiteDatabase(getApplicationContext(),IEasyConfirgured.DATABASENAME,IEasyConfirgured.TABLENAME);
                ContentValues values = new ContentValues();
                values.put("product", order.getProduct());
                values.put("orderType", order.getOrderType());
                values.put("describe", order.getOrderDescribe());
                // Amounts come from the fields set in ensureUI, so the row carries the fetched fee
                // even if the checkbox changed the charge on order.
                values.put("pmoney", String.valueOf(dproduct));
                values.put("pcharge", String.valueOf(dfee));
                values.put("totalmoney", String.valueOf(dproduct+dfee));
                values.put("merchantId", order.getMerchantId());
                values.put("phone", order.getPhone());
                dao.insert(IEasyConfirgured.TABLENAME, values);
                // Reads back every row and logs the product of the first one, which need not be
                // the row just inserted.
                mData =  dao.getAllData(IEasyConfirgured.TABLENAME);
                Log.i(TAG,mData.get(0).get("product").toString());
                AlertDialog.Builder buybuilder = new AlertDialog.Builder(OrderActivity.this);
                // Neither dialog button closes this screen. The positive button opens
                // TrafficInfoListAcitivity and the negative one opens ShoppingCar on top of it.
                buybuilder.setTitle("提示").setMessage("成功加入购物车") 
                .setPositiveButton("返回车辆信息", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(OrderActivity.this,TrafficInfoListAcitivity.class);
                        startActivity(intent);
                    }
                    
                })
                .setNegativeButton("前往购物车", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(OrderActivity.this,ShoppingCar.class);
                        startActivity(intent);                        
                    }
                })
                .show();

            }
            
        });
        button_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Every tap starts a new OrderTask.
                morderTask = new OrderTask().execute();
            }
        });
        
        // The title bar's button closes this screen without submitting anything.
        btn_new_carinfo = (Button)findViewById(R.id.titlebutton1);
        btn_new_carinfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }

        });
    }
    
    
    /**
     * Submits the order in the background. The dialog is up before the request starts and is
     * closed only after endpost has handled the reply.
     */
    private class OrderTask extends AsyncTask<Void, Void, Boolean>{
        private static final String TAG = "OrderTask";
        private static final boolean DEBUG = false;
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
                    // The traffic number and name typed by the user are sent along with order.
                    String tname = trafficName.getText().toString();
                    String tno = trafficNo.getText().toString();
                    IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.10", null, false);
                    IEasy ieasy = new IEasy(httpv1);
                    // 添加一条order_list中的数据
                    String orderJson = ieasy.createOrder(order,tno,tname);
                    // Only the content part of the reply is kept; its value decides success in
                    // endpost.
                    orderIdReturn = JsonParser.getContent(orderJson);
                    // Always reports true, so success is judged only from orderIdReturn.
                    return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            endpost();
            dismissProgressDialog();
        }

        @Override
        protected void onCancelled() {
            dismissProgressDialog();
        }
            
    }    
 
    /**
     * Runs on the UI thread after the request, and orderIdReturn must be non-null here or equals
     * throws. On success the returned id is set on order, which is then passed as the "morder"
     * parcelable to PayActivity while this screen stays beneath it.
     */
    private void endpost(){
        if(orderIdReturn.equals("4000")){
            Toast.makeText(this,"下订单失败，请重试", Toast.LENGTH_LONG).show();
        }
        else{
            order.setOrderId(orderIdReturn);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(OrderActivity.this, PayActivity.class);
            bundle.putParcelable("morder", order);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        
    }
    

    /**
     * Created once and reused for every submission, with this screen's order-creation texts.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle("生成订单");
            mProgressDialog.setMessage("亲，正在生成订单，请稍等...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
        return mProgressDialog;
    }

    private void dismissProgressDialog() {
        try {
            mProgressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // We don't mind. android cleared it for us.
        }
    }
}
