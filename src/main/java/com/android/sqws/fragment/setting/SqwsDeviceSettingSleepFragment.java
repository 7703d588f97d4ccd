package com.android.sqws.fragment.setting;

import android.os.Bundle;

/**
 * 睡眠监测：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingSleepFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingSleepFragment newInstance() {
        SqwsDeviceSettingSleepFragment fragment = new SqwsDeviceSettingSleepFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBandCommand() {
        return null;
    }
}
