/*
 * Shopping cart screen backed by a local SQLite table through PaySQLiteDatabase. onCreate loads
 * every row into mData and shows the total. The title button switches between view mode and edit
 * mode, where each row shows a delete button. Checkout runs OrderTask, which sends mData and the
 * cached sum to the server. endpost then either clears the table and opens PayActivity with the
 * returned order id, or shows a failure toast.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.data.PaySQLiteDatabase;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.OrderParentsTypes;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.util.IEasyConfirgured;
import com.jalriza.ieasy.util.JsonParser;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ShoppingCar extends Activity {
	
	/**
	 * True means view mode (delete buttons hidden); false means edit mode. It is static, so it is
	 * shared across instances, and onResume resets it to view mode.
	 */
	private static boolean flagChange = true;
	private String TAG= "ShoppingCar";
	Button btn_shopcar_back,btn_shopcar_change;
	TextView titleText;
	PaySQLiteDatabase dao ;
	SQLiteDatabase mDb;
	private List<Map<String, Object>> mData = null;
	private ListView mListView;
	private MyAdapter myAdapter;
	private ProgressDialog mProgressDialog;
	private Button button;
	TextView textView;
	private int mLastItem=0;
	OrderTypes order=new OrderTypes();
	OrderParentsTypes porder=new OrderParentsTypes();
	/**
	 * Cached cart total sent with the order. It is refreshed on every mode toggle and every row
	 * deletion so checkout uses the current table state.
	 */
	static double sum=0;
	private AsyncTask<Void, Void, Boolean> morderTask;
	public String orderIdReturn ;
		
	
	@Override
	protected void onResume() {
		super.onResume();
		btn_shopcar_change.setText("修改");
    	flagChange = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shopping_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
	    
		//设置title
	    titleText=(TextView)findViewById(R.id.textTile);
	    titleText.setText("购物车"); 
	    //打开数据库
		dao= new PaySQLiteDatabase(this,IEasyConfirgured.DATABASENAME,IEasyConfirgured.TABLENAME);
		mData = dao.getAllData(IEasyConfirgured.TABLENAME);
		sum = dao.getSum(IEasyConfirgured.TABLENAME);
		///底部显示总的金额
		textView =(TextView) findViewById(R.id.sum_text);
		textView.setText("总金额："+dao.getSum(IEasyConfirgured.TABLENAME));
		textView.setTextColor(Color.RED);
		
		button=(Button)findViewById(R.id.pay_button);
		button.setText("去结算");
		// An empty cart (total 0.0) in view mode starts with checkout disabled and grey.
		if(dao.getSum(IEasyConfirgured.TABLENAME)==0.0 && flagChange==true){
			button.setEnabled(false);
			button.setBackgroundColor(Color.GRAY);
		}
		button.setOnClickListener(new View.OnClickListener() {
	   		@Override
	   		public void onClick(View v) {	   							
					//订单生成
	   				morderTask = new OrderTask().execute();								
	   		}
	   	});

		mListView =(ListView) findViewById(R.id.listview);
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
	    //设置分割线颜色
		mListView.setDivider(new ColorDrawable(0xff666666));
		//设置分割线宽度
		mListView.setDividerHeight(1);
		
		  //back    
		btn_shopcar_back=(Button)findViewById(R.id.titlebutton1);
		btn_shopcar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShoppingCar.this.finish();
			}
		});
		//修改   
		btn_shopcar_change=(Button)findViewById(R.id.titlebutton2);
		btn_shopcar_change.setVisibility(Button.VISIBLE);
		btn_shopcar_change.setText("修改");
		btn_shopcar_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering edit mode always disables checkout; leaving it re-enables checkout,
				// then the check below turns it off again if the total is now 0.0.
				if(flagChange==true){
					btn_shopcar_change.setText(" 完 成 ");
					flagChange = !flagChange;
					button.setEnabled(false);
					button.setBackgroundColor(Color.GRAY);	
					// Rebinds every row so getView shows or hides the delete buttons for the new
					// mode.
					myAdapter.notifyDataSetChanged();
					sum = dao.getSum(IEasyConfirgured.TABLENAME);
					textView.setText("总金额："+dao.getSum(IEasyConfirgured.TABLENAME));
				}					
				else{
					btn_shopcar_change.setText(" 修 改 ");
					flagChange = !flagChange;
					button.setEnabled(true);
					button.setBackgroundColor(Color.WHITE);
					myAdapter.notifyDataSetChanged();
					sum = dao.getSum(IEasyConfirgured.TABLENAME);
					textView.setText("总金额："+dao.getSum(IEasyConfirgured.TABLENAME));
				}
				if(dao.getSum(IEasyConfirgured.TABLENAME)==0.0 && flagChange==true){
					button.setEnabled(false);
					button.setBackgroundColor(Color.GRAY);
				}
			}
		});
		footAdapter f = new footAdapter();
		f.addFoot(this, this);	
	}
	
	private void endpost(){
		// A null id or a reply equal to "4000" counts as failure; only other replies move on to
		// payment.
		if(orderIdReturn!=null && !orderIdReturn.equals("4000")){
		porder.setOrderId(orderIdReturn);
		porder.setUserId(order.getPhone());
		Intent intent=new Intent();
		Bundle bundle=new Bundle ();
		intent.setClass(ShoppingCar.this,PayActivity.class );
		bundle.putParcelable("porder", porder);
		intent.putExtras(bundle);
		
		///订单生成删除表中的所有数据
		dao.deleteAll(IEasyConfirgured.TABLENAME);
		
		startActivity(intent);
		finish();
		}
		else
		Toast.makeText(this, "下订单失败，请重试", Toast.LENGTH_LONG).show();
}
	
	private ProgressDialog showProgressDialog() {
		if (null == mProgressDialog) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("生成订单");
			dialog.setMessage("亲，正在生成订单，请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}


	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}
	/**  
	 * 本方法适配mData中的购物车数据，取出数据填入到mListView中
	 */
	class MyAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		public MyAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount(){
			// Row count follows mData, which deletions shrink in step with the table.
			return mData.size();
		}
		
		@Override
		public Object getItem(int arg0){
			return arg0;
		}
		
		@Override
		public long getItemId(int arg0){
			return arg0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			ViewHolder holder = null;
			// View-holder pattern: views are looked up once per inflated row and reused from the
			// tag when Android recycles a row.
			if (convertView == null) {	
				holder=new ViewHolder();  
				convertView = mInflater.inflate(R.layout.shoppingcar_list, null);	
				holder.deleteButton =(Button)convertView.findViewById(R.id.paylistButton);
				holder.text0=(TextView)convertView.findViewById(R.id.paylistText0);
				holder.text2=(TextView)convertView.findViewById(R.id.paylistText2);
				holder.text4=(TextView)convertView.findViewById(R.id.paylistText4);
				holder.text5=(TextView)convertView.findViewById(R.id.paylistText5);
				convertView.setTag(holder); 
            }  
			else {
                holder = (ViewHolder)convertView.getTag();  
            }
			
			// Visibility is set on every bind because a recycled row keeps whatever state it had
			// before.
			if(flagChange==false)
				holder.deleteButton.setVisibility(Button.VISIBLE);
            else
               	holder.deleteButton.setVisibility(Button.INVISIBLE);
			
			// The position rides on the button tag so the click handler knows which row it belongs
			// to; it is reset on each bind because rows are recycled.
			holder.deleteButton.setTag(position);		
			holder.text0.setText((String)mData.get(position).get("product"));
			holder.text0.setTextAppearance(getApplicationContext(), R.style.TextStyle12); 
			holder.text2.setText((String)mData.get(position).get("describe"));
			holder.text2.setTextAppearance(getApplicationContext(), R.style.TextStyle11); 
			holder.text4.setText("商品金额： "+mData.get(position).get("pmoney"));
			holder.text4.setTextAppearance(getApplicationContext(), R.style.TextStyle11); 
			holder.text5.setText("手续费： "+mData.get(position).get("pcharge"));
			holder.text5.setTextAppearance(getApplicationContext(), R.style.TextStyle11); 	
					
		 	holder.deleteButton.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			// Deletes the table row by its stored "id", removes the same index from mData,
	    			// refreshes the list and recomputes the total. For example, deleting position
	    			// 2 shifts the later rows up by one.
	    			int position=Integer.parseInt(v.getTag().toString());
	    			dao.delete(IEasyConfirgured.TABLENAME, Integer.parseInt(mData.get(position).get("id").toString()));
					mData.remove(position);
					myAdapter.notifyDataSetChanged();
					
					sum=dao.getSum(IEasyConfirgured.TABLENAME);
					textView.setText("总金额："+dao.getSum(IEasyConfirgured.TABLENAME));
	    		}
	    	});
            /*隔行变色*/
            if (position % 2 == 1){
            	convertView.setBackgroundColor(0xffeeeeee);            	
            }
            else{
            	convertView.setBackgroundColor(Color.WHITE);   
            }
            return convertView;
		}
		
		public class ViewHolder{
			 public Button deleteButton;		
			 public TextView text0;
			 public TextView text2;
			 public TextView text4;
			 public TextView text5;
		}
		
	}
	
	/**
	 * Shows the progress dialog, places the order off the UI thread, then hands over to endpost on
	 * the UI thread.
	 */
	private class OrderTask extends AsyncTask<Void, Void, Boolean>{

		private static final boolean DEBUG = false;
		private static final String TAG = "OrderTask";
		
		

		@Override
		protected void onPreExecute() {
		
			
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.10", null, false);
			// No id from an earlier order counts for this one.
			orderIdReturn = null;
			try {
				// Sends the whole cart with the cached sum; on JSONException orderIdReturn stays
				// null, a failure.
				String str=new IEasy(httpv1).createTOrder(mData, sum);
				orderIdReturn=JsonParser.getContent(str);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The result is ignored; endpost judges success only by orderIdReturn.
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			// endpost runs before the dialog is dismissed; on success it has already started
			// PayActivity and finished this screen.
			endpost();		
			dismissProgressDialog();
			
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
		
	}
}
