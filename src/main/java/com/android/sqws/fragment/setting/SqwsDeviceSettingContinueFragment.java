package com.android.sqws.fragment.setting;

import android.os.Bundle;

/**
 * 心率体温：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingContinueFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingContinueFragment newInstance() {
        SqwsDeviceSettingContinueFragment fragment = new SqwsDeviceSettingContinueFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBandCommand() {
        return null;
    }
}
