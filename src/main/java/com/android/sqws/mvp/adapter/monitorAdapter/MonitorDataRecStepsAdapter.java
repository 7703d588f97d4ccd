/*
 * Builds the row views for a two-level expandable list of step records, drawing each node through
 * getConvertView when the base ExpandRefreshHeaderListViewAdapter asks for it. Level-1 nodes
 * become header rows that split the node name at its spaces across two text views. Level-2 nodes
 * become detail rows that copy the node's Fvalue fields as plain text into a totals area and into
 * separate slow and fast groups. No values are parsed, checked or reformatted.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.Constants;
import com.android.sqws.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;

import java.util.ArrayList;
import java.util.List;

public class MonitorDataRecStepsAdapter<UserRecSteps> extends ExpandRefreshHeaderListViewAdapter<UserRecSteps> {

    private List<UserRecSteps> mList = new ArrayList<UserRecSteps>();


    public MonitorDataRecStepsAdapter(ListView listView, Context context, List<UserRecSteps> datas, int defaultExpandLevel) throws IllegalAccessException {
        super(listView, context, datas, defaultExpandLevel);
    }

    @Override
    public void onListDataChange(List<UserRecSteps> datas, int defaultExpandLevel) throws IllegalAccessException{
        super.onListDataChange(datas, defaultExpandLevel);
    }

    class ViewHolder {
        TextView tv_value1,tv_value2,tv_value3,tv_value5, tv_slow_step, tv_slow_km, tv_slow_kcal, tv_slow_min, tv_fast_step, tv_fast_km, tv_fast_kcal, tv_fast_min;
    }

    /**
     * Every call for level 1 or 2 inflates a new layout and ignores the incoming convertView; any
     * other level gets convertView back unchanged.
     */
    @Override
    public View getConvertView(Node node, final int position, View convertView, ViewGroup viewGroup) {

        switch (node.getLevel()) {
            case 1:
                convertView = mInflater.inflate(R.layout.list_item_first, null);
                TextView tv = convertView.findViewById(R.id.textView);
                TextView tv2 = convertView.findViewById(R.id.textView2);
                // The name is split on single spaces: "A B" puts A in textView and B in textView2,
                // while a name with no space fills only textView. Any parts after the second are
                // dropped, so "A B C" shows only A and B.
                String[] dates = node.getName().split(" ");
                if (dates.length < 2) {
                    tv.setText(dates[0]);
                } else {
                    tv.setText(dates[0]);
                    tv2.setText(dates[1]);
                }
                // Each header row built resets the static Constants.position to 0, state that is
                // shared beyond this adapter.
                Constants.position = 0;
                break;
            case 2:
                ViewHolder viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_rec_steps, null);
                viewHolder.tv_value1 = convertView.findViewById(R.id.tv_value1);
                viewHolder.tv_value2 = convertView.findViewById(R.id.tv_value2);
                viewHolder.tv_value3 = convertView.findViewById(R.id.tv_value3);
                viewHolder.tv_value5 = convertView.findViewById(R.id.tv_value5);
                viewHolder.tv_slow_step = convertView.findViewById(R.id.tv_slow_step);
                viewHolder.tv_slow_km = convertView.findViewById(R.id.tv_slow_km);
                viewHolder.tv_slow_kcal = convertView.findViewById(R.id.tv_slow_kcal);
                viewHolder.tv_slow_min = convertView.findViewById(R.id.tv_slow_min);
                viewHolder.tv_fast_step = convertView.findViewById(R.id.tv_fast_step);
                viewHolder.tv_fast_km = convertView.findViewById(R.id.tv_fast_km);
                viewHolder.tv_fast_kcal = convertView.findViewById(R.id.tv_fast_kcal);
                viewHolder.tv_fast_min = convertView.findViewById(R.id.tv_fast_min);
                // Fvalue1, 2, 3 and 5 fill the totals area; Fvalue4 is not shown in this row.
                viewHolder.tv_value1.setText(node.getFvalue1());
                viewHolder.tv_value2.setText(node.getFvalue2());
                viewHolder.tv_value3.setText(node.getFvalue3());
                viewHolder.tv_value5.setText(node.getFvalue5());
                // The getter order differs from the declaration order of the views: Fvalue6 to 9
                // fill the slow group as steps, minutes, kcal and km, and Fvalue10 to 13 fill the
                // fast group in the same order.
                viewHolder.tv_slow_step.setText(node.getFvalue6());
                viewHolder.tv_slow_min.setText(node.getFvalue7());
                viewHolder.tv_slow_kcal.setText(node.getFvalue8());
                viewHolder.tv_slow_km.setText(node.getFvalue9());
                viewHolder.tv_fast_step.setText(node.getFvalue10());
                viewHolder.tv_fast_min.setText(node.getFvalue11());
                viewHolder.tv_fast_kcal.setText(node.getFvalue12());
                viewHolder.tv_fast_km.setText(node.getFvalue13());
                break;
        }
        return convertView;
    }

    public void onDataChange(List<UserRecSteps> datas) {

    }
}
