/*
 * Single-choice list for a drop-down filter menu. setCheckItem stores the chosen position and
 * redraws. getView then gives that row the selected text colour and background, and every other
 * row the unselected colour on white. Rows are reused through a holder kept in the view's tag.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqws.R;

import java.util.List;

/**
 * 下拉筛选菜单的单选列表，选中项文字高亮
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first entry is highlighted before any choice; a position outside the
     * list, such as -1, highlights no row.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 标记选中项并刷新
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated once, then reused through the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_text = convertView.findViewById(R.id.tv_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_text.setText(list.get(position));
        // Both branches set colour and background because a reused row still carries the previous
        // row's state.
        if (position == checkItemPosition) {
            viewHolder.tv_text.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
            viewHolder.tv_text.setBackgroundResource(R.color.check_bg);
        } else {
            viewHolder.tv_text.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            viewHolder.tv_text.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_text;
    }
}
