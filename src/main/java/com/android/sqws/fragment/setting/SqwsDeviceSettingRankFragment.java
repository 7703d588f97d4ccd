package com.android.sqws.fragment.setting;

import android.os.Bundle;

/**
 * 计步器灵敏度：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingRankFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingRankFragment newInstance() {
        SqwsDeviceSettingRankFragment fragment = new SqwsDeviceSettingRankFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBandCommand() {
        return null;
    }
}
