/*
 * Hosts WarningMeFragment in warning_container with userType "1", and gives the screen a title and
 * a back button that closes it. When the activity is recreated, the fragment the FragmentManager
 * already holds is reused instead of a second one being added.
 */
package com.android.sqws.mvp.view.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.WarningMeFragment;

/**
 * 监测预警记录：显示本人和家庭成员数据的红色、橙色预警列表（WarningMeFragment，userType 1）。
 * 点击本人的预警时，预警的数据类型（fdatatype）作为结果返回给打开本页的页面
 */
public class WarningRecordActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_warning_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.warning_record_title);
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the FragmentManager has already restored the fragment in
        // this container, so a new one is only made when none is found.
        Fragment fragment = fm.findFragmentById(R.id.warning_container);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("userType", "1");
            fragment = WarningMeFragment.getInstance(bundle);
            // commitNow adds the fragment at once, so it is attached before setUserVisibleHint is
            // called below.
            fm.beginTransaction().add(R.id.warning_container, fragment).commitNow();
        }
        // 预警列表在页面可见时读取
        fragment.setUserVisibleHint(true);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view that uses this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
