/*
 * Lists blood-pressure readings, one row per record, each showing the time part of the start
 * timestamp and the two values joined as "dbp/sbp". A reading outside the fixed bounds is
 * recolored and gets a state label. onListDataChange either replaces the contents (clear then add)
 * or appends, and then triggers a redraw.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorBean.AiHeartBp;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitoringDataBpAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<AiHeartBp> list;
	private Context mContext;
	public MonitoringDataBpAdapter(List<AiHeartBp> list,Context mContext) {
		this.list = list;
		this.mContext = mContext;
		inflater=LayoutInflater.from(mContext);
	}

	/**
	 * This starts with an empty list, which onListDataChange fills.
	 */
	public MonitoringDataBpAdapter(Context mContext) {
		this.list = new ArrayList<>();
		this.mContext = mContext;
		inflater=LayoutInflater.from(mContext);
	}

	/**
	 * The list is cleared and refilled in place, so when the adapter was built with a caller's
	 * list, that same list object is emptied and refilled.
	 */
	public void onListDataChange(List<AiHeartBp> selectorResults, boolean refreshList){
		if(refreshList){
			list.clear();
			list.addAll(selectorResults);
		}else{
			list.addAll(selectorResults);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.item_monitor_bp, null);
		holder.tv_date = convertView.findViewById(R.id.tv_date);
		holder.tv_state = convertView.findViewById(R.id.tv_state);
		holder.tv_value = convertView.findViewById(R.id.tv_value);
		convertView.setTag(holder);
		
		final AiHeartBp obj = list.get(position);
		// Only the second space-separated token of the start time is shown, which for a
		// date-then-time string is the time.
		holder.tv_date.setText(obj.getFstartTime().split(" ")[1]);
		holder.tv_value.setText(obj.getFdbp()+"/"+obj.getFsbp());


		// Because && binds tighter than ||, each value is parsed only after it is found to be
		// non-blank. The row is marked when dbp is above 140 or below 90, or when sbp is above 90
		// or below 60. For example, dbp "150" with sbp "80" is marked on the first test, and
		// "120"/"95" is marked on the second.
		if(!StringUtils.isTrimEmpty(obj.getFdbp()) && (Integer.parseInt(obj.getFdbp())>140 || Integer.parseInt(obj.getFdbp())< 90) ||
				!StringUtils.isTrimEmpty(obj.getFsbp()) && (Integer.parseInt(obj.getFsbp())>90 || Integer.parseInt(obj.getFsbp())< 60)){
			holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.user_info_message_notice));
			holder.tv_state.setText("异常");
		}
		
		return convertView;
	}

	
	class ViewHolder {
		TextView tv_date;//日期
		TextView tv_state;
		TextView tv_value;

		
	}
}
