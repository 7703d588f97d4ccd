package com.android.sqws.fragment.setting;

import android.os.Bundle;

/**
 * 轨迹定位：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingSportFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingSportFragment newInstance() {
        SqwsDeviceSettingSportFragment fragment = new SqwsDeviceSettingSportFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBandCommand() {
        return null;
    }
}
