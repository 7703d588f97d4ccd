/*
 * Detail screen for one SpO2 record group, reached from the grouped list screen. It reads the
 * value list, batch, account and self flag from the launching intent. It packs them into one
 * Bundle and builds two fragments: a record list and a chart. Both are placed in a tabbed pager
 * titled with the history and tendency labels. The pager opens on the second tab.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;
import com.android.sqws.widget.TabViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 血氧
 */
public class MonitorSpo2ContinuousActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.pager)
    TabViewPager pager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Override
    protected int getContentView() {
        return R.layout.activity_health_archives;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn_back.setOnClickListener(this);

        // Layout-stable plus layout-fullscreen lets the content be laid out under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);

        // The order of the titles must match the order of the fragments added to fragList below,
        // because the pager adapter pairs them by position.
        ArrayList<String> list_title = new ArrayList<>();
        list_title.add(getString(R.string.label_monitor_history));
        list_title.add(getString(R.string.label_monitor_tendency));

        Intent obj = getIntent();
        tv_title.setText(obj.getStringExtra("title"));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        // Unchecked cast of the serialized list. It is null when the intent has no "spo2_list"
        // extra.
        List<UserRecSpo2> list = (List<UserRecSpo2>) obj.getSerializableExtra("spo2_list");
        String fbatch = obj.getStringExtra("fbatch");
        boolean is_oneself = obj.getBooleanExtra("is_oneself", false);
        String user_id = obj.getStringExtra("user_id");
        //页面
        ArrayList<MyRxFragment> fragList = new ArrayList<>();
        // The same Bundle object is given to both getInstance calls. Only "title" is changed
        // between them.
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isLoading", false);
        // The self flag is stored under two keys, "is_self" and "is_oneself", and both hold the
        // same intent value.
        mBundle.putBoolean("is_self", is_oneself);
        mBundle.putString("fbatch", fbatch);
        mBundle.putString("user_id", user_id);
        mBundle.putBoolean("is_oneself", obj.getBooleanExtra("is_oneself", false));
        mBundle.putSerializable("spo2_list", (Serializable) list);
        mBundle.putString("title", list_title.get(0));
        fragList.add(MonitorDataBloodOxygenContinuousSingleRecordFragment.getInstance(mBundle));
        mBundle.putString("title", list_title.get(1));
        fragList.add(MonitorDataBloodOxygenSingleChartFragment.getInstance(mBundle));
        pager.setAdapter(new MyTabFragmentPagerAdapter(getSupportFragmentManager(), 1, list_title, fragList));
        tabs.setViewPager(pager);
        // Index 1 selects the second tab, the one built from the tendency label and the chart
        // fragment.
        pager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

}
