/*
 * Lists membership cards, showing each card's image, number, holder name, balance and points. The
 * adapter copies incoming items into its own list. onListDataChange replaces or appends to that
 * list and refreshes the rows. Card images load through ImageLoader using one Glide RequestManager
 * that is created on first use and bound to the application instance.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.Mlzh.MembershipCard;
import com.android.sqws.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡列表：卡面、卡号、姓名、余额和积分
 */
public class MembershipAdapter extends BaseAdapter {

    /**
     * The adapter's own list, never null; the list passed in is copied into it, so later changes
     * to the caller's list are not seen here.
     */
    private List<MembershipCard> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private RequestManager mImgLoader;

    public MembershipAdapter(Context context, List<MembershipCard> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list starts the adapter empty.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Created on first call and then reused; synchronized so callers on different threads get the
     * same instance. Binding to the application means the loader is not paused with an activity.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }

    /**
     * 数据更新
     *
     * @param data        数据
     * @param setListData true：重新设置新数据 false:数据在后面追加
     */
    public void onListDataChange(List<MembershipCard> data, boolean setListData) {
        // With 10 cards shown, passing 5 with true leaves 5, while false leaves 15.
        if (setListData) {
            list.clear();
        }
        // The refresh still runs for null data, so onListDataChange(null, true) empties the list.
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_membership_card, parent, false);
            holder = new ViewHolder();
            holder.iv_card = convertView.findViewById(R.id.iv_card);
            holder.tv_card_no = convertView.findViewById(R.id.tv_card_no);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_balance = convertView.findViewById(R.id.tv_balance);
            holder.tv_points = convertView.findViewById(R.id.tv_points);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MembershipCard card = list.get(position);
        ImageLoader.loadImage(getImgLoader(), holder.iv_card, card.getHykImageLink(), R.mipmap.icon_load_image);
        // A missing card number fills the label with an empty string, and a missing balance or
        // points fills it with "0", so the template is always given a value.
        holder.tv_card_no.setText(context.getString(R.string.membership_label_card_no, card.getHykh() == null ? "" : card.getHykh()));
        holder.tv_name.setText(card.getXm());
        holder.tv_balance.setText(context.getString(R.string.membership_label_balance, card.getHyje() == null ? "0" : card.getHyje()));
        holder.tv_points.setText(context.getString(R.string.membership_label_points, card.getJf() == null ? "0" : card.getJf()));
        return convertView;
    }

    class ViewHolder {
        ImageView iv_card;
        TextView tv_card_no;
        TextView tv_name;
        TextView tv_balance;
        TextView tv_points;
    }
}
