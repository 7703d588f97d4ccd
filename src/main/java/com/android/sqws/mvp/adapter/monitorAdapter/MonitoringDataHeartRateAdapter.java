/*
 * Lists heart-rate readings, one row per record, showing the time token of the start timestamp and
 * the beats-per-minute value. Values outside 50–100 are drawn in the notice color.
 * onListDataChange fills the list, either replacing its contents in place or appending, and then
 * triggers a redraw.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorBean.AiHeartRate;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitoringDataHeartRateAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<AiHeartRate> list;
	private Context mContext;
	public MonitoringDataHeartRateAdapter(List<AiHeartRate> list,Context mContext) {
		this.list = list;
		this.mContext = mContext;
		inflater=LayoutInflater.from(mContext);
	}

	/**
	 * This starts with an empty list. getCount returns 0, and onListDataChange fills the list.
	 */
	public MonitoringDataHeartRateAdapter(Context mContext) {
		this.list = new ArrayList<>();
		this.mContext = mContext;
		inflater=LayoutInflater.from(mContext);
	}

	/**
	 * Refreshing clears and refills the list held by the adapter, which is the caller's own list
	 * when the first constructor was used.
	 */
	public void onListDataChange(List<AiHeartRate> selectorResults, boolean refreshList){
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
		convertView = inflater.inflate(R.layout.item_monitor_heart_rate, null);
		holder.tv_date = convertView.findViewById(R.id.tv_date);
		holder.tv_value = convertView.findViewById(R.id.tv_value);
		convertView.setTag(holder);
		
		final AiHeartRate obj = list.get(position);
		holder.tv_date.setText(obj.getFstartTime().split(" ")[1]);
		// The bounds are strict, so 100 and 50 keep the default color while 101 or 49 are
		// recolored. A blank value skips the check and is never parsed.
		if(!StringUtils.isTrimEmpty(obj.getFheartNum()) && (Integer.parseInt(obj.getFheartNum())>100 || Integer.parseInt(obj.getFheartNum())< 50)){
			holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.user_info_message_notice));
		}

		// The unit suffix is appended even when the value is blank.
		holder.tv_value.setText(obj.getFheartNum()+"次/分");
		
		return convertView;
	}

	
	/**
	 * Holds the two views of a heart-rate row and is attached to the row as its tag.
	 */
	class ViewHolder {
		TextView tv_date;//日期
		TextView tv_value;
		
	}
}
