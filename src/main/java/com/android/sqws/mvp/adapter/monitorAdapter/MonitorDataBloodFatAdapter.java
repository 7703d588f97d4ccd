/*
 * Renders the blood-fat monitor list on top of the expandable header adapter. Level-1 nodes become
 * title rows. Level-2 nodes become measurement rows with four values, up or down arrows for values
 * outside fixed bounds, a warning icon, an entry-type label and a delete button. Whether the
 * delete column shows depends on is_oneself, fixed at construction, and a delete click goes to the
 * listener stored by this class's own setDeleteClickListener. The fourth pair of bounds depends on
 * the logged-in user's sex field, which is read from SqlManagerLoginUserInfo each time a row is
 * bound.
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
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitorDataBloodFatAdapter<T> extends ExpandRefreshHeaderListViewAdapter<T> {

    private List<T> mList = new ArrayList<>();
    /**
     * Hides the base class's private listener: the overriding setter writes here and the delete
     * button reads here, so the base field is not used by this class.
     */
    private ExpandRefreshHeaderListViewAdapter.DeleteClickListener deleteClickListener;
    /**
     * When false, the delete column is removed from each measurement row; when true, rows keep
     * their layout's delete column.
     */
    private boolean is_oneself;

    public MonitorDataBloodFatAdapter(ListView listView, Context context, List<T> data,int defaultExpandLevel,boolean is_oneself)
            throws IllegalAccessException {
        super(listView, context, data, defaultExpandLevel);
        this.is_oneself = is_oneself;
        // Holds a reference to the caller's list, so later changes the caller makes to that list
        // are visible here.
        mList = data;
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
            // any other level, the passed convertView is returned unchanged.
            switch(node.getLevel()){
                case 1:
                    convertView = mInflater.inflate(R.layout.list_item_first, null);
                    TextView tv = convertView.findViewById(R.id.textView);
                    tv.setText(node.getName());
                    // Binding any title row resets the shared static Constants.position to 0.
                    Constants.position = 0;
                    break;
                case 2:
                    // The holder is not set as a tag; it only groups the view lookups for this
                    // call.
                    ViewHolder viewHolder = new ViewHolder();
                    convertView = mInflater.inflate(
                            R.layout.list_item_blood_fat, null);

                    viewHolder.layout_monitor_item = convertView.findViewById(R.id.layout_monitor_item);
                    viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                    viewHolder.tv_value1 = convertView.findViewById(R.id.tv_value1);
                    viewHolder.tv_value2 = convertView.findViewById(R.id.tv_value2);
                    viewHolder.tv_value3 = convertView.findViewById(R.id.tv_value3);
                    viewHolder.tv_value4 = convertView.findViewById(R.id.tv_value4);
                    viewHolder.iv_value1 = convertView.findViewById(R.id.iv_value1);
                    viewHolder.iv_value2 = convertView.findViewById(R.id.iv_value2);
                    viewHolder.iv_value3 = convertView.findViewById(R.id.iv_value3);
                    viewHolder.iv_value4 = convertView.findViewById(R.id.iv_value4);
                    viewHolder.iv_warning = convertView.findViewById(R.id.iv_warning);
                    viewHolder.tv_in_type = convertView.findViewById(R.id.tv_in_type);
                    viewHolder.layout_item_delete = convertView.findViewById(R.id.layout_item_delete);
                    viewHolder.btn_delete = convertView.findViewById(R.id.btn_delete);
                    viewHolder.tv_state = convertView.findViewById(R.id.tv_state);

                    viewHolder.tv_time.setText(node.getName());
                    viewHolder.tv_value1.setText(node.getFvalue1());
                    viewHolder.tv_value2.setText(node.getFvalue2());
                    viewHolder.tv_value3.setText(node.getFvalue3());
                    // The fourth text slot shows getFvalue5, and the iv_value4 arrow tests below
                    // read the same field.
                    viewHolder.tv_value4.setText(node.getFvalue5());

                    // A value is parsed only when it is non-null and non-empty; a non-numeric
                    // string makes Double.parseDouble throw NumberFormatException, and the row
                    // then fails to bind. Above 5.17 shows the red up arrow and below 2.8 the red
                    // down arrow. For example, "6.0" gets the up arrow, "2.5" the down arrow, and
                    // "4.0" leaves the arrow as the layout defines it; both tests can never hold
                    // at once.
                    if(!StringUtils.isEmpty(node.getFvalue1())) {
                        if (Double.parseDouble(node.getFvalue1()) > 5.17) {
                            viewHolder.iv_value1.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value1.setVisibility(View.VISIBLE);
                        }
                        if (Double.parseDouble(node.getFvalue1()) < 2.8) {
                            viewHolder.iv_value1.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value1.setVisibility(View.VISIBLE);
                        }
                    }
                    // Same pattern with bounds 0.56 and 1.7: "1.8" shows the up arrow and "0.5"
                    // the down arrow.
                    if(!StringUtils.isEmpty(node.getFvalue2())) {
                        if (Double.parseDouble(node.getFvalue2()) > 1.7) {
                            viewHolder.iv_value2.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value2.setVisibility(View.VISIBLE);

                        }
                        if (Double.parseDouble(node.getFvalue2()) < 0.56) {
                            viewHolder.iv_value2.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value2.setVisibility(View.VISIBLE);
                        }
                    }
                    // The bounds for the third value are 0 and 3.1, so the down arrow appears only
                    // for a negative reading.
                    if(!StringUtils.isEmpty(node.getFvalue3())) {
                        if (Double.parseDouble(node.getFvalue3()) > 3.1) {
                            viewHolder.iv_value3.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value3.setVisibility(View.VISIBLE);
                        }
                        if (Double.parseDouble(node.getFvalue3()) < 0) {
                            viewHolder.iv_value3.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value3.setVisibility(View.VISIBLE);
                        }
                    }
                    if(!StringUtils.isEmpty(node.getFvalue5())) {
                        // A user sex field equal to "1" uses bounds 0.96 to 1.15; any other value,
                        // including null, uses 0.9 to 1.55. For example, 1.2 gets the up arrow
                        // under the first pair but no arrow under the second.
                        if("1".equals(SqlManagerLoginUserInfo.getLoginUserInfo().getFsex())){
                            if (Double.parseDouble(node.getFvalue5()) > 1.15) {
                                viewHolder.iv_value4.setImageResource(R.mipmap.ic_arrow_up_red);
                                viewHolder.iv_value4.setVisibility(View.VISIBLE);
                            }
                            if (Double.parseDouble(node.getFvalue5()) < 0.96) {
                                viewHolder.iv_value4.setImageResource(R.mipmap.ic_arrow_down_red);
                                viewHolder.iv_value4.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (Double.parseDouble(node.getFvalue5()) > 1.55) {
                                viewHolder.iv_value4.setImageResource(R.mipmap.ic_arrow_up_red);
                                viewHolder.iv_value4.setVisibility(View.VISIBLE);
                            }
                            if (Double.parseDouble(node.getFvalue5()) < 0.9) {
                                viewHolder.iv_value4.setImageResource(R.mipmap.ic_arrow_down_red);
                                viewHolder.iv_value4.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Flag "1" shows the yellow alarm and "2" the red one; any other value leaves
                    // the icon as laid out.
                    if (!StringUtils.isTrimEmpty(node.getFflag())&&"1".equals(node.getFflag())) {
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_yellow);
                    }else if (!StringUtils.isTrimEmpty(node.getFflag())&&"2".equals(node.getFflag())){
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setImageResource(R.mipmap.alarm_red);
                    }
                    // Entry type "1" reveals the type label; otherwise the label keeps its layout
                    // visibility.
                    if (!StringUtils.isTrimEmpty(node.getFinType())&&"1".equals(node.getFinType())){
                        viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                    }

                    // For data that is not the user's own, the delete column is hidden and the
                    // row's weight sum is set to 5 for the columns that remain.
                    if(!is_oneself){
                        viewHolder.layout_monitor_item.setWeightSum(5);
                        viewHolder.layout_item_delete.setVisibility(View.GONE);
                    }

                    // The listener field is read at click time, so a listener set after the row is
                    // bound is still used; node and position are captured from this bind.
                    viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(deleteClickListener!=null){
                                deleteClickListener.OnDeleteClickListener(v,node,position);
                            }
                        }
                    });
                    // A node whose delete field is "1" hides the delete button and shows the state
                    // label in its place.
                    if("1".equals(node.getFisDel())){
                        viewHolder.btn_delete.setVisibility(View.GONE);
                        viewHolder.tv_state.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        return convertView;
    }

    class ViewHolder {
        LinearLayout layout_monitor_item;
        TextView tv_time;
        TextView tv_state;
        TextView tv_value1;
        TextView tv_value2;
        TextView tv_value3;
        TextView tv_value4;
        ImageView iv_value1;
        ImageView iv_value2;
        ImageView iv_value3;
        ImageView iv_value4;
        ImageView iv_warning;
        TextView tv_in_type;
        LinearLayout layout_item_delete;
        Button btn_delete;

    }

    @Override
    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}
