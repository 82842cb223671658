/*
 * Binds ticket records to jdlist rows showing a name, an introduction, two prices and a picture
 * fetched by URL. The text is set directly. A non-null bitmap returned by AsyncImageLoader is
 * shown at once, and the callback later looks up the matching ImageView in the list view by its
 * URL tag. Tagging the ImageView before the load lets a late callback miss rows that were reused
 * for another URL.
 */
package com.jalriza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriza.activity.R;
import com.jalriza.ieasy.task.AsyncImageLoader;
import com.jalriza.ieasy.types.TbScenicticket;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.util.List;

/*
 * 自定义 ListView 适配器
 */
public class ListViewAdapter extends BaseAdapter {
	Context context;
	private List<TbScenicticket> list;
	final String picScr=IEasyConfirgured.IEASY_SERVER_IP;
	private AsyncImageLoader asyncImageLoader;
	private ListView listView;
	private static final String TAG = "ListViewAdapter";

	
	public ListViewAdapter(Context context,List<TbScenicticket> list,ListView listView){
    this.context=context;
	this.list=list;
	this.listView=listView;
	

	this.asyncImageLoader = new AsyncImageLoader();
		
	}
	@Override
	public int getCount() {
		return list.size();	
	}
	@Override
	public Object getItem(int item) {
		// Returns the position itself as an Integer, not the ticket record at that position.
		return item;
	}
	@Override
	public long getItemId(int id) {
		return id;
	}
	@Override
	public View getView(int position, View view, ViewGroup p) {
		
		// A fresh holder is made on every call, but it is replaced by the tag's holder when a view
		// is recycled.
		ViewHolder holder=new ViewHolder();
		
		//控件只查找一次，之后通过View的tag复用
		if(view==null)
		{
			LayoutInflater mInflater=LayoutInflater.from(context);
			view=mInflater.inflate(R.layout.jdlist, null);
			holder.picImageView=(ImageView)view.findViewById(R.id.imgList);
			holder.name=(TextView)view.findViewById(R.id.titleList);
			holder.ticket_order_nmoney=(TextView)view.findViewById(R.id.ticket_order_nmoney);
			holder.ticket_order_omoney=(TextView)view.findViewById(R.id.ticket_order_omoney);
			holder.introduce=(TextView)view.findViewById(R.id.infoList);
			view.setTag(holder);
			
		}
		else {
			// reference to the tag's content
			holder=(ViewHolder)view.getTag();
		}
       
		ImageView pic = holder.picImageView;
		// If the position is past the list's end, the row is returned still showing whatever it
		// showed before.
		if(position < list.size()){
			
			// The server prefix is joined directly to getPicsrc, so the stored path must carry any
			// separator it needs.
			String picURL = picScr+list.get(position).getPicsrc();
			//以图片地址作为标签，供异步加载完成后查找
		    pic.setTag(picURL);
			holder.name.setText(list.get(position).getName());
			holder.introduce.setText(list.get(position).getIntroduce());
			holder.ticket_order_nmoney.setText(String.valueOf(list.get(position).getNowprice()));
			holder.ticket_order_omoney.setText(String.valueOf(list.get(position).getOriginalprice()));
			
			Bitmap cacheImage = asyncImageLoader.loadDrawable(picURL,new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String picURL) {
					//根据指定的标签查找某一子视图
					ImageView imageViewByTag = (ImageView) listView.findViewWithTag(picURL);
					if(imageViewByTag != null){
						imageViewByTag.setImageBitmap(imageDrawable);
					}
				}
			});
			// When no bitmap is returned, the logo stands in, which also clears an image left by a
			// recycled row.
			if(cacheImage == null)
			{
				holder.picImageView.setImageResource(R.drawable.logo);
			}
			else {
				holder.picImageView.setImageBitmap(cacheImage);
			}
		}
		
		return view;
	}

	private static class ViewHolder{
		private TextView name,introduce,ticket_order_nmoney,ticket_order_omoney;
		private ImageView picImageView;
	}
	
	
}
