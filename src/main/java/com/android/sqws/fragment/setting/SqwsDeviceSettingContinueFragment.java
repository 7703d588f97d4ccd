/*
 * Adds only a factory; with no command type, the base page shows the unsupported notice and no
 * button.
 */
package com.android.sqws.fragment.setting;

/**
 * 心率体温：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingContinueFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingContinueFragment newInstance() {
        return new SqwsDeviceSettingContinueFragment();
    }
}
