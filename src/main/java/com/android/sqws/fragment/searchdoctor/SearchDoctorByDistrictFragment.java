/*
 * Takes a hospital name and passes it to the result page through SearchDoctorResultFragment's
 * static fields, with the search mode set to 1. An empty or blank name is rejected with a toast.
 * Otherwise SingleFragmentActivity is opened with the action search_doctor_by_district_result.
 */
package com.android.sqws.fragment.searchdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.sqws.R;
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.widget.MsgTools;

/**
 * 按医院查找：医院名称，结果页按医院查找
 */
public class SearchDoctorByDistrictFragment extends Fragment {
    private EditText et_hospital;

    /**
     * Attaches an empty argument bundle; the page reads no arguments.
     */
    public static SearchDoctorByDistrictFragment newInstance() {
        SearchDoctorByDistrictFragment fragment = new SearchDoctorByDistrictFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_doctor_by_district, container, false);
        et_hospital = view.findViewById(R.id.district_hospital);
        view.findViewById(R.id.district_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so a name of only spaces is refused.
                String hospital = et_hospital.getText().toString().trim();
                if (hospital.length() == 0) {
                    MsgTools.toast(getActivity(), "请输入医院名称", 1000);
                    return;
                }
                SearchDoctorResultFragment.intFlag = 1;
                SearchDoctorResultFragment.searchOrg = hospital;
                // Clears any keyword the disease search page left in the shared static field.
                SearchDoctorResultFragment.searchOffice = null;
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                intent.putExtra("action", "search_doctor_by_district_result");
                startActivity(intent);
            }
        });
        return view;
    }
}
