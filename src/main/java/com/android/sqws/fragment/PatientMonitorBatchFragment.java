/*
 * Reuses the self-monitoring screen for someone else's account. newInstance stores the account in
 * the arguments and account() returns it, so whatever the base class loads through account() is
 * for that account.
 */
package com.android.sqws.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 亲友/患者的监测：与自我监测相同，查看的是传入的账号
 */
public class PatientMonitorBatchFragment extends SqwsMonitorBatchFragment {

    public static PatientMonitorBatchFragment newInstance(String account) {
        PatientMonitorBatchFragment fragment = new PatientMonitorBatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // historyBtn is hidden only after super.onCreateView has built the base view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 历史数据页只看本人的记录
        historyBtn.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected String account() {
        return getArguments().getString("account");
    }
}
