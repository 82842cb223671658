/*
 * Shows feedback entries as feedback_item rows with a phone, score, time, message and reply. Each
 * row caches its five text views in a ViewHolder stored in the view's tag, so a recycled row is
 * only rebound. The list is held by reference and indexed directly, so positions must stay within
 * its current size.
 */
package com.jalriza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriza.activity.R;
import com.jalriza.ieasy.types.FeedbackType;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<FeedbackType> list;
	private static final String TAG = "FeedbackAdapter";
	public FeedbackAdapter(Context context,List<FeedbackType> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final ViewHolder viewholder;
		if(view == null)
		{
			// The row is inflated without a parent, so its root's layout parameters are not
			// applied against the list view.
			view = mInflater.inflate(R.layout.feedback_item, null);
			viewholder = new ViewHolder();
			viewholder.feedback_phone = (TextView) view.findViewById(R.id.feedback_phone);
			viewholder.feedback_markTextView = (TextView) view.findViewById(R.id.feedback_mark);
			viewholder.feedback_timeTextView = (TextView) view.findViewById(R.id.feedback_time);
			viewholder.feedback_inforTextView = (TextView) view.findViewById(R.id.feedback_information);
			viewholder.feedback_answerTextView = (TextView) view.findViewById(R.id.feedback_answer);
			view.setTag(viewholder);
		}
		else
		{
			viewholder = (ViewHolder) view.getTag();
		}
		viewholder.feedback_phone.setText(list.get(position).getPhone());
		// Only the score gets a label; the other four fields are shown as returned. String
		// concatenation turns a null mark into "评分：null".
		viewholder.feedback_markTextView.setText("评分："+list.get(position).getMark());
		viewholder.feedback_timeTextView.setText(list.get(position).getMarktime());
		viewholder.feedback_inforTextView.setText(list.get(position).getInformation());
		viewholder.feedback_answerTextView.setText(list.get(position).getOfficeanswer());
		return view;
	}
	private static class ViewHolder{
		private TextView feedback_phone,feedback_markTextView,feedback_timeTextView,feedback_inforTextView,feedback_answerTextView;

	}
}
