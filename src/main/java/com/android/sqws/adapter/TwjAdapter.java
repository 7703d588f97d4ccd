/*
 * Shows temperature readings grouped under date headers in an expandable list. setDataForLoader
 * splits the readings into runs of the same date, putting each date in mGroups and that run's
 * readings at the same index in mChilds. getChildView fills a reading's time, measurement site,
 * value in ℃ and an alarm icon chosen from its flag, and getGroupView puts the date on the header.
 * expandAllGroup opens every group on the list view given to the constructor, so it should run
 * after new data is loaded.
 */
package com.android.sqws.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.XtyBean;
import com.android.sqws.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class TwjAdapter extends BaseExpandableListAdapter {
		/**
		 * Parallel to mChilds: index i of each list describes the same group, and getChildrenCount
		 * relies on both having the same length.
		 */
		private List<String> mGroups = new ArrayList<String>();
		private List<List<XtyBean>> mChilds = new ArrayList<List<XtyBean>>();

		private LayoutInflater mInflater;
		private PinnedHeaderExpandableListView mListView;

		public TwjAdapter(Context context, PinnedHeaderExpandableListView listView) {
			mListView = listView;
			mInflater = LayoutInflater.from(context);
		}
		
		public void setDataForLoader(List<XtyBean> xtyList,boolean isClear) {
			if (isClear){
				mChilds.clear();
				mGroups.clear();
			}
			
			// Only adjacent equal dates merge, so the input must already be ordered by date; dates
			// A,A,B,A give groups A(2), B(1), A(1). oldDate starts null on every call, so an
			// appended batch whose first date equals the last existing header opens a second group
			// with that date.
			String oldDate = null;
			List<XtyBean> childBean = new ArrayList<XtyBean>();
			for(XtyBean xtyBean : xtyList){
				String date = xtyBean.getFdate(); 
				if(oldDate != null && oldDate.equals(date)){
					childBean.add(xtyBean);
				}else{
					if(oldDate != null){
						mChilds.add(childBean);
						childBean = new ArrayList<XtyBean>();
					}
					mGroups.add(date);
					oldDate = date;
					childBean.add(xtyBean);
				}
			}
			// keep groups and children aligned when nothing was added
			if(!childBean.isEmpty()){
				mChilds.add(childBean);
			}
			notifyDataSetChanged();
		}

		public void expandAllGroup() {
			int count = getGroupCount();
			// Expands by index, so groups added after this call stay collapsed until it runs
			// again.
			for (int i = 0; i < count; i++) {
				mListView.expandGroup(i);
			}
		}

		public Object getChild(int groupPosition, int childPosition) {
			return mChilds.get(groupPosition).get(childPosition);
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			ChildViewHolder holder = null;
			// The row and its holder are built once and fetched from the tag on reuse; every field
			// is set again below, so a recycled row never keeps values from its earlier reading.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.blood_sugar_history_row, null);
				holder = new ChildViewHolder();
				holder.childPosition = childPosition;
				holder.ftime = convertView.findViewById(R.id.ftime);
				holder.ftype = convertView.findViewById(R.id.ftype);
				holder.fvalue = convertView.findViewById(R.id.fvalue);
				holder.fwarning = convertView.findViewById(R.id.fwarning);
				
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
				holder.childPosition = childPosition;
			}
			XtyBean mXtyBean = mChilds.get(groupPosition).get(childPosition);
			holder.ftime.setText(mXtyBean.getFtime());
			String type = mXtyBean.getFtype();
			// "1" is armpit, "2" is ear, "3" is other, and any other code shows wrist.
			if(type.equals("1")){
				holder.ftype.setText("腋下");
			}else if(type.equals("2")){
				holder.ftype.setText("耳内");
			}else if(type.equals("3")){
				holder.ftype.setText("其他");
			}else{
				holder.ftype.setText("腕部");
			}
			holder.fvalue.setText(mXtyBean.getFvalue()+"℃");
			
			String fflag = mXtyBean.getFflag();
			// A null flag hides the icon, 1 shows the yellow alarm, 2 shows the red one and any
			// other number hides it; INVISIBLE keeps the icon's space so rows stay aligned, and a
			// flag that is not an integer makes parseInt throw NumberFormatException.
			if(fflag == null){
				holder.fwarning.setVisibility(View.INVISIBLE);
			}else{
				int flag = Integer.parseInt(fflag);
				if(flag == 1){
					holder.fwarning.setVisibility(View.VISIBLE);
					holder.fwarning.setImageResource(R.drawable.yellow_alarm);
				}else if(flag ==2){
					holder.fwarning.setVisibility(View.VISIBLE);
					holder.fwarning.setImageResource(R.drawable.red_alarm);
					
				}else{
					holder.fwarning.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

		public int getChildrenCount(int groupPosition) {
			return mChilds.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return mGroups.get(groupPosition);
		}

		public int getGroupCount() {
			return mGroups.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.blood_sugar_history_group_detail, null);
				GroupViewHolder holder = new GroupViewHolder();
				holder.groupPosition = groupPosition;
				holder.tv_group_name = convertView
						.findViewById(R.id.tv_group_name);
				convertView.setTag(holder);
			} else {
				GroupViewHolder holder = (GroupViewHolder) convertView
						.getTag();
				holder.groupPosition = groupPosition;
			}
			// The header text is set on new and reused views alike.
			updateGroupViewInfo(convertView, groupPosition);
			return convertView;
		}

		/**
		 * Looks the TextView up by id instead of going through the holder, so it works on any view
		 * that contains tv_group_name.
		 */
		public void updateGroupViewInfo(View groupView, int groupPosition) {
			((TextView) groupView.findViewById(R.id.tv_group_name))
					.setText(mGroups.get(groupPosition));
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ChildViewHolder {
			public TextView ftime,ftype,fvalue;
			public ImageView fwarning;
			int childPosition;
		}

		class GroupViewHolder {
			TextView tv_group_name;
			int groupPosition;
		}
	}
