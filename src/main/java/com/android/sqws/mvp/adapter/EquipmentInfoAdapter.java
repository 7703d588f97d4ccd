/*
 * Lists device types in a RecyclerView with icon, name and a bound or unbound label.
 * onListDataChange supplies the list. Each bind looks up the saved login record and passes it,
 * with the row's type, to getBoundCode, which returns the device code stored for that type. A
 * missing login record, an unknown type or a blank code all show the row as unbound.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.EquipmentBean;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备类型列表：图标、名称，以及本地登录记录里该类型是否已绑定
 */
public class EquipmentInfoAdapter extends RecyclerView.Adapter<EquipmentInfoAdapter.RecyclerHolder> {

    private List<EquipmentBean> mData = new ArrayList<>();
    private Context mContext;

    public EquipmentInfoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 数据更新
     *
     * @param data        数据
     * @param setListData true：重新设置新数据 false:数据在后面追加
     */
    public void onListDataChange(List<EquipmentBean> data, boolean setListData) {
        // Clearing comes before the null check, so null data with setListData true empties the
        // list.
        if (setListData) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public EquipmentBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_equipment_info, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        EquipmentBean obj = mData.get(position);
        // getIcon is used directly as a drawable resource id.
        holder.iv_icon.setImageResource(obj.getIcon());
        holder.tv_name.setText(obj.getFname());
        // 绑定状态每次绑定时从保存的登录记录读取，刷新设备列表后 notifyDataSetChanged 即可更新
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        String code = loginUserInfo == null ? null : getBoundCode(loginUserInfo, obj.getFtype());
        // isTrimEmpty treats null, empty and whitespace-only codes alike, so " " counts as
        // unbound.
        if (StringUtils.isTrimEmpty(code)) {
            holder.tv_state.setText(R.string.device_label_unbound);
            // Text colour is set in both branches because a recycled holder may still carry the
            // other state's colour.
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.service_disable));
        } else {
            holder.tv_state.setText(R.string.device_label_bound);
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        }
    }

    /**
     * 各设备类型在登录记录中保存的设备编号（与设备列表页点击时取的字段相同）
     */
    private static String getBoundCode(LoginUserInfo info, String ftype) {
        // Each comparison calls equals on the constant, so a null ftype matches no branch and
        // returns null instead of throwing.
        if ("05".equals(ftype)) {
            return info.getBle_wrist_mac();
        } else if ("04".equals(ftype)) {
            return info.getEqu_xty();
        } else if ("03".equals(ftype)) {
            return info.getEqu_xyj();
        } else if ("02".equals(ftype)) {
            return info.getEqu_ytj();
        } else if ("07".equals(ftype)) {
            return info.getEqu_dgnytj();
        } else if ("06".equals(ftype)) {
            return info.getBle_equ_xtnsy_mac();
        } else if ("08".equals(ftype)) {
            return info.getBle_equ_xlxd_mac();
        } else if ("09".equals(ftype)) {
            return info.getBle_watch_mac();
        } else if ("10".equals(ftype)) {
            return info.getNb_tzc();
        }
        // A type not listed above has no stored code and is shown as unbound.
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_state;

        private RecyclerHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
