package com.android.sqws.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.LinkmanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录联系人列表：头像、姓名、号码
 */
public class LinkmanAdapter extends BaseAdapter {

	private final List<LinkmanBean> list = new ArrayList<LinkmanBean>();
	private final Context context;

	public LinkmanAdapter(Context context, List<LinkmanBean> list) {
		this.context = context;
		if (list != null) {
			this.list.addAll(list);
		}
	}

	/**
	 * isClear 为 true 时替换原有数据，否则追加，然后刷新
	 */
	public void setDataForLoader(List<LinkmanBean> list, boolean isClear) {
		if (isClear)
			this.list.clear();
		this.list.addAll(list);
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.linkman_item, parent, false);
		}
		LinkmanBean linkman = list.get(position);
		ImageView photo = (ImageView) convertView.findViewById(R.id.linkman_photo);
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
