/*
 * Base for watch reading lists: getView shows each record's time and its reading with a unit. The
 * colour depends on whether the reading falls outside [low(), high()]. Subclasses only choose the
 * reading field, unit and bounds through the four abstract hooks. The record list is shared with
 * the caller and changed in place.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorBean.AiMultiple;
import com.android.sqws.utils.NumUtil;

import java.util.List;

/**
 * 手表单项读数（体温、血氧、呼吸率）的记录列表：时间与读数，超出正常范围 [low, high] 的读数高亮
 */
public abstract class MonitoringDataAiValueAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AiMultiple> list;
    private Context mContext;

    /**
     * The list is kept by reference and is cleared or appended in place by onListDataChange.
     */
    MonitoringDataAiValueAdapter(List<AiMultiple> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * refreshList true replaces the rows and false appends; selectorResults must not be null,
     * since it goes straight to addAll.
     */
    public void onListDataChange(List<AiMultiple> selectorResults, boolean refreshList) {
        if (refreshList) {
            list.clear();
        }
        list.addAll(selectorResults);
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

    /**
     * Views are inflated once and then reused through the holder stored in the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_monitor_ai_value, parent, false);
            holder = new ViewHolder();
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_value = convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AiMultiple obj = list.get(position);
        // 显示时间部分（"yyyy-MM-dd HH:mm:ss" 中空格后的部分），没有空格时原样显示
        String startTime = obj.getFstartTime() == null ? "" : obj.getFstartTime();
        // A value "A B" shows "B"; with more spaces only the second token shows, and an empty or
        // null start time shows as empty text.
        String[] dateTime = startTime.split(" ");
        holder.tv_date.setText(dateTime.length > 1 ? dateTime[1] : startTime);
        String value = value(obj);
        // The comparisons are strict, so the bounds count as normal: with 36.0–37.3, 37.3 stays
        // plain and 37.4 is highlighted; text that NumUtil.isNumber rejects is never highlighted.
        if (NumUtil.isNumber(value) && (Double.parseDouble(value) > high() || Double.parseDouble(value) < low())) {
            // Both branches set the colour because reused rows keep the previous row's colour.
            holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.user_info_message_notice));
        } else {
            holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
        }
        holder.tv_value.setText(value + unit());
        return convertView;
    }

    /** 读数 */
    protected abstract String value(AiMultiple obj);

    /**
     * Appended straight after the reading with no space.
     */
    protected abstract String unit();

    /**
     * Readings equal to low() or high() are shown in the normal colour.
     */
    protected abstract double low();

    protected abstract double high();

    class ViewHolder {
        TextView tv_date;//日期
        TextView tv_value;
    }
}
