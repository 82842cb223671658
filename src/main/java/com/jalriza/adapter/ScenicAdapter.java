/*
 * Lists TbScenic places in jdscenic rows, each with a name, address, phone and a picture requested
 * through AsyncImageLoader. getView fills the text at once and asks the loader for a URL made of
 * IEASY_SERVER_IP plus the item's main picture path. A returned bitmap is shown directly;
 * otherwise the logo drawable is shown, and the loader's callback later sets the picture. The
 * callback finds its target by searching the ListView for the view tagged with that URL, so a row
 * rebound to a different picture no longer matches and is left alone.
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
import com.jalriza.ieasy.types.TbScenic;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.util.List;

/**
 * * 异步加载图片和文字的Adapter
 * 
 */
public class ScenicAdapter extends BaseAdapter {
	// 图片地址前缀
	final String picScr = IEasyConfirgured.IEASY_SERVER_IP;
	/**
	 * Items to show; getCount and the bounds check in getView both read this list's current size.
	 */
	private List<TbScenic> listd;
	Context context;
	// 声明ListView
	private ListView listView;
	// 异步加载类
	private AsyncImageLoader asyncImageLoader;

	/**
	 * The ListView passed in is the one searched by tag in the image callback, so it must be the
	 * list this adapter serves.
	 */
	public ScenicAdapter(Context context, List<TbScenic> listd, ListView listView) {
		this.context = context;
		this.listd = listd;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return listd.size();
	}
  
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.jdscenic,
					null);
			viewHolder.picImageView = (ImageView) view
					.findViewById(R.id.imgList);
			viewHolder.name = (TextView) view.findViewById(R.id.titleList);
			viewHolder.address = (TextView) view.findViewById(R.id.address);
			viewHolder.tel = (TextView) view.findViewById(R.id.telephone);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		ImageView imageView = viewHolder.picImageView;
		// A position at or past the end of the list skips all binding and returns the row
		// unchanged.
		if (position < listd.size()) {
			String picURL = picScr + listd.get(position).getMainpicsrc();
			// The tag is set before the load is requested so that the callback's findViewWithTag
			// lookup can match this row; it also replaces the URL of whatever item the row showed
			// before.
			imageView.setTag(picURL);
			viewHolder.name.setText(listd.get(position).getName());
			viewHolder.address.setText("地址："+listd.get(position).getAddress());
			viewHolder.tel.setText("联系电话："+listd.get(position).getTel());
			// 增加判断图片是否缓存的方法
			Bitmap cachedImage = asyncImageLoader.loadDrawable(picURL,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap bitmap, String imageURL) {
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(imageURL);
							if (imageViewByTag != null) {
								imageViewByTag.setImageBitmap(bitmap);
							}
						}
					});
			// A null result means no bitmap is available yet, so the logo placeholder is shown;
			// this also clears a picture left from the row's previous item.
			if (cachedImage == null) {
				viewHolder.picImageView.setImageResource(R.drawable.logo);
			} else {
				viewHolder.picImageView.setImageBitmap(cachedImage);
			}

		}
		return view;
	}

	private static class ViewHolder {
		private ImageView picImageView;
		private TextView name;
		private TextView address;
		private TextView tel;
	}
}
