/*
 * Displays a patient's or relative's basic profile from the PatientBean in its arguments, with no
 * network request. newInstance stores the bean under the same key that onCreateView reads back, so
 * both must change together.
 */
package com.android.sqws.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.PatientBean;

/**
 * 患者/亲友的基本资料
 */
public class PatientInfoFragment extends Fragment {

    public static PatientInfoFragment newInstance(PatientBean myPatientBean) {
        PatientInfoFragment fragment = new PatientInfoFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView, or the bean comes back null and nothing
        // is filled.
        bundle.putSerializable("myPatientBean", myPatientBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_patient_info, container, false);
        PatientBean patient = (PatientBean) getArguments().getSerializable("myPatientBean");
        // With no bean, every field keeps its layout text. Height and weight get their unit
        // suffixes only when a bean is present.
        if (patient != null) {
            ((TextView) view.findViewById(R.id.patient_name)).setText(patient.getFNAME());
            ((TextView) view.findViewById(R.id.patient_sex)).setText(patient.getFSEX());
            ((TextView) view.findViewById(R.id.patient_birth)).setText(patient.getFBDATE());
            ((TextView) view.findViewById(R.id.patient_height)).setText(patient.getFHEIGHT() + "厘米");
            ((TextView) view.findViewById(R.id.patient_weight)).setText(patient.getFWEIGHT() + "公斤");
            ((TextView) view.findViewById(R.id.patient_idcard)).setText(patient.getFIDCD());
        }
        return view;
    }
}
