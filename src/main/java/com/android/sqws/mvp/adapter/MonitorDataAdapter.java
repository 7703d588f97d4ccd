/*
 * Binds a list of MonitorDataBean items to RecyclerView rows, showing each item's Ftype name in
 * one text view. Row taps go to an optional OnItemClickListener as the row's position. The owner
 * passes the list in the constructor and may register the listener at any time. The click handler
 * reads the listener field only when tapped, so a listener set after binding still receives taps.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.MonitorDataBean;

import java.util.List;

public class MonitorDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MonitorDataBean> mDatas; //数据集合
    private Context mContext;

    public MonitorDataAdapter(Context mContext, List<MonitorDataBean> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //LayoutInflater.from指定写法
        View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_monitor_data, parent, false);
        //创建ViewHodler，返回每一项的布局
        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder instances.
        final MyViewHolder holder = ((MyViewHolder) viewholder);
        //设置标题
        holder.tv_type_name.setText(mDatas.get(position).getFtypeName());
        // holder设置监听
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called are dropped. The position
                // reported is the one captured when this row was last bound.
                if (listener != null)
                    listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        if (mDatas == null)
            return 0;
        return mDatas.size();
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout_item;
        TextView tv_type_name;

        public MyViewHolder(View view) {
            super(view);
            layout_item = view.findViewById(R.id.layout_item);
            tv_type_name = view.findViewById(R.id.tv_type_name);
        }
    }
}
