/*
 * Shows a doctor's patient reviews in a ListView, one row per review with name, date and content.
 * The adapter keeps its own copy of the reviews. onListDataChange replaces or extends that copy
 * before asking the list to redraw, and getView fills recycled rows from it.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.DoctorInfoBean.UserCommentResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生详情页的患者评价列表
 */
public class CommentAdapter extends BaseAdapter {

    private List<UserCommentResultModel> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public CommentAdapter(List<UserCommentResultModel> list, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            // addAll copies the elements into this adapter's list, so later changes to the
            // caller's list are not seen. A null list leaves it empty.
            this.list.addAll(list);
        }
    }

    /**
     * 数据更新
     *
     * @param data        数据
     * @param setListData true：重新设置新数据 false:数据在后面追加
     */
    public void onListDataChange(List<UserCommentResultModel> data, boolean setListData) {
        // Clearing happens before the null check, so passing null with setListData true empties
        // the list.
        if (setListData) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, then kept in the tag. Recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserCommentResultModel obj = list.get(position);
        holder.tv_name.setText(obj.getFname());
        // Every field is set on each bind so a recycled row never keeps the previous review's
        // text. A missing date shows blank, and missing content shows the no_message string.
        holder.tv_date.setText(obj.getFdate() == null ? "" : obj.getFdate());
        holder.tv_content.setText(obj.getFcontent() == null ? context.getString(R.string.no_message) : obj.getFcontent());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_content;
    }
}
