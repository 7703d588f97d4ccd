/*
 * Lists ECG records in one of two row forms: a record with a positive collect-send time shows a
 * pending-sync panel with its collection time and a sync button, and any other record shows the
 * time of day and a text label for its QRS type code. Clicking the sync button reports the
 * record's timestamps to an optional listener registered with setOnItemSyncClickListener. The list
 * is filled by onListDataChange, which replaces it in place or appends to it.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorBean.AiEcg;
import com.android.sqws.utils.DateUtil;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonitoringDataECGAdapter extends BaseAdapter{

	/**
	 * Maps QRS type codes to display labels. Both constructors fill it with the same entries:
	 * codes 0–10 and 14–17, with no 11–13.
	 */
	HashMap<String,String>mapResult =new HashMap<String,String>();
	
	private LayoutInflater inflater;
	private List<AiEcg> list;
	private Context mContext;
	/**
	 * Optional; it is read when a button is clicked, not when the row is built, so it can be
	 * registered after the rows exist.
	 */
	private OnItemSyncClickListener mOnItemSyncClickListener;

	public MonitoringDataECGAdapter(List<AiEcg> list,Context mContext) {
		this.list = list;
		this.mContext = mContext;
		inflater=LayoutInflater.from(mContext);
		mapResult.put("0","心房颤动");
		mapResult.put("1","正常");
		mapResult.put("2","心室扑动");
		mapResult.put("3","交界性早搏");
		mapResult.put("4","交界性逸搏");
		mapResult.put("5","室性早搏");
		mapResult.put("6","室性逸搏");
		mapResult.put("7","左束支传导阻滞");
		mapResult.put("8","右束支传导阻滞 ");
		mapResult.put("9","房性早搏");
		mapResult.put("10","房性逸搏");
		mapResult.put("14","异常心电图(波形不正常)");
		mapResult.put("15","heart<= 50  疑似心动过缓");
		mapResult.put("16","heart>= 120 疑似心动过速");
		mapResult.put("17","hrv >= 125  疑似窦性心律不齐");
	}


	/**
	 * This starts with an empty list. getCount returns 0 until onListDataChange supplies data.
	 */
	public MonitoringDataECGAdapter(Context mContext) {
		this.list = new ArrayList<AiEcg>();
		this.mContext = mContext;
		inflater=LayoutInflater.from(mContext);
		mapResult.put("0","心房颤动");
		mapResult.put("1","正常");
		mapResult.put("2","心室扑动");
		mapResult.put("3","交界性早搏");
		mapResult.put("4","交界性逸搏");
		mapResult.put("5","室性早搏");
		mapResult.put("6","室性逸搏");
		mapResult.put("7","左束支传导阻滞");
		mapResult.put("8","右束支传导阻滞 ");
		mapResult.put("9","房性早搏");
		mapResult.put("10","房性逸搏");
		mapResult.put("14","异常心电图(波形不正常)");
		mapResult.put("15","heart<= 50  疑似心动过缓");
		mapResult.put("16","heart>= 120 疑似心动过速");
		mapResult.put("17","hrv >= 125  疑似窦性心律不齐");
	}

	/**
	 * A refresh clears the existing list and then adds the results, so a list passed to the first
	 * constructor is modified directly.
	 */
	public void onListDataChange(List<AiEcg> selectorResults, boolean refreshList){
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
		convertView = inflater.inflate(R.layout.item_monitor_ecg, null);
		holder.layout_record =convertView.findViewById(R.id.layout_record);
		holder.tv_date = convertView.findViewById(R.id.tv_date);
		holder.tv_value = convertView.findViewById(R.id.tv_value);
		holder.layout_no_sync= convertView.findViewById(R.id.layout_no_sync);
		holder.tv_collect_time = convertView.findViewById(R.id.tv_collect_time);
		holder.btn_sync = convertView.findViewById(R.id.btn_sync);
		convertView.setTag(holder);
		
		final AiEcg obj = list.get(position);
		// The null check runs before unboxing the Long, and a value of zero or less counts as
		// already synced.
		if(obj.getCollectSendTime() !=null && obj.getCollectSendTime() > 0){
			holder.layout_no_sync.setVisibility(View.VISIBLE);
			holder.layout_record.setVisibility(View.GONE);
			// If formatting the start time throws, the exception is only printed and the time view
			// keeps its layout text.
			try {
				holder.tv_collect_time.setText(DateUtil.stampToTime(obj.getCollectStartTime()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// obj is final so the listener can capture this row's record. The click passes both
			// timestamps along with the button view.
			holder.btn_sync.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnItemSyncClickListener != null)
					mOnItemSyncClickListener.onButtonClicked(v, obj.getCollectSendTime(), obj.getCollectStartTime());
				}
			});

		}else{
			holder.layout_no_sync.setVisibility(View.GONE);
			holder.layout_record.setVisibility(View.VISIBLE);
			// Shows the second space-separated token of the start time. A blank QRS type leaves
			// the value view untouched, and a code with no entry in mapResult gets a null label
			// from the map.
			holder.tv_date.setText(obj.getFstartTime().split(" ")[1]);
			if(!StringUtils.isTrimEmpty(obj.getFqrstype())){
				holder.tv_value.setText(mapResult.get(obj.getFqrstype()));
			}
		}
		

		
		return convertView;
	}

	public void setOnItemSyncClickListener(OnItemSyncClickListener clickListener){
		this.mOnItemSyncClickListener = clickListener;
	}

	/**
	 * Implemented by the screen that runs the sync for an unsynced record. It receives the clicked
	 * view and the record's collect-send and collect-start times.
	 */
	public interface OnItemSyncClickListener{
		void onButtonClicked(View view, Long collectSendTime, Long collectStartTime);
	}

	
	/**
	 * Holds the views of both row forms, because getView shows exactly one of the two layouts and
	 * hides the other.
	 */
	class ViewHolder {
		TextView tv_date;//日期
		TextView tv_value;
		LinearLayout layout_no_sync;//无同步
		TextView tv_collect_time;//收集时间
		Button btn_sync;//同步
		RelativeLayout layout_record;//有同步
		
	}
}
