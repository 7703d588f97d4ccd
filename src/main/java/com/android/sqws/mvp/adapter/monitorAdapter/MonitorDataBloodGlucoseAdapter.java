/*
 * Renders blood glucose records as an expandable list, where getConvertView builds a group header
 * for each level-1 node and a record row for each level-2 node. A record row shows the time, a
 * measurement type chosen by Fvalue1, the reading in Fvalue2 with an up or down arrow when it
 * leaves that type's range, an alert icon, an input-type marker and a delete button. Delete taps
 * go to the listener set through setDeleteClickListener. The is_oneself flag given to the
 * constructor decides whether the delete column is shown at all.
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
 * 血糖
 */

public class MonitorDataBloodGlucoseAdapter<UserRecGlu> extends ExpandRefreshHeaderListViewAdapter<UserRecGlu> {

    /**
     * Refers to the same list object passed to the constructor, so later changes made to the
     * caller's list show through it.
     */
    private List<UserRecGlu> mList = new ArrayList<>();

    /**
     * Receives delete taps; while it is null, taps on the delete button do nothing.
     */
    private DeleteClickListener deleteClickListener;

    /**
     * When false, each record row hides its delete column and sets the row's weight sum to 4.
     */
    private boolean is_oneself;

    /**
     * Hands the records and starting expand depth to the base adapter, whose
     * IllegalAccessException propagates, then keeps the flag and the list.
     */
    public MonitorDataBloodGlucoseAdapter(ListView mTree, Context context, List<UserRecGlu> userDatas,
                                          int defaultExpandLevel, boolean is_oneself) throws IllegalAccessException {
        super(mTree, context, userDatas, defaultExpandLevel);

        this.is_oneself = is_oneself;
        this.mList = userDatas;
    }

    public void onDataChange(List<UserRecGlu> userDatas) {

    }

    @Override
    public void onListDataChange(List<UserRecGlu> userDatas, int defaultExpandLevel) throws IllegalAccessException {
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
                // Every header rendering resets the shared Constants.position to 0.
                Constants.position = 0;
                break;
            case 2:

                // The holder only groups this row's views while they are filled in; it is not
                // stored on the view.
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_blood_glucose, null);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
                viewHolder.tv_value = convertView.findViewById(R.id.tv_value);
                viewHolder.iv_warning = convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = convertView.findViewById(R.id.tv_in_type);
                viewHolder.layout_monitor_item = convertView.findViewById(R.id.layout_monitor_item);
                viewHolder.layout_item_delete = convertView.findViewById(R.id.layout_item_delete);
                viewHolder.btn_delete = convertView.findViewById(R.id.btn_delete);
                viewHolder.tv_state = convertView.findViewById(R.id.tv_state);
                viewHolder.iv_value = convertView.findViewById(R.id.iv_value);


                viewHolder.tv_time.setText(node.getName());


                // Fvalue1 is parsed as an int and picks both the type label and the thresholds. A
                // null or non-numeric value throws NumberFormatException. A number outside 0 to 4
                // leaves the label as inflated and shows no arrow.
                if (Integer.parseInt(node.getFvalue1()) == 0) {

                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value0));

                    // Type 0 puts an up arrow above 6.2 and a down arrow below 3.9, so 6.5 gets
                    // the up arrow and 5.0 none. A null or empty Fvalue2 skips both checks.
                    if (!StringUtils.isEmpty(node.getFvalue2())) {

                        if (Double.parseDouble(node.getFvalue2()) > 6.2) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }

                        if (Double.parseDouble(node.getFvalue2()) < 3.9) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Integer.parseInt(node.getFvalue1()) == 1) {

                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value1));

                    // Types 1 to 3 share one range: an up arrow above 7.8 and a down arrow below
                    // 3.9. So 8.5 gets the up arrow here but would get none under type 4.
                    if (!StringUtils.isEmpty(node.getFvalue2())) {

                        if (Double.parseDouble(node.getFvalue2()) > 7.8) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }

                        if (Double.parseDouble(node.getFvalue2()) < 3.9) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Integer.parseInt(node.getFvalue1()) == 2) {

                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value2));

                    if (!StringUtils.isEmpty(node.getFvalue2())) {

                        if (Double.parseDouble(node.getFvalue2()) > 7.8) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }

                        if (Double.parseDouble(node.getFvalue2()) < 3.9) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Integer.parseInt(node.getFvalue1()) == 3) {

                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value3));

                    if (!StringUtils.isEmpty(node.getFvalue2())) {

                        if (Double.parseDouble(node.getFvalue2()) > 7.8) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }

                        if (Double.parseDouble(node.getFvalue2()) < 3.9) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Integer.parseInt(node.getFvalue1()) == 4) {

                    viewHolder.tv_type.setText(convertView.getResources().getString(R.string.type_blood_glucose_value4));

                    if (!StringUtils.isEmpty(node.getFvalue2())) {

                        // Type 4 uses a higher band: an up arrow above 11.1 and a down arrow below
                        // 7.8. Both bounds are strict, so exactly 7.8 or 11.1 shows no arrow.
                        if (Double.parseDouble(node.getFvalue2()) > 11.1) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }

                        if (Double.parseDouble(node.getFvalue2()) < 7.8) {
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The raw Fvalue2 text is shown as received, including when it is empty.
                viewHolder.tv_value.setText(node.getFvalue2());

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

                // Rows viewed for someone other than oneself drop the delete column and set the
                // weight sum to 4 for the remaining columns.
                if (!is_oneself) {
                    viewHolder.layout_monitor_item.setWeightSum(4);
                    viewHolder.layout_item_delete.setVisibility(View.GONE);
                }

                // The listener field is read when the button is tapped, not when the row is built.
                // So a listener set after the row was drawn still receives the node and its list
                // position.
                viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteClickListener != null) {
                            deleteClickListener.OnDeleteClickListener(v, node, position);
                        }
                    }
                });

                // A record whose FisDel is "1" loses its delete button and shows the state label
                // instead, whatever is_oneself is.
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

    class ViewHolder {

        TextView tv_time;
        TextView tv_type;
        TextView tv_value;
        ImageView iv_warning;
        ImageView iv_value;
        LinearLayout layout_monitor_item;
        LinearLayout layout_item_delete;
        Button btn_delete;
        TextView tv_in_type;
        TextView tv_state;
    }
}
