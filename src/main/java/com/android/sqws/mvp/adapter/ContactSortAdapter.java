/*
 * Shows contacts in a RecyclerView grouped by initial letter, with a letter header on the first
 * row of each group. initData copies the caller's list into the adapter's own list, and
 * onBindViewHolder binds the name, avatar and header. Header visibility comes from compareSection,
 * which compares the first character of getLetter with the previous row's, so equal letters must
 * be adjacent. getPositionForSection maps a character code back to the first row of that group.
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

public class ContactSortAdapter extends RecyclerView.Adapter<ContactSortAdapter.RecyclerHolder> {
    /**
     * The adapter's own list, created at construction and refilled in place by initData.
     */
    private List<ContactBean> mData = new ArrayList<>();
    private Context mContext;
    private RequestManager mImgLoader;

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

    public ContactSortAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null argument is ignored and the current rows are kept. Otherwise the rows are copied, so
     * later changes to the caller's list do not reach the adapter.
     */
    public void initData(List<ContactBean> mData) {
        if (mData != null) {
            this.mData.clear();
            this.mData.addAll(mData);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact_sort, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        ContactBean obj = mData.get(position);
        holder.name.setText(obj.getName());
        // The contact id is stored on the row view for click handling to read.
        holder.itemView.setTag(mData.get(position).getId());
        ImageLoader.loadImage(getImgLoader(), holder.img, obj.getAvatar(), R.mipmap.avater_user_p);
        // The header shows when the row starts a group. For example, letters A, A, B show headers
        // on rows 0 and 2 only.
        if (!compareSection(position)) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(obj.getLetter());
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    public ContactBean getItem(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * Returns true when the row has the same first-character code as the previous row; row 0
     * always returns false.
     */
    public boolean compareSection(int position) {
        if (position == 0) {
            return false;
        }
        int type = getSectionForPosition(position);
        int beforeType = getSectionForPosition(position - 1);
        if (type == beforeType) {
            return true;
        } else {
            return false;
        }
    }


    class RecyclerHolder extends RecyclerView.ViewHolder {
        CircleImageView img;
        TextView name, tv_letter;

        private RecyclerHolder(View itemView) {
            super(itemView);
            tv_letter = itemView.findViewById(R.id.tv_letter);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    //根据列表的位置来获取当前位置所对于的首字母
    public int getSectionForPosition(int position) {
        // The letter must be non-null and non-empty, or reading chars[0] fails.
        char[] chars = mData.get(position).getLetter()
                .toCharArray();

        // The cast keeps only the low 8 bits of the char. 'A' stays 65, but characters above 127
        // come out negative.
        return (byte) chars[0];

    }

    //根据首字母来定位第一个首字母相同的位置
    public int getPositionForSection(int section) {
        // Linear scan returning the first match, or -1 if none. The letter is uppercased before
        // comparing, so section should be an uppercase code.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetter();
            String firstChar = sortStr.toUpperCase();
            int firstCharInt = (byte) firstChar.toCharArray()[0];
            if (firstCharInt == section) {
                return i;
            }
        }
        return -1;
    }
}
