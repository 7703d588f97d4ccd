/*
 * Renders blood oxygen records as an expandable list, with level-1 nodes as group headers and
 * level-2 nodes as rows showing a time and the three values Fvalue1 to Fvalue3. Unlike the glucose
 * and pressure adapters, it draws no range arrows and has no delete button. A row only adds an
 * alert icon chosen by Fflag and an input-type marker when FinType is "1".
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.Constants;
import com.android.sqws.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧
 */

public class MonitorDataBloodOxygenAdapter<UserRecSpo2> extends ExpandRefreshHeaderListViewAdapter<UserRecSpo2> {

    private List<UserRecSpo2> mList = new ArrayList<>();

    public MonitorDataBloodOxygenAdapter(ListView mTree, Context context, List<UserRecSpo2> userDatas,
                                         int defaultExpandLevel) throws IllegalAccessException {
        // Hands the records and starting expand depth straight to the base adapter and keeps no
        // other state.
        super(mTree, context, userDatas, defaultExpandLevel);
    }

    public void onDataChange(List<UserRecSpo2> userDatas) {

    }

    @Override
    public void onListDataChange(List<UserRecSpo2> userDatas, int defaultExpandLevel) throws IllegalAccessException {
        super.onListDataChange(userDatas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        switch (node.getLevel()) {
            case 1:

                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView tv = convertView.findViewById(R.id.textView);
                tv.setText(node.getName());
                // Rendering a header resets the shared Constants.position to 0.
                Constants.position = 0;
                break;
            case 2:

                // The holder only groups this row's views while they are filled in; it is not kept
                // on the view.
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_blood_oxygen, null);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_value1 = convertView.findViewById(R.id.tv_value1);
                viewHolder.tv_value2 = convertView.findViewById(R.id.tv_value2);
                viewHolder.tv_value3 = convertView.findViewById(R.id.tv_value3);
                viewHolder.iv_warning = convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = convertView.findViewById(R.id.tv_in_type);

                viewHolder.tv_time.setText(node.getName());
                // The three values are shown as raw strings with no parsing, so empty or
                // non-numeric input cannot throw in this adapter.
                viewHolder.tv_value1.setText(node.getFvalue1());
                viewHolder.tv_value2.setText(node.getFvalue2());
                viewHolder.tv_value3.setText(node.getFvalue3());

                // An Fflag of "1" picks the yellow alarm icon and "2" the red one; any other value
                // leaves the icon as inflated.
                if (!StringUtils.isTrimEmpty(node.getFflag()) && "1".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(node.getFflag()) && "2".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                }

                // The input-type marker is shown only when FinType is "1".
                if (!StringUtils.isTrimEmpty(node.getFinType()) && "1".equals(node.getFinType())) {
                    viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                }

                break;
        }

        return convertView;
    }

    class ViewHolder {

        TextView tv_time;
        TextView tv_value1;
        TextView tv_value2;
        TextView tv_value3;
        ImageView iv_warning;
        TextView tv_in_type;
    }
}
