/*
 * Builds the rows of the phone contact list from LinkmanBean items held in the base adapter's
 * list. It reuses recycled row views and shows each contact's photo, display name and number.
 */
package com.android.sqws.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.LinkmanBean;

import java.util.List;

/**
 * 手机通讯录联系人列表：头像、姓名、号码
 */
public class LinkmanAdapter extends ListDataAdapter<LinkmanBean> {

	public LinkmanAdapter(Context context, List<LinkmanBean> list) {
		super(context);
		// Items are copied into the base list; a null list gives an empty adapter.
		if (list != null) {
			this.list.addAll(list);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.linkman_item, parent, false);
		}
		LinkmanBean linkman = list.get(position);
		ImageView photo = convertView.findViewById(R.id.linkman_photo);
		// The fallback avatar is set explicitly so that a recycled row never keeps the previous
		// contact's photo.
		if (linkman.getPhoto() != null) {
			photo.setImageBitmap(linkman.getPhoto());
		} else {
			photo.setImageResource(R.drawable.icon_touxiang_persion_gray);
		}
		((TextView) convertView.findViewById(R.id.linkman_name)).setText(linkman.getDisplayName());
		((TextView) convertView.findViewById(R.id.linkman_phone)).setText(linkman.getPhone());
		return convertView;
	}
}
