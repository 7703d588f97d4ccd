/*
 * Builds the row views for a two-level expandable list of blood uric acid records, drawing each
 * node through getConvertView when the base ExpandRefreshHeaderListViewAdapter asks for it.
 * Level-1 nodes become header rows showing the node name. Level-2 nodes become detail rows with a
 * time, a value, an arrow when the value falls outside bounds picked by the logged-in user's sex,
 * a flag-based alarm icon, an entry-type label and a delete button. Delete clicks go to whatever
 * listener was last stored by setDeleteClickListener, and the is_oneself flag set at construction
 * decides whether the delete column is shown at all.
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

public class MonitorDataBloodUricAcidAdapter <UserRecBua> extends ExpandRefreshHeaderListViewAdapter<UserRecBua> {

    private List<UserRecBua> mList = new ArrayList<UserRecBua>();
    private DeleteClickListener deleteClickListener;

    /**
     * Fixed at construction; when false, every detail row drops its delete column and sets the
     * row's weight sum to 4.
     */
    private boolean is_oneself;
    public MonitorDataBloodUricAcidAdapter(ListView listView,Context context, List<UserRecBua> datas, int defaultExpandLevel, boolean is_oneself) throws IllegalAccessException {
        super(listView, context, datas, defaultExpandLevel);

        this.is_oneself=is_oneself;
        mList = datas;
    }

    @Override
    public void onListDataChange(List<UserRecBua> datas, int defaultExpandLevel) throws IllegalAccessException{
        super.onListDataChange(datas, defaultExpandLevel);
    }

    /**
     * A new holder is made for each detail row and used only while binding it; it is never stored
     * on the view as a tag, so it does not carry over between calls.
     */
    class ViewHolder {
        TextView tv_time, tv_value1, tv_state, tv_in_type;
        ImageView iv_value, iv_warning;
        Button btn_delete;
        LinearLayout layout_monitor_item;
        LinearLayout layout_item_delete;
    }
    /**
     * Every call for level 1 or 2 inflates a new layout and ignores the incoming convertView, so
     * each view starts from its layout defaults; any other level gets convertView back unchanged.
     */
    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup viewGroup) {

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
                convertView = mInflater.inflate(R.layout.list_item_blood_uric_acid, null);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                viewHolder.tv_value1 = convertView.findViewById(R.id.tv_value);
                viewHolder.iv_value = convertView.findViewById(R.id.iv_value);
                viewHolder.iv_warning = convertView.findViewById(R.id.iv_warning);
                viewHolder.tv_in_type = convertView.findViewById(R.id.tv_in_type);
                viewHolder.layout_monitor_item=convertView.findViewById(R.id.layout_monitor_item);
                viewHolder.layout_item_delete=convertView.findViewById(R.id.layout_item_delete);
                viewHolder.btn_delete = convertView.findViewById(R.id.btn_delete);
                viewHolder.tv_state=convertView.findViewById(R.id.tv_state);
                viewHolder.tv_time.setText(node.getName());
                viewHolder.tv_value1.setText(node.getFvalue1());
                // Once non-empty, Fvalue1 must parse as a double or parseDouble throws. The arrow
                // is only ever made visible here, so an in-range value leaves iv_value as the
                // layout sets it. Example: with Fsex "1", 450 is above 428 and gets the up arrow,
                // 150 is below 208 and gets the down arrow, and 300 gets neither.
                if (!StringUtils.isEmpty(node.getFvalue1())) {
                    // Any Fsex other than "1", including none at all, falls to the other branch
                    // with bounds 357 and 155.
                    if ("1".equals(SqlManagerLoginUserInfo.getLoginUserInfo().getFsex())){
                        //男
                        if (Double.parseDouble(node.getFvalue1()) > 428){
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                        if (Double.parseDouble(node.getFvalue1()) < 208){
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                    }else {
                        //女
                        if (Double.parseDouble(node.getFvalue1()) > 357){
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_up_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                        if (Double.parseDouble(node.getFvalue1()) < 155){
                            viewHolder.iv_value.setImageResource(R.mipmap.ic_arrow_down_red);
                            viewHolder.iv_value.setVisibility(View.VISIBLE);
                        }
                    }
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

                // Only an entry type of exactly "1" reveals the tv_in_type label.
                if (!StringUtils.isTrimEmpty(node.getFinType()) && "1".equals(node.getFinType())) {
                    viewHolder.tv_in_type.setVisibility(View.VISIBLE);
                }
                if (!is_oneself) {
                    viewHolder.layout_monitor_item.setWeightSum(4);
                    viewHolder.layout_item_delete.setVisibility(View.GONE);
                }
                // The listener field is read at click time, so a listener set after the rows exist
                // still gets the click, and with none set the click is dropped; node and position
                // are the values captured for this row.
                viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteClickListener!=null){
                            deleteClickListener.OnDeleteClickListener(view,node,position);
                        }
                    }
                });
                // A record whose Fis_del is "1" has its delete button hidden and the state text
                // shown instead; the click listener stays attached to the hidden button.
                if ("1".equals(node.getFisDel())){
                    viewHolder.btn_delete.setVisibility(View.GONE);
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }

    public void onDataChange(List<UserRecBua> datas) {

    }

    /**
     * Replacing the listener also affects rows already built, because their click handlers read
     * this field on each click.
     */
    @Override
    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener=deleteClickListener;
    }
}
