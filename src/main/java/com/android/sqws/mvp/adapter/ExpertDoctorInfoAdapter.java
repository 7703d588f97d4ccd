/*
 * Lists expert doctors in a ListView, each row with avatar, name, title, department, motto and an
 * add button. Rows come only from the list given to the constructor, copied into the adapter's own
 * list, and getView binds each recycled row from it. A click on a row's button is passed, with
 * that row's position and doctor, to the listener set through setOnAddClickListener.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家列表：每行带一个预约按钮，点击回调该行的专家
 */
public class ExpertDoctorInfoAdapter extends BaseAdapter {

    private List<ReturnDoctorInfo> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private RequestManager mImgLoader;
    private OnAddClickListener onAddClickListener;

    public ExpertDoctorInfoAdapter(Context context) {
        this(null, context);
    }

    /**
     * A null list, as the one-argument constructor passes, leaves the adapter empty. addAll copies
     * the elements, so later changes to the caller's list do not show here.
     */
    public ExpertDoctorInfoAdapter(List<ReturnDoctorInfo> list, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Created on first call from the application instance, so one application-scoped Glide request
     * manager serves every row. synchronized stops two callers from each creating one.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }

    /**
     * Clicks read this field when they happen, so a listener set after rows are shown still
     * receives them.
     */
    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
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
            convertView = inflater.inflate(R.layout.item_expert_doctor_info, parent, false);
            holder = new ViewHolder();
            holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_office = convertView.findViewById(R.id.tv_office);
            holder.tv_motto = convertView.findViewById(R.id.tv_motto);
            holder.btn_add = convertView.findViewById(R.id.btn_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReturnDoctorInfo obj = list.get(position);
        ImageLoader.loadImage(getImgLoader(), holder.iv_avatar, obj.getFavatar(), R.mipmap.avater_user_d);
        holder.tv_name.setText(obj.getFname());
        // A null title or department name falls back to the raw title or office value, and a null
        // motto shows blank.
        holder.tv_title.setText(obj.getFtitleName() == null ? obj.getFtitle() : obj.getFtitleName());
        holder.tv_office.setText(obj.getFoffiName() == null ? obj.getFoffi() : obj.getFoffiName());
        holder.tv_motto.setText(obj.getFmotto() == null ? "" : obj.getFmotto());
        // 每次绑定都重设监听，复用的行回调的是它当前显示的专家
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the click is ignored.
                if (onAddClickListener != null) {
                    onAddClickListener.onItemClick(position, obj);
                }
            }
        });
        return convertView;
    }

    public interface OnAddClickListener {
        void onItemClick(int postion, ReturnDoctorInfo expert_info);
    }

    class ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_title;
        TextView tv_office;
        TextView tv_motto;
        Button btn_add;
    }
}
