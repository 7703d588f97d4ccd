package com.android.sqws.fragment.setting;

import android.os.Bundle;

/**
 * 久坐设置：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingSitFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingSitFragment newInstance() {
        SqwsDeviceSettingSitFragment fragment = new SqwsDeviceSettingSitFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBandCommand() {
        return null;
    }
}
