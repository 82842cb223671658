/*
 * Extends SimpleExpandableListAdapter, passing every data and layout argument to its constructor,
 * and overrides how group and child rows are drawn. It keeps its own references to the caller's
 * group and child lists and key arrays and reads them by position: groups use groupFrom[0] to [2]
 * for three texts, and children use childFrom[0] to [7] for two icons and six texts. Rows are
 * always inflated from group2 and child2, whatever layout ids were passed.
 */
package com.jalriza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.jalriza.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MySimpleExpendableListAdapter extends SimpleExpandableListAdapter
{
	private Context context;
	/**
	 * These start as empty lists but are replaced in the constructor by the caller's lists, which
	 * are then read on each bind.
	 */
	private List<Map<String, Object>> groupData=new ArrayList<Map<String,Object>>();  
	private List<List<Map<String, Object>>> childData=new ArrayList<List<Map<String,Object>>>(); 
	private int expandedGroupLayout; //一级条目展开布局
	private int collapsedGroupLayout; //一级条目收起布局
	private String[] groupFrom; //一级条目对应内容
	private int[] groupTo; //一级条目组件
	private int childLayout; //二级条目布局
	private int lastChildLayout; //最后一个二级条目布局
	private String[] childFrom; //二级条目对应内容
	private int[] childTo; //二级条目组件
	private static final String TAG = "MySimpleExpendableListAdapter";
	public MySimpleExpendableListAdapter(Context context,
			List<Map<String, Object>> groupData, int expandedGroupLayout,
			int collapsedGroupLayout, String[] groupFrom, int[] groupTo,
			List<List<Map<String, Object>>> childData, int childLayout,
			int lastChildLayout, String[] childFrom, int[] childTo)
	{
		super(context, groupData, expandedGroupLayout, collapsedGroupLayout, groupFrom,
				groupTo, childData, childLayout, lastChildLayout, childFrom, childTo);
		this.context  = context;
		this.groupData = groupData;
		this.childData = childData;
		this.expandedGroupLayout = expandedGroupLayout;
		this.collapsedGroupLayout = collapsedGroupLayout;
		this.groupFrom = groupFrom;
		this.groupTo = groupTo;
		this.childLayout = childLayout;
		this.lastChildLayout = lastChildLayout;
		this.childFrom = childFrom;
		this.childTo = childTo;
	}
	// 设置组视图的显示文字  
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		// isExpanded does not change the row. The two group image views are looked up but keep
		// whatever image the layout gives them.
		final GroupHolder  groupHolder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.group2, null);
			groupHolder = new GroupHolder();
			groupHolder.group2ImageFromimageView = (ImageView) convertView.findViewById(R.id.group2ImageFrom);
			groupHolder.group2ImageToimageView = (ImageView) convertView.findViewById(R.id.group2ImageTo);
			groupHolder.group2DatetextView = (TextView) convertView.findViewById(R.id.group2Date);
			groupHolder.group2TempetextView = (TextView) convertView.findViewById(R.id.group2Tempe);
			groupHolder.group2WashCartextView = (TextView) convertView.findViewById(R.id.group2WashCar);
			convertView.setTag(groupHolder);
		}
		else
		{
			groupHolder = (GroupHolder)convertView.getTag();
		}
		
		// Each group map needs non-null values under groupFrom[0], [1] and [2], because toString
		// is called on them; a missing key yields null and a NullPointerException.
		groupHolder.group2DatetextView.setText(groupData.get(groupPosition).get(groupFrom[0]).toString());
		groupHolder.group2TempetextView.setText(groupData.get(groupPosition).get(groupFrom[1]).toString());
		groupHolder.group2WashCartextView.setText(groupData.get(groupPosition).get(groupFrom[2]).toString());
		
		return convertView;
	}
	// 设置子视图的图标和显示文字  
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		// As with groups, a recycled convertView must carry a ChildHolder tag, which holds when it
		// was produced by this method.
		final ChildHolder childHolder;
		
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.child2, null);
			childHolder = new ChildHolder();
			childHolder.child2ImageFrom = (ImageView) convertView.findViewById(R.id.child2ImageFrom);
			childHolder.child2ImageTo = (ImageView) convertView.findViewById(R.id.child2ImageTo);
			childHolder.child2DetailDate = (TextView) convertView.findViewById(R.id.child2DetailDate);
			childHolder.child2Condig = (TextView) convertView.findViewById(R.id.child2Condig);
			childHolder.child2Tempe = (TextView) convertView.findViewById(R.id.child2Tempe);
			childHolder.child2Wind = (TextView) convertView.findViewById(R.id.child2Wind);
			childHolder.child2WashCar = (TextView) convertView.findViewById(R.id.child2WashCar);
			childHolder.child2WashCarDetail = (TextView) convertView.findViewById(R.id.child2WashCarDetail);
			convertView.setTag(childHolder);
		}else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		
		// Only the first character of the code is used. It must be a decimal digit, or
		// Integer.parseInt throws NumberFormatException.
		String picString = childData.get(groupPosition).get(childPosition).get(childFrom[3]).toString().substring(0, 1);
		
		// 天气代码首位数字加上第一个天气图标 a_0 的资源id，得到天气图标
		int picNo = R.drawable.a_0 + Integer.parseInt(picString);
		
		// For example, code "31" gives picString "3" and picNo a_0 + 3, a_03. This relies on the
		// icon ids a_0, a_01 ... a_09 following one another, as their names sort.
		childHolder.child2ImageFrom.setImageResource(picNo);
		
		// The second icon follows the same rule on childFrom[4]: code "07" gives digit 0 and the
		// a_0 icon itself.
		picNo = R.drawable.a_0 + Integer.parseInt(childData.get(groupPosition).get(childPosition).get(childFrom[4]).toString().substring(0, 1));
		childHolder.child2ImageTo.setImageResource(picNo);
		// The texts use childFrom[5], [0], [1], [6], [2] and [7] in that order, so childFrom needs
		// at least eight keys and each child map needs non-null values under all of them.
		childHolder.child2DetailDate.setText(childData.get(groupPosition).get(childPosition).get(childFrom[5]).toString());
		childHolder.child2Condig.setText(childData.get(groupPosition).get(childPosition).get(childFrom[0]).toString());
		childHolder.child2Tempe.setText(childData.get(groupPosition).get(childPosition).get(childFrom[1]).toString());
		childHolder.child2Wind.setText(childData.get(groupPosition).get(childPosition).get(childFrom[6]).toString());
		childHolder.child2WashCar.setText(childData.get(groupPosition).get(childPosition).get(childFrom[2]).toString());
		childHolder.child2WashCarDetail.setText(childData.get(groupPosition).get(childPosition).get(childFrom[7]).toString());
		 
		return  convertView;
	}
	/**
	 * A non-static inner class, so each holder keeps a reference to the adapter that created it;
	 * it caches the group row's five views.
	 */
	class GroupHolder
	{
		ImageView group2ImageFromimageView;
		ImageView group2ImageToimageView;
		TextView group2DatetextView;
		TextView group2TempetextView;
		TextView group2WashCartextView;
	}
	/**
	 * Caches the eight child row views found when child2 is inflated, reached again through the
	 * row's tag.
	 */
	class ChildHolder
	{
		ImageView child2ImageFrom;
		ImageView child2ImageTo;
		TextView child2DetailDate;
		TextView child2Condig;
		TextView child2Tempe;
		TextView child2Wind;
		TextView child2WashCar;
		TextView child2WashCarDetail;
	}
}
