/*
 * Renders the basic-physiology monitor list on top of the expandable header adapter, which
 * supplies the visible nodes and handles row clicks. Level-1 nodes become title rows showing the
 * node name. Level-2 nodes become data rows with the name in the time field, four of the node's
 * value fields, and a warning icon chosen from the flag. Reloading goes through the inherited
 * onListDataChange unchanged.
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

public class MonitorDataBasicPhysiologyAdapter<T> extends ExpandRefreshHeaderListViewAdapter<T> {

    private List<T> mList = new ArrayList<>();

    public MonitorDataBasicPhysiologyAdapter(ListView listView, Context context, List<T> data,int defaultExpandLevel)
            throws IllegalAccessException {
        super(listView, context, data, defaultExpandLevel);
    }

    public void onDataChange(List<T> data) {

    }

    @Override
    public void onListDataChange(List<T> data, int defaultExpandLevel) throws IllegalAccessException {
        super.onListDataChange(data,defaultExpandLevel);
    }


    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so a recycled convertView is not reused; for
            // any level other than 1 or 2, the passed convertView is returned unchanged, which may
            // be null.
            switch(node.getLevel()){
                case 1:
                    convertView = mInflater.inflate(R.layout.list_item_first, null);
                    TextView tv = convertView.findViewById(R.id.textView);
                    tv.setText(node.getName());
                    // Binding any title row resets the shared static Constants.position to 0.
                    Constants.position = 0;
                    break;
                case 2:
                    // The holder is not attached to the view as a tag; it only groups the view
                    // lookups for this call.
                    ViewHolder viewHolder = new ViewHolder();
                    convertView = mInflater.inflate(
                            R.layout.list_item_basic_physiology, null);
                    viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                    viewHolder.tv_value1 = convertView.findViewById(R.id.tv_value1);
                    viewHolder.tv_value2 = convertView.findViewById(R.id.tv_value2);
                    viewHolder.tv_value3 = convertView.findViewById(R.id.tv_value3);
                    viewHolder.tv_value5 = convertView.findViewById(R.id.tv_value5);
                    viewHolder.iv_warning = convertView.findViewById(R.id.iv_warning);

                    viewHolder.tv_time.setText(node.getName());
                    viewHolder.tv_value1.setText(node.getFvalue1());
                    viewHolder.tv_value2.setText(node.getFvalue2());
                    viewHolder.tv_value3.setText(node.getFvalue3());
                    // The last slot is the layout's fifth value and shows getFvalue5; this row has
                    // no fourth value.
                    viewHolder.tv_value5.setText(node.getFvalue5());
                    // Flag "1" shows the yellow alarm and "2" the red one; any other value, empty
                    // or null, leaves the icon as the layout defines it.
                    if (!StringUtils.isTrimEmpty(node.getFflag())&&"1".equals(node.getFflag())) {
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                    }else if (!StringUtils.isTrimEmpty(node.getFflag())&&"2".equals(node.getFflag())){
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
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
        TextView tv_value5;
        ImageView iv_warning;

    }
}
