/*
 * Lists eight band settings and opens the chosen one in SingleFragmentActivity, passing an action
 * string that names the page to show. Titles and action strings are two parallel arrays indexed by
 * the clicked row's position. The row shown and the page opened match only while both arrays keep
 * the same order and length.
 */
package com.android.sqws.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.sqws.R;
import com.android.sqws.ui.SingleFragmentActivity;

/**
 * 参数设置：手环各项设置的列表，点一项用 SingleFragmentActivity 打开它的页面。
 */
public class SqwsDeviceSettingFragment extends Fragment {

    /**
     * Entry i pairs with ACTIONS[i]; for example row 3 (heart rate and temperature) opens
     * device_setting_continue.
     */
    private static final String[] ITEMS = new String[]{"提醒设置", "计步设置", "轨迹定位", "心率体温",
            "睡眠监测", "久坐设置", "计步器灵敏度", "腕表升级"};
    private static final String[] ACTIONS = new String[]{"device_setting_clock", "device_setting_steps",
            "device_setting_sport", "device_setting_continue", "device_setting_sleep", "device_setting_sit",
            "device_setting_rank", "device_setting_update"};

    public static SqwsDeviceSettingFragment newInstance() {
        SqwsDeviceSettingFragment fragment = new SqwsDeviceSettingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_device_setting, container, false);
        ListView lv_device_setting = view.findViewById(R.id.lv_device_setting);
        lv_device_setting.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ITEMS));
        lv_device_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                // Position comes from the adapter built on ITEMS, so an ITEMS longer than ACTIONS
                // would throw ArrayIndexOutOfBoundsException here.
                intent.putExtra("action", ACTIONS[position]);
                startActivity(intent);
            }
        });
        return view;
    }
}
