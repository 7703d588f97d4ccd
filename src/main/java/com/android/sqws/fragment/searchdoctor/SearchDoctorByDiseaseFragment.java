/*
 * Reads a disease or department keyword plus optional province, city and county, and hands them to
 * the result page through static fields of SearchDoctorResultFragment rather than through intent
 * extras. The search button rejects an empty keyword, sets the search mode to 2, and copies the
 * four trimmed values. It then opens SingleFragmentActivity with the action
 * search_doctor_by_disease_result. The static fields are written before startActivity so they are
 * already in place when the new page opens.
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
 * 按疾病查找：疾病/科室与所在省市区，结果页按科室查找
 */
public class SearchDoctorByDiseaseFragment extends Fragment {
    private EditText et_disease, et_province, et_city, et_county;

    /**
     * Attaches an empty argument bundle; the page needs no arguments.
     */
    public static SearchDoctorByDiseaseFragment newInstance() {
        SearchDoctorByDiseaseFragment fragment = new SearchDoctorByDiseaseFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_doctor_by_disease, container, false);
        et_disease = view.findViewById(R.id.disease_key);
        et_province = view.findViewById(R.id.disease_province);
        et_city = view.findViewById(R.id.disease_city);
        et_county = view.findViewById(R.id.disease_county);
        view.findViewById(R.id.disease_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String disease = et_disease.getText().toString().trim();
                // The keyword is trimmed first, so a keyword of only spaces is rejected too.
                if (disease.length() == 0) {
                    MsgTools.toast(getActivity(), "请输入疾病或科室", 1000);
                    return;
                }
                // The hospital search page writes 1 here, so the value left behind is from
                // whichever search page was used last.
                SearchDoctorResultFragment.intFlag = 2;
                SearchDoctorResultFragment.searchOffice = disease;
                // Empty fields are stored as empty strings, not null.
                SearchDoctorResultFragment.searchProvince = et_province.getText().toString().trim();
                SearchDoctorResultFragment.searchCity = et_city.getText().toString().trim();
                SearchDoctorResultFragment.searchCounty = et_county.getText().toString().trim();
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                intent.putExtra("action", "search_doctor_by_disease_result");
                startActivity(intent);
            }
        });
        return view;
    }
}
