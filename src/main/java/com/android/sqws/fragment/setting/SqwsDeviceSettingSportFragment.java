/*
 * Adds only a factory; with no command type, the base page shows the unsupported notice and hides
 * the button.
 */
package com.android.sqws.fragment.setting;

/**
 * 轨迹定位：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingSportFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingSportFragment newInstance() {
        return new SqwsDeviceSettingSportFragment();
    }
}
