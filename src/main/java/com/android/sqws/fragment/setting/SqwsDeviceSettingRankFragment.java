/*
 * Adds only a factory; with no command type, the base page shows the unsupported notice and hides
 * the button.
 */
package com.android.sqws.fragment.setting;

/**
 * 计步器灵敏度：BlueWristBandUtil 没有该项的手环指令。
 */
public class SqwsDeviceSettingRankFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingRankFragment newInstance() {
        return new SqwsDeviceSettingRankFragment();
    }
}
