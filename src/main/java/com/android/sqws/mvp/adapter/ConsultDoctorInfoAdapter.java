/*
 * Lists doctors in a ListView with avatar, name, title, department, motto, consultation count and
 * price. Rows come from the adapter's own list, which the constructor fills and onListDataChange
 * changes, and getView binds each recycled row from it. Avatars load through one Glide request
 * manager that getImgLoader creates on first use.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 医生库/签约医生列表：头像、姓名、职称、科室、简介、咨询次数与价格
 */
public class ConsultDoctorInfoAdapter extends BaseAdapter {

    private List<ReturnDoctorInfo> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private RequestManager mImgLoader;

    public ConsultDoctorInfoAdapter(Context context) {
        this(null, context);
    }

    /**
     * The list is copied into the adapter's own list. A null list, as the one-argument constructor
     * passes, starts it empty.
     */
    public ConsultDoctorInfoAdapter(List<ReturnDoctorInfo> list, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * 获取图像加载器
     *
     * @return 图像加载器
     */
    public synchronized RequestManager getImgLoader() {
        // Built lazily from the application instance rather than a row's context, so image
        // requests follow the application's lifecycle. synchronized keeps two callers from each
        // creating one.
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
    public void onListDataChange(List<ReturnDoctorInfo> data, boolean setListData) {
        // With setListData true the old rows are dropped even if data is null, which leaves an
        // empty list.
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_consult_doctor_info, parent, false);
            holder = new ViewHolder();
            holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_office = convertView.findViewById(R.id.tv_office);
            holder.tv_motto = convertView.findViewById(R.id.tv_motto);
            holder.tv_consult_count = convertView.findViewById(R.id.tv_consult_count);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReturnDoctorInfo obj = list.get(position);
        ImageLoader.loadImage(getImgLoader(), holder.iv_avatar, obj.getFavatar(), R.mipmap.avater_user_d);
        holder.tv_name.setText(obj.getFname());
        // 名称为空时显示编码
        holder.tv_title.setText(obj.getFtitleName() == null ? obj.getFtitle() : obj.getFtitleName());
        // As with the title, the department falls back to the raw office value when its name is
        // null.
        holder.tv_office.setText(obj.getFoffiName() == null ? obj.getFoffi() : obj.getFoffiName());
        holder.tv_motto.setText(obj.getFmotto() == null ? "" : obj.getFmotto());
        // A null count is shown as 0 by formatting it into the doctor_label_consult_count string.
        holder.tv_consult_count.setText(context.getString(R.string.doctor_label_consult_count,
                obj.getFconsultCount() == null ? 0 : obj.getFconsultCount()));
        // Visibility is set in both branches because a recycled row may have had its price hidden
        // or shown for another doctor.
        if (obj.getFconsultPrice() == null) {
            holder.tv_price.setVisibility(View.GONE);
        } else {
            holder.tv_price.setVisibility(View.VISIBLE);
            // toPlainString writes the price without exponent notation, so 1E+2 is shown as 100.
            holder.tv_price.setText(context.getString(R.string.doctor_label_consult_price, obj.getFconsultPrice().toPlainString()));
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_title;
        TextView tv_office;
        TextView tv_motto;
        TextView tv_consult_count;
        TextView tv_price;
    }
}
