/*
 * Shows time-stamped readings grouped under date headers in an expandable list. Each row holds a
 * time, a percentage value and two further values. setDataForLoader splits the readings into runs
 * of the same date, adding each date to mGroups and that run to mChilds at the same index.
 * getChildView and getGroupView bind rows and headers from those two parallel lists.
 * expandAllGroup opens every group on the list view given to the constructor.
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
import com.android.sqws.bean.XlBean;
import com.android.sqws.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class XlAdapter extends BaseExpandableListAdapter {
		/**
		 * Parallel to mChilds: index i of each list describes the same group, and the group and
		 * child counts depend on that.
		 */
		private List<String> mGroups = new ArrayList<String>();
		private List<List<XlBean>> mChilds = new ArrayList<List<XlBean>>();

		private LayoutInflater mInflater;
		private PinnedHeaderExpandableListView mListView;

		public XlAdapter(Context context, PinnedHeaderExpandableListView listView) {
			mListView = listView;
			mInflater = LayoutInflater.from(context);
		}

		public void setDataForLoader(List<XlBean> xtyList,boolean isClear) {
			if (isClear){
				mChilds.clear();
				mGroups.clear();
			}
			
			// Only consecutive readings with equal getFDATE merge, so input must be ordered by
			// date; dates A,B,A make three groups. oldDate is reset on each call, so an appended
			// batch starting with the last header's date opens a separate group.
			String oldDate = null;
			List<XlBean> childBean = new ArrayList<XlBean>();
			for(XlBean xlBean : xtyList){
				String date = xlBean.getFDATE(); 
				if(oldDate != null && oldDate.equals(date)){
					childBean.add(xlBean);
				}else{
					if(oldDate != null){
						mChilds.add(childBean);
						childBean = new ArrayList<XlBean>();
					}
					mGroups.add(date);
					oldDate = date;
					childBean.add(xlBean);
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
			// Covers only the groups that exist at call time; run it again after loading more
			// data.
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
			// A new row inflates the layout and stores its holder in the tag; a recycled row
			// reuses that holder and gets every field set again below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.heart_rate_history_row, null);
				holder = new ChildViewHolder();
				holder.childPosition = childPosition;
				holder.ftime = convertView.findViewById(R.id.ftime);
				holder.fxlbfb = convertView.findViewById(R.id.fxlbfb);
				holder.fxy = convertView.findViewById(R.id.fxy);
				holder.fxl = convertView.findViewById(R.id.fxl);
				holder.fwarning = convertView.findViewById(R.id.fwarning);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
				holder.childPosition = childPosition;
			}
			XlBean mXlBean = mChilds.get(groupPosition).get(childPosition);
			holder.ftime.setText(mXlBean.getFTIME());
			// The percentage value gets a "%" suffix; the other two values are shown as the
			// getters return them.
			holder.fxlbfb.setText(mXlBean.getFZDXLBFB()+"%");
			holder.fxy.setText(mXlBean.getFXYBHD());
			holder.fxl.setText(mXlBean.getFXL());
			// Hidden on every bind, so no row in this list shows a warning, recycled or not.
			holder.fwarning.setVisibility(View.INVISIBLE);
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
				// The header layout must contain tv_group_name, which updateGroupViewInfo finds by
				// id on every bind.
				convertView = mInflater.inflate(
						R.layout.blood_pressure_history_group_detail, null);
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
			updateGroupViewInfo(convertView, groupPosition);
			return convertView;
		}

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
			public TextView ftime,fxlbfb,fxy,fxl;
			public ImageView fwarning;
			int childPosition;
		}

		class GroupViewHolder {
			TextView tv_group_name;
			int groupPosition;
		}
	}
