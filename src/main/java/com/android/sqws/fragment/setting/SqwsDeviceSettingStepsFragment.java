package com.android.sqws.fragment.setting;

import android.os.Bundle;

/**
 * 计步设置：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingStepsFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingStepsFragment newInstance() {
        SqwsDeviceSettingStepsFragment fragment = new SqwsDeviceSettingStepsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBandCommand() {
        return null;
    }
}
