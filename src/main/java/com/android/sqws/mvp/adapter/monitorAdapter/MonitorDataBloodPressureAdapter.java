/*
 * Renders blood pressure records as an expandable list, with level-1 nodes as group headers and
 * level-2 nodes as rows. Each row shows a time, the three readings Fvalue1 to Fvalue3, and an up
 * or down arrow beside each reading that leaves its range. Rows also carry an alert icon chosen by
 * Fflag, an input-type marker, and a delete button whose taps go to the listener set through
 * setDeleteClickListener. The is_oneself flag from the constructor can hide the delete column, and
 * getItem answers from the record list the adapter was built with.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 血压
 */

public class MonitorDataBloodPressureAdapter<UserRecBp> extends ExpandRefreshHeaderListViewAdapter<UserRecBp> {

    /**
     * Refers to the list passed to the constructor; getItem reads from it.
     */
    private List<UserRecBp> mList = new ArrayList<>();

    /**
     * Receives delete taps; while it is null, taps do nothing.
     */
    private DeleteClickListener deleteClickListener;

    /**
     * When false, the delete column is hidden and the row's weight sum becomes 5.
     */
    private boolean is_oneself;

    /**
     * Hands the records and starting expand depth to the base adapter, whose
     * IllegalAccessException propagates, then keeps the flag and the list.
     */
    public MonitorDataBloodPressureAdapter(ListView mTree, Context context, List<UserRecBp> userDatas,
                                           int defaultExpandLevel, boolean is_oneself) throws IllegalAccessException {
        super(mTree, context, userDatas, defaultExpandLevel);

        this.is_oneself = is_oneself;
        this.mList = userDatas;
    }

    public void onDataChange(List<UserRecBp> userDatas) {

    }

    @Override
    public void onListDataChange(List<UserRecBp> userDatas, int defaultExpandLevel) throws IllegalAccessException {
        super.onListDataChange(userDatas, defaultExpandLevel);
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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

                // The holder only groups this row's views while they are filled in; it is not
                // stored on the view.
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_blood_pressure, null);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_ssy = convertView.findViewById(R.id.tv_value_ssy);
                viewHolder.tv_szy = convertView.findViewById(R.id.tv_value_szy);
                viewHolder.tv_xl = convertView.findViewById(R.id.tv_value_xl);
                viewHolder.iv_warning = convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = convertView.findViewById(R.id.tv_in_type);
                viewHolder.layout_monitor_item = convertView.findViewById(R.id.layout_monitor_item);
                viewHolder.layout_item_delete = convertView.findViewById(R.id.layout_item_delete);
                viewHolder.btn_delete = convertView.findViewById(R.id.btn_delete);
                viewHolder.tv_state = convertView.findViewById(R.id.tv_state);
                viewHolder.iv_value_ssy = convertView.findViewById(R.id.iv_value_ssy);
                viewHolder.iv_value_szy = convertView.findViewById(R.id.iv_value_szy);
                viewHolder.iv_value_xl = convertView.findViewById(R.id.iv_value_xl);

                // The listener field is read at tap time, so a listener set after the row was
                // drawn still receives the node and position.
                viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteClickListener != null) {
                            deleteClickListener.OnDeleteClickListener(v, node, position);
                        }
                    }
                });

                viewHolder.tv_time.setText(node.getName());
                viewHolder.tv_ssy.setText(node.getFvalue1());
                viewHolder.tv_szy.setText(node.getFvalue2());
                viewHolder.tv_xl.setText(node.getFvalue3());

                // All three values go through parseValue, so null or empty input shows no arrow,
                // while non-numeric input still throws. The arrow-free ranges are: Fvalue1 above
                // 90 up to 135, Fvalue2 above 60 up to 85, Fvalue3 from 60 to 100.
                if (parseValue(node.getFvalue1()) > 135) {
                    viewHolder.iv_value_ssy.setImageResource(R.mipmap.ic_arrow_up_red);
                    viewHolder.iv_value_ssy.setVisibility(View.VISIBLE);
                }
                // No value can pass both checks, so the arrow view ends with at most one image.
                // For example, "140" gets the up arrow, "90" the down arrow, and "91" none.
                if (parseValue(node.getFvalue1()) <= 90) {
                    viewHolder.iv_value_ssy.setImageResource(R.mipmap.ic_arrow_down_red);
                    viewHolder.iv_value_ssy.setVisibility(View.VISIBLE);
                }
                // The low bound is inclusive and the high bound strict, so "60" shows the down
                // arrow while "85" shows none.
                if (parseValue(node.getFvalue2()) > 85) {
                    viewHolder.iv_value_szy.setImageResource(R.mipmap.ic_arrow_up_red);
                    viewHolder.iv_value_szy.setVisibility(View.VISIBLE);
                }
                if (parseValue(node.getFvalue2()) <= 60) {
                    viewHolder.iv_value_szy.setImageResource(R.mipmap.ic_arrow_down_red);
                    viewHolder.iv_value_szy.setVisibility(View.VISIBLE);
                }
                // Both bounds are strict here, so "100" and "60" show no arrow, "101" the up
                // arrow, and "59" the down arrow.
                if (parseValue(node.getFvalue3()) > 100) {
                    viewHolder.iv_value_xl.setImageResource(R.mipmap.ic_arrow_up_red);
                    viewHolder.iv_value_xl.setVisibility(View.VISIBLE);
                }
                if (parseValue(node.getFvalue3()) < 60) {
                    viewHolder.iv_value_xl.setImageResource(R.mipmap.ic_arrow_down_red);
                    viewHolder.iv_value_xl.setVisibility(View.VISIBLE);
                }

                // An Fflag of "1" shows the yellow alarm icon and "2" the red one; any other value
                // leaves the icon as inflated.
                if (!StringUtils.isTrimEmpty(node.getFflag()) && "1".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                } else if (!StringUtils.isTrimEmpty(node.getFflag()) && "2".equals(node.getFflag())) {
                    viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                }

                // The input-type marker appears only when FinType is "1".
                if (!StringUtils.isTrimEmpty(node.getFinType()) && "1".equals(node.getFinType())) {
                    viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                }

                // Without the delete column, the weight sum drops to 5 for the remaining columns.
                if (!is_oneself) {
                    viewHolder.layout_monitor_item.setWeightSum(5);
                    viewHolder.layout_item_delete.setVisibility(View.GONE);
                }

                // A record whose FisDel is "1" swaps its delete button for the state label,
                // regardless of is_oneself.
                if ("1".equals(node.getFisDel())) {
                    viewHolder.btn_delete.setVisibility(View.GONE);
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                }

                break;
        }

        return convertView;
    }

    @Override
    public void setDeleteClickListener(DeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    /**
     * Maps null, empty or whitespace-only text to NaN, which fails every comparison above and so
     * gives no arrow. Other text goes to Double.parseDouble, which trims it and throws
     * NumberFormatException when it is not a number.
     */
    private static double parseValue(String value) {
        return StringUtils.isTrimEmpty(value) ? Double.NaN : Double.parseDouble(value);
    }

    class ViewHolder {

        TextView tv_time;
        TextView tv_ssy;
        TextView tv_szy;
        TextView tv_xl;
        ImageView iv_warning;
        TextView tv_in_type;
        LinearLayout layout_monitor_item;
        LinearLayout layout_item_delete;
        Button btn_delete;
        TextView tv_state;
        ImageView iv_value_ssy;
        ImageView iv_value_szy;
        ImageView iv_value_xl;
    }
}
