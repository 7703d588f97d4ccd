/*
 * Shows the user's doctors under two tabs that share one list and one adapter, with a red dot for
 * unread consultations. Checking a tab, whether by the user, by tabs.check in onCreateView or
 * through ctrlViewTab, sends a load with ffocus "1" for the sign tab and "2" otherwise. onResume
 * reloads the checked tab and refreshes the dot. The response handler comes from
 * SqwsConsultFragment.doctorListHandler, which receives the shared doctors list and adapter; the
 * click listener reads doctors by row position.
 */
package com.android.sqws.fragment.mydoctor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.fragment.SqwsConsultFragment;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.RequestParams;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的医生：关注的医生（页签 0）与签约的医生（页签 1），有未读咨询时显示小红点
 */
public class SqwsMainPageOfMyDoctorFragment extends Fragment {
    private RadioGroup tabs;
    private View redPoint;
    private ArrayAdapter<String> mAdapter;
    /**
     * Handed to the response handler along with mAdapter; the click listener indexes it by row
     * position, so the two must stay in the same order.
     */
    private final List<MyDoctorBean> doctors = new ArrayList<MyDoctorBean>();

    public static SqwsMainPageOfMyDoctorFragment newInstance() {
        SqwsMainPageOfMyDoctorFragment fragment = new SqwsMainPageOfMyDoctorFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_main_page_my_doctor, container, false);
        redPoint = view.findViewById(R.id.my_doctor_red_point);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = view.findViewById(R.id.my_doctor_listview);
        listView.setEmptyView(view.findViewById(R.id.my_doctor_empty));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                SqwsConsultFragment.openDoctorInfo(getActivity(), doctors.get(position));
            }
        });
        tabs = view.findViewById(R.id.my_doctor_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab 1 (sign) sends ffocus "1"; any other checked id, including the focus tab,
                // sends "2".
                postLoadDoctors(checkedId == R.id.my_doctor_sign ? "1" : "2");
            }
        });
        // Fires the listener, and so a first load, unless the focus tab was already checked.
        // onResume then sends its own load for the same tab.
        tabs.check(R.id.my_doctor_focus);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRedPoint();
        // Reloads whichever tab is checked, so the list refreshes on every return to this page.
        postLoadDoctors(tabs.getCheckedRadioButtonId() == R.id.my_doctor_sign ? "1" : "2");
    }

    /** 切到页签：0 关注的医生，1 签约的医生 */
    public void ctrlViewTab(int tab) {
        // tabs is null before onCreateView, so a call made earlier is dropped, not remembered.
        if (tabs != null) {
            // Any value other than 1 selects the focus tab. The check change triggers the load
            // through the listener.
            tabs.check(tab == 1 ? R.id.my_doctor_sign : R.id.my_doctor_focus);
        }
    }

    public void showRedPoint() {
        // The same guard applies to calls made before the view exists.
        if (redPoint != null) {
            // Shows the dot when the unread count read from the message store is above zero, and
            // hides it otherwise.
            redPoint.setVisibility(IMessageSqlManager.qureyAllSessionUnreadCountByIsConsult(1) > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void postLoadDoctors(String ffocus) {
        RequestParams rp = new RequestParams();
        rp.put("faccount", getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
        rp.put("ffocus", ffocus);
        rp.put("pageIndex", 1);
        // Only the first page of up to 50 doctors is requested.
        rp.put("pageSize", 50);
        new AsyncHttpClient().post(getActivity(), "http://health-service.example/drp/patient/queryMyDoctorList", rp,
                SqwsConsultFragment.doctorListHandler(this, doctors, mAdapter));
    }
}
