/*
 * Binds AiHeartStep records to rows showing step count, distance and calories, each followed by a
 * Chinese unit character. Callers push data through onListDataChange, which replaces or appends
 * and then notifies the widget; getCount, getItem and getView all read that same backing list.
 * Values are joined into text as they are, with no parsing, so a null field shows as the text null
 * rather than failing.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorBean.AiHeartStep;

import java.util.ArrayList;
import java.util.List;

public class MonitoringDataSportAdapter extends BaseAdapter {

    private List<AiHeartStep> list;
    private LayoutInflater inflater;
    private Context mContext;



    /**
     * Stores the caller's list by reference; onListDataChange later clears or extends that list in
     * place.
     */
    public MonitoringDataSportAdapter(List<AiHeartStep> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public MonitoringDataSportAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    //isMasterEvent 为 true 时替换数据，否则追加数据
    public void onListDataChange(List<AiHeartStep> list, boolean isMasterEvent) {
        // Creates the list on first use when the context-only constructor left it null; passing a
        // null list to replace or append throws NullPointerException.
        if (this.list == null) {
            this.list = new ArrayList<AiHeartStep>();
        }
        if (isMasterEvent) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    /**
     * Row ids are just positions, so an id names a slot rather than a record; after a replace, the
     * same id refers to whatever record now sits there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // A fresh row is inflated on each call and convertView is ignored, so no text carries over
        // from a previously shown row.
        convertView = inflater.inflate(R.layout.item_monitor_sport, null);

        viewHolder.tv_steps = convertView.findViewById(R.id.tv_steps);
        viewHolder.tv_distance = convertView.findViewById(R.id.tv_distance);
        viewHolder.tv_calorie = convertView.findViewById(R.id.tv_calorie);

        convertView.setTag(viewHolder);

        AiHeartStep aiSportData = list.get(position);
        // The suffixes are the characters for steps, meters and calories; each getter's value is
        // added by string concatenation.
        viewHolder.tv_steps.setText(aiSportData.getFstep() + "步");
        viewHolder.tv_distance.setText(aiSportData.getFdist() + "米");
        viewHolder.tv_calorie.setText(aiSportData.getFcalo() + "卡");

        return convertView;
    }

    class ViewHolder {
        TextView tv_steps;
        TextView tv_distance;
        TextView tv_calorie;
    }
}
