/*
 * Renders application records (ApplyRecordModel) as ListView rows showing an avatar, names, title,
 * office, send date, message text, a type badge and a state button. Callers feed data through
 * onListDataChange, which either replaces or extends the list and then asks the ListView to
 * redraw. getView builds each row by looking up the avatar URL in the local contact store by the
 * receiver value and loading it through one lazily created Glide RequestManager. Row styling is
 * layered in a fixed order: defaults first, then the type and state branches, then a validity
 * check that can grey out both.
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
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

// 问诊记录adapter
public class ConsultRecordAdapter extends BaseAdapter {
    /**
     * May be null until data arrives; getCount then reports 0 and getItem returns null, so getView
     * is never asked for a row.
     */
    private List<ApplyRecordModel> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * Created on first use by getImgLoader and then shared by every row.
     */
    private RequestManager mImgLoader;

    public ConsultRecordAdapter(List<ApplyRecordModel> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 获取图像加载器
     *
     * @return 图像加载器
     */
    public synchronized RequestManager getImgLoader() {
        // The synchronized check-then-create gives all callers the same instance. Binding to the
        // application instance ties Glide's request lifecycle to the application rather than to
        // any one screen.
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
    public void onListDataChange(List<ApplyRecordModel> data, boolean setListData) {
        // true swaps in the caller's list by reference, so the adapter then shares it. false
        // appends to the current list in place, which needs that list to be non-null, so the first
        // load should pass true.
        if (setListData) {
            this.list = data;
        } else {
            list.addAll(data);
        }
        // Makes the ListView re-query getCount and getView so the new or appended rows appear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and a fresh holder instead of reusing convertView. Any
        // property not set below therefore comes straight from the layout.
        ViewHolder viewHolder = new ViewHolder();
        convertView = inflater.inflate(R.layout.adapter_consult_record, null);
        viewHolder.tv_date = convertView.findViewById(R.id.tv_date);
        viewHolder.tv_user_account = convertView.findViewById(R.id.tv_user_account);
        viewHolder.tv_user_id = convertView.findViewById(R.id.tv_user_id);
        viewHolder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
        viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
        viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
        viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
        viewHolder.tv_office = convertView.findViewById(R.id.tv_office);
        viewHolder.tv_consult_text = convertView.findViewById(R.id.tv_consult_text);
        viewHolder.btn_focus = convertView.findViewById(R.id.btn_focus);
        convertView.setTag(viewHolder);
        ApplyRecordModel obj = list.get(position);

        // Default badge background. The type branches replace it, and the fallback branches switch
        // to a plain background colour.
        viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview));
        // 让mImgLoader去做头像
        String url = ContactSqlManager.queryURLByID(obj.getFreceiver());

        // The URL comes from ContactSqlManager keyed by getFreceiver. R.mipmap.avater_user_d is
        // passed as the default image argument.
        ImageLoader.loadImage(getImgLoader(), viewHolder.iv_avatar, url, R.mipmap.avater_user_d);

        viewHolder.tv_user_id.setText(obj.getFid());
        viewHolder.tv_user_account.setText(obj.getFreceiver());
        viewHolder.tv_name.setText(obj.getFname());
        // The display-name field wins when it is non-null. For example, a null FtitleName with
        // Ftitle "x" shows "x". The same rule applies to office on the next line.
        viewHolder.tv_title.setText(obj.getFtitleName() == null ? obj.getFtitle() : obj.getFtitleName());
        viewHolder.tv_office.setText(obj.getFoffiName() == null ? obj.getFoffi() : obj.getFoffiName());
        // A null send time shows an empty string instead of being passed to DateUtil.
        viewHolder.tv_date.setText(obj.getFsendTime() == null ? "" : DateUtil.sFormatNowDate(obj.getFsendTime()));
        // A null message shows the no_message string resource.
        viewHolder.tv_consult_text.setText(obj.getFmessage() == null ? context.getResources().getString(R.string.no_message) : obj.getFmessage());

        // The type code is compared as a string. Codes 3, 4 and 5 share the attention colour and
        // drawable and differ only in text. Code 6 uses the duty style. A null code or any other
        // code, such as "7", shows relation0 with the disabled colours.
        if (obj.getFapplyType() != null) {
            if ("1".equals(obj.getFapplyType())) {//来自1 签约
                viewHolder.tv_type.setText(context.getString(R.string.relation1));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.sign));
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_sign));
            } else if ("2".equals(obj.getFapplyType())) {//2 问诊
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_consult));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.consult));
                viewHolder.tv_type.setText(context.getString(R.string.relation2));
            } else if ("3".equals(obj.getFapplyType())) {//3 关注
                viewHolder.tv_type.setText(context.getString(R.string.relation31));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.attention));
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_attention));
            } else if ("4".equals(obj.getFapplyType())) {//4 预约
                viewHolder.tv_type.setText(context.getString(R.string.relation4));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.attention));
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_attention));
            } else if ("5".equals(obj.getFapplyType())) {//5 外联
                viewHolder.tv_type.setText(context.getString(R.string.relation5));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.attention));
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_attention));
            } else if ("6".equals(obj.getFapplyType())) {//6 义诊
                viewHolder.tv_type.setText(context.getString(R.string.relation6));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.duty));
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.shape_textview_duty));
            } else {
                viewHolder.tv_type.setText(context.getString(R.string.relation0));
                viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.service_disable));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.service_disable_bg));
            }
        } else {
            viewHolder.tv_type.setText(context.getString(R.string.relation0));
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.service_disable));
            viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.service_disable_bg));
        }
        // The button background is always reset to the disabled shape. Text colour is set only for
        // CLOSED, INVALID, OVERDUE and REFUSE, so PROCESSING and AGREE keep the layout's colour.
        // An unmatched state keeps the layout's text.
        viewHolder.btn_focus.setBackground(context.getResources().getDrawable(R.drawable.shape_button_disable));
        if (obj.getFstate() != null) {// 处理状态
            if ("CLOSED".equals(obj.getFstate())) {//"CLOSED"关闭  处理状态
                viewHolder.btn_focus.setText(R.string.dealing_state1);
                viewHolder.btn_focus.setTextColor(context.getResources().getColor(R.color.service_disable));
            } else if ("INVALID".equals(obj.getFstate())) {//"INVALID"失效  处理状态
                viewHolder.btn_focus.setText(R.string.dealing_state2);
                viewHolder.btn_focus.setTextColor(context.getResources().getColor(R.color.service_disable));
            } else if ("OVERDUE".equals(obj.getFstate())) {//"OVERDUE" 过期
                viewHolder.btn_focus.setText(R.string.dealing_state3);
                viewHolder.btn_focus.setTextColor(context.getResources().getColor(R.color.service_disable));
            } else if ("PROCESSING".equals(obj.getFstate())) {// "PROCESSING"处理中 状态
                viewHolder.btn_focus.setText(R.string.dealing_state4);
            } else if ("AGREE".equals(obj.getFstate())) {//"AGREE"同意   状态
                viewHolder.btn_focus.setText(R.string.dealing_state5);
            } else if ("REFUSE".equals(obj.getFstate())) {//"REFUSE"拒绝  状态
                viewHolder.btn_focus.setText(R.string.dealing_state6);
                viewHolder.btn_focus.setTextColor(context.getResources().getColor(R.color.service_disable));
            }
        }
        // Runs last so it overrides the type and state colours. Any Fvalid other than "1",
        // including null, greys both views. For example, type "1" with Fvalid "0" still reads
        // relation1 but in grey on service_disable_bg.
        if (obj.getFvalid() == null || !"1".equals(obj.getFvalid())) {
            // 无用  是 灰色
            viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.service_disable));
            viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.service_disable_bg));
            viewHolder.btn_focus.setTextColor(context.getResources().getColor(R.color.service_disable));
            viewHolder.btn_focus.setBackground(context.getResources().getDrawable(R.drawable.shape_button_disable));
        }
        return convertView;
    }

    /**
     * Holds the row's views. It is stored as the row tag, although getView always builds a new
     * one.
     */
    class ViewHolder {
        TextView tv_date;
        TextView tv_user_account;
        TextView tv_user_id;
        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_type;
        TextView tv_title;
        TextView tv_office;
        TextView tv_consult_text;
        Button btn_focus;
    }
}
