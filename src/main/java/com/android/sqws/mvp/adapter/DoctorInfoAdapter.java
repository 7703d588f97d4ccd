/*
 * Shows contacts in a RecyclerView grouped by the first character of each contact's letter.
 * initData swaps in a new list that must already be sorted by letter. onBindViewHolder compares a
 * row's section with the previous row's through getSectionForPosition, and getPositionForSection
 * maps a character code back to the first matching row.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的医生：按首字母分组的列表，每组第一行显示字母
 */
public class DoctorInfoAdapter extends RecyclerView.Adapter<DoctorInfoAdapter.RecyclerHolder> {

    private List<ContactBean> mData = new ArrayList<>();
    private Context mContext;
    private RequestManager mImgLoader;

    public DoctorInfoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取图像加载器
     *
     * @return 图像加载器
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }

    /**
     * 设置列表数据（已按首字母排序），null 时保持原数据
     */
    public void initData(List<ContactBean> data) {
        if (data != null) {
            this.mData.clear();
            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_info, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        ContactBean obj = mData.get(position);
        holder.tv_name.setText(obj.getName());
        ImageLoader.loadImage(getImgLoader(), holder.iv_avatar, obj.getAvatar(), R.mipmap.avater_user_d);
        // 每个字母分组的第一行显示字母
        if (position == 0 || getSectionForPosition(position) != getSectionForPosition(position - 1)) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(obj.getLetter());
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ContactBean getItem(int position) {
        return mData.get(position);
    }

    //根据列表的位置来获取当前位置所对于的首字母
    public int getSectionForPosition(int position) {
        // The first character is cast to byte, so a letter string of "B" gives 66. An empty letter
        // string makes charAt throw.
        return (byte) mData.get(position).getLetter().charAt(0);
    }

    //根据首字母来定位第一个首字母相同的位置，没有时返回 -1
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            // Letters are uppercased before the cast, so a row stored as "b" is found by section
            // 66, the code of B. The first matching row wins.
            String firstChar = mData.get(i).getLetter().toUpperCase();
            if ((byte) firstChar.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView tv_letter;
        CircleImageView iv_avatar;
        TextView tv_name;

        private RecyclerHolder(View itemView) {
            super(itemView);
            tv_letter = itemView.findViewById(R.id.tv_letter);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
