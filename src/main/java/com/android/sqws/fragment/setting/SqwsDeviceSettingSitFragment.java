/*
 * Adds only a factory; without a command type, the base page shows the unsupported notice and
 * hides the button.
 */
package com.android.sqws.fragment.setting;

/**
 * 久坐设置：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingSitFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingSitFragment newInstance() {
        return new SqwsDeviceSettingSitFragment();
    }
}
