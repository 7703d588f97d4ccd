/*
 * Adds only a factory; with no command type, the base page shows the unsupported notice and hides
 * the button.
 */
package com.android.sqws.fragment.setting;

/**
 * 睡眠监测：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingSleepFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingSleepFragment newInstance() {
        return new SqwsDeviceSettingSleepFragment();
    }
}
