/*
 * Gives command type 07 and a sync-time label, so the base page shows the button and writes that
 * command on click.
 */
package com.android.sqws.fragment.setting;

/**
 * 提醒设置：把手机的日期和时间（07 指令）写给手环。
 */
public class SqwsDeviceSettingClockFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingClockFragment newInstance() {
        return new SqwsDeviceSettingClockFragment();
    }

    @Override
    protected String getBandCommand() {
        return "07";
    }

    @Override
    protected String getSendText() {
        return "同步手环时间";
    }
}
