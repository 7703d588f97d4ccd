/*
 * Shows friend and family requests in a ListView and lets the user agree to or refuse pending
 * ones. For each row, getView reads the state and validity fields to decide whether to show the
 * operate buttons or a status text, which getStateText picks. It forwards button clicks, with the
 * record and position, to the listeners set through setAgreeClickListener and
 * setRefuseClickListener. The rows are the adapter's own copy, which onListDataChange replaces or
 * extends.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqws.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友/家人申请记录：处理中且有效的申请显示同意、拒绝按钮，其余显示处理状态
 */
public class FriendRequestRecordAdapter extends BaseAdapter {

    private List<ApplyRecordModel> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Both listeners are optional and independent, so either can be left unset.
     */
    private AgreeClickListener agreeClickListener;
    private RefuseClickListener refuseClickListener;

    public FriendRequestRecordAdapter(List<ApplyRecordModel> list, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            // The elements are copied into the adapter's own list, and null leaves it empty.
            this.list.addAll(list);
        }
    }

    /**
     * 数据更新
     *
     * @param data        数据
     * @param setListData true：重新设置新数据 false:数据在后面追加
     */
    public void onListDataChange(List<ApplyRecordModel> data, boolean setListData) {
        // Clearing comes first, so null data with setListData true leaves no rows.
        if (setListData) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setAgreeClickListener(AgreeClickListener agreeClickListener) {
        this.agreeClickListener = agreeClickListener;
    }

    public void setRefuseClickListener(RefuseClickListener refuseClickListener) {
        this.refuseClickListener = refuseClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friend_request_record, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_message = convertView.findViewById(R.id.tv_message);
            holder.layout_operate = convertView.findViewById(R.id.layout_operate);
            holder.btn_agree = convertView.findViewById(R.id.btn_agree);
            holder.btn_refuse = convertView.findViewById(R.id.btn_refuse);
            holder.tv_state = convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApplyRecordModel obj = list.get(position);
        holder.tv_name.setText(obj.getFname());
        // A missing send time shows blank instead of being passed to DateUtil.
        holder.tv_date.setText(obj.getFsendTime() == null ? "" : DateUtil.sFormatNowDate(obj.getFsendTime()));
        holder.tv_message.setText(obj.getFmessage() == null ? context.getString(R.string.no_message) : obj.getFmessage());

        // Only a PROCESSING record whose valid flag is "1" gets buttons. A PROCESSING record with
        // flag "0" shows getStateText's result instead. Both branches set both views because rows
        // are recycled.
        if ("PROCESSING".equals(obj.getFstate()) && "1".equals(obj.getFvalid())) {
            holder.layout_operate.setVisibility(View.VISIBLE);
            holder.tv_state.setVisibility(View.GONE);
        } else {
            holder.layout_operate.setVisibility(View.GONE);
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setText(getStateText(obj));
        }
        // Listeners are set on every bind so a recycled row's buttons report the record and
        // position it shows now. Null listeners make the clicks do nothing.
        holder.btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeClickListener != null) {
                    agreeClickListener.OnAgreeClickListener(v, obj, position);
                }
            }
        });
        holder.btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuseClickListener != null) {
                    refuseClickListener.OnRefuseClickListener(v, obj, position);
                }
            }
        });
        return convertView;
    }

    /**
     * 处理状态文字；无效的记录显示为失效
     */
    private int getStateText(ApplyRecordModel obj) {
        // Validity is checked before state, so an invalid record shows dealing_state2 whatever its
        // state is.
        if (!"1".equals(obj.getFvalid())) {
            return R.string.dealing_state2;
        }
        if ("CLOSED".equals(obj.getFstate())) {//关闭
            return R.string.dealing_state1;
        } else if ("OVERDUE".equals(obj.getFstate())) {//过期
            return R.string.dealing_state3;
        } else if ("AGREE".equals(obj.getFstate())) {//同意
            return R.string.dealing_state5;
        } else if ("REFUSE".equals(obj.getFstate())) {//拒绝
            return R.string.dealing_state6;
        }
        // Any state not named above also falls back to dealing_state2.
        return R.string.dealing_state2;
    }

    /**
     * Each callback gets the clicked button, the record and its row position.
     */
    public interface AgreeClickListener {
        void OnAgreeClickListener(View v, ApplyRecordModel model, int position);
    }

    public interface RefuseClickListener {
        void OnRefuseClickListener(View v, ApplyRecordModel model, int position);
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_message;
        LinearLayout layout_operate;
        Button btn_agree;
        Button btn_refuse;
        TextView tv_state;
    }
}
