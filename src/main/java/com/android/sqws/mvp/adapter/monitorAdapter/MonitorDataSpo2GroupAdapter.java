/*
 * Builds the row views for a two-level expandable list of blood oxygen group records, drawing each
 * node through getConvertView when the base ExpandRefreshHeaderListViewAdapter asks for it.
 * Level-1 nodes become header rows showing the node name. Level-2 nodes become detail rows with
 * the name as the time, Fvalue1 as given, Fvalue2 with trailing decimal zeros trimmed, and an
 * alarm icon chosen by the node's flag.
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

public class MonitorDataSpo2GroupAdapter<UserRecSpo2Group> extends ExpandRefreshHeaderListViewAdapter<UserRecSpo2Group> {

    private List<UserRecSpo2Group> mList = new ArrayList<UserRecSpo2Group>();

    public MonitorDataSpo2GroupAdapter(ListView listView, Context context, List<UserRecSpo2Group> datas, int defaultExpandLevel) throws IllegalAccessException {
        super(listView, context, datas, defaultExpandLevel);
    }

    @Override
    public void onListDataChange(List<UserRecSpo2Group> datas, int defaultExpandLevel) throws IllegalAccessException{
        super.onListDataChange(datas, defaultExpandLevel);
    }

    class ViewHolder {
        TextView tv_time, tv_value1, tv_value2;
        ImageView iv_warning;
    }
    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup viewGroup) {

        switch (node.getLevel()) {
            case 1:
                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView tv = convertView.findViewById(R.id.textView);
                tv.setText(node.getName());
                // Each header row built resets the static Constants.position to 0, state that is
                // shared beyond this adapter.
                Constants.position = 0;
                break;
            case 2:
                ViewHolder viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_rec_spo2_group, null);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_value1 = convertView.findViewById(R.id.tv_value1);
                viewHolder.tv_value2 = convertView.findViewById(R.id.tv_value2);
                viewHolder.iv_warning = convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_time.setText(node.getName());
                viewHolder.tv_value1.setText(node.getFvalue1());
                // Trimming runs only when a dot sits after the first character. "98.50" becomes
                // "98.5", and "97.000" becomes "97." and then "97". "950" and ".50" are left as
                // they are. A blank Fvalue2 leaves tv_value2 as the layout sets it.
                if (!StringUtils.isTrimEmpty(node.getFvalue2())) {
                    String time = node.getFvalue2();
                    if (time.indexOf(".") > 0) {
                        time = time.replaceAll("0+?$", ""); // 去掉多余的0
                        time = time.replaceAll("[.]$", "");
                    }
                    viewHolder.tv_value2.setText(time);
                }

                // Flag "1" shows a yellow alarm and "2" a red one; any other flag leaves
                // iv_warning as the layout sets it.
                if (!StringUtils.isTrimEmpty(node.getFflag()) && "1".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(node.getFflag()) && "2".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                }
                break;
        }
        return convertView;
    }

    public void onDataChange(List<UserRecSpo2Group> datas) {

    }
}
