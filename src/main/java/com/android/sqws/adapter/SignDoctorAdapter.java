package com.android.sqws.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.sdk.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约医生列表：头像、姓名、职称、医院和科室
 */
public class SignDoctorAdapter extends BaseAdapter {

	private final List<MyDoctorBean> list = new ArrayList<MyDoctorBean>();
	private final Context context;

	public SignDoctorAdapter(Context context) {
		this.context = context;
	}

	/**
	 * isClear 为 true 时替换原有数据，否则追加，然后刷新
	 */
	public void setDataForLoader(List<MyDoctorBean> list, boolean isClear) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.sign_doctor_item, parent, false);
		}
		MyDoctorBean doctor = list.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.sign_doctor_icon);
		icon.setImageResource(R.drawable.icon_touxiang_persion_gray);
		PicassoUtils.load(context, doctor.getFICON(), icon);
		((TextView) convertView.findViewById(R.id.sign_doctor_name)).setText(doctor.getFNAME());
		((TextView) convertView.findViewById(R.id.sign_doctor_title)).setText(doctor.getFTITLE());
		String org = doctor.getFORG() == null ? "" : doctor.getFORG();
		if (doctor.getFOFFI_NAME() != null) {
			org = org + " " + doctor.getFOFFI_NAME();
		}
		((TextView) convertView.findViewById(R.id.sign_doctor_org)).setText(org);
		return convertView;
	}
}
