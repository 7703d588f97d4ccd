/*
 * Binds a list of AiSleep records to rows of an AdapterView, each row showing total, deep and
 * light sleep as hours and minutes plus a start-end time range. Callers push data through
 * onListDataChange, which replaces or appends to the backing list and then asks the widget to
 * redraw. The framework then calls getCount and getView for each visible row. getView parses the
 * records' strings on every call, so each record must carry integer sleep totals and
 * space-separated start and end timestamps.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorBean.AiSleep;

import java.util.ArrayList;
import java.util.List;

public class MonitoringDataSleepAdapter extends BaseAdapter {

    private List<AiSleep> list;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Keeps the caller's list itself, not a copy, so later onListDataChange calls clear or extend
     * that same list.
     */
    public MonitoringDataSleepAdapter(List<AiSleep> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public MonitoringDataSleepAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    //isMasterEvent 为 true 时替换数据，否则追加数据
    public void onListDataChange(List<AiSleep> list, boolean isMasterEvent) {
        // The list is created here on first use when the context-only constructor left it null; a
        // null argument makes addAll throw NullPointerException.
        if (this.list == null) {
            this.list = new ArrayList<>();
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

    /**
     * Returns null only when no list was ever set; an out-of-range position throws from List.get.
     */
    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();
        // A new row is inflated on every call and convertView is ignored; the null parent means
        // the row root's layout parameters are not applied from the list.
        convertView = inflater.inflate(R.layout.item_monitor_sleep, null);

        viewHolder.tv_total_time = convertView.findViewById(R.id.tv_total_time);
        viewHolder.tv_date = convertView.findViewById(R.id.tv_date);
        viewHolder.tv_deep_time = convertView.findViewById(R.id.tv_deep_time);
        viewHolder.tv_light_time = convertView.findViewById(R.id.tv_light_time);

        convertView.setTag(viewHolder);

        AiSleep aiSleep = list.get(position);

        // Both totals are treated as minutes by the /60 split below; a null or non-numeric string
        // throws NumberFormatException and the row is not drawn.
        int lightTime = Integer.parseInt(aiSleep.getFlightSleepTotal());
        int deepTime = Integer.parseInt(aiSleep.getFdeepSleepTotal());

        // Example: light 250 and deep 95 give 345 minutes, shown as 5h45m; minutes are not
        // zero-padded, so 65 shows as 1h5m.
        viewHolder.tv_total_time.setText((lightTime + deepTime) / 60 + "h" + (lightTime + deepTime) % 60 + "m");
        // Takes the token after the first space of each timestamp and keeps its first five
        // characters, so a time part 23:10:45 yields 23:10; a timestamp with no space or a shorter
        // time part throws.
        viewHolder.tv_date.setText(aiSleep.getFstartTime().split(" ")[1].substring(0, 5) + "-" + aiSleep.getFendTime().split(" ")[1].substring(0, 5));
        viewHolder.tv_deep_time.setText(deepTime / 60 + "h" + deepTime % 60 + "m");
        viewHolder.tv_light_time.setText(lightTime / 60 + "h" + lightTime % 60 + "m");

        return convertView;
    }

    class ViewHolder {
        TextView tv_total_time;
        TextView tv_date;
        TextView tv_deep_time;
        TextView tv_light_time;
    }
}
