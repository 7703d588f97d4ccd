/*
 * Binds MonitorAiDataBean items to rows showing a name and an icon. A click on a row passes the
 * row's position to the listener set through setOnItemClickListener. The data list is held as
 * given, and this class has no method to change it.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorAiDataBean;

import java.util.List;

/**
 * 智能监测指标：每行一个图标和指标名称，整行可点击
 */
public class MonitorAiDataAdapter extends RecyclerView.Adapter<MonitorAiDataAdapter.MyViewHolder> {
    /**
     * Held by reference; null is treated as an empty list.
     */
    private List<MonitorAiDataBean> mDatas; //数据集合
    private Context mContext;
    private OnItemClickListener listener;

    public MonitorAiDataAdapter(Context mContext, List<MonitorAiDataBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_monitor_ai_data, parent, false);
        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MonitorAiDataBean bean = mDatas.get(position);
        holder.tv_type_name.setText(bean.getFtypeName());
        // 0 means no icon resource; the call is skipped and the view keeps its current image.
        if (bean.getIconId() != 0) {
            holder.iv_icon.setImageResource(bean.getIconId());
        }
        // The position passed is the one this row was bound with; with no listener set, clicks do
        // nothing.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives an empty list instead of an exception.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        ImageView iv_icon;
        TextView tv_type_name;

        MyViewHolder(View view) {
            super(view);
            layout_item = view.findViewById(R.id.layout_item);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_type_name = view.findViewById(R.id.tv_type_name);
        }
    }
}
