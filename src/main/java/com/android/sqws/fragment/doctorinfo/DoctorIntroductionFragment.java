/*
 * Shows two doctor text fields that newInstance passes in through the arguments bundle, so they
 * survive fragment recreation.
 */
package com.android.sqws.fragment.doctorinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 医生详情页下方的医生简介与擅长疾病（医生账号不用于显示）
 */
public class DoctorIntroductionFragment extends Fragment {

	public static DoctorIntroductionFragment newInstance(String fbrief, String fexpertDisease, String faccount) {
		DoctorIntroductionFragment fragment = new DoctorIntroductionFragment();
		Bundle bundle = new Bundle();
		// These keys must match the getString keys read in onCreateView. A null value leaves the
		// matching TextView empty.
		bundle.putString("fbrief", fbrief);
		bundle.putString("fexpertDisease", fexpertDisease);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.doctor_introduction, container, false);
		((TextView) view.findViewById(R.id.tv_brief)).setText(getArguments().getString("fbrief"));
		((TextView) view.findViewById(R.id.tv_expert)).setText(getArguments().getString("fexpertDisease"));
		return view;
	}
}
