/*
 * Builds the rows of the signed doctors list. Each row shows the doctor's icon, loaded through
 * PicassoUtils over a default avatar, along with the name, the title, and the hospital joined with
 * the department.
 */
package com.android.sqws.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.sdk.PicassoUtils;

/**
 * 签约医生列表：头像、姓名、职称、医院和科室
 */
public class SignDoctorAdapter extends ListDataAdapter<MyDoctorBean> {

	public SignDoctorAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sign_doctor_item, parent, false);
		}
		MyDoctorBean doctor = list.get(position);
		ImageView icon = convertView.findViewById(R.id.sign_doctor_icon);
		// Resets to the default avatar first, so a recycled row doesn't show the previous doctor's
		// icon before the new one loads.
		icon.setImageResource(R.drawable.icon_touxiang_persion_gray);
		PicassoUtils.load(context, doctor.getFICON(), icon);
		((TextView) convertView.findViewById(R.id.sign_doctor_name)).setText(doctor.getFNAME());
		((TextView) convertView.findViewById(R.id.sign_doctor_title)).setText(doctor.getFTITLE());
		// Example: org "City Hospital" and department "Cardiology" give "City Hospital
		// Cardiology". A null department leaves just the org, and a null org gives " Cardiology"
		// with a leading space.
		String org = doctor.getFORG() == null ? "" : doctor.getFORG();
		if (doctor.getFOFFI_NAME() != null) {
			org = org + " " + doctor.getFOFFI_NAME();
		}
		((TextView) convertView.findViewById(R.id.sign_doctor_org)).setText(org);
		return convertView;
	}
}
