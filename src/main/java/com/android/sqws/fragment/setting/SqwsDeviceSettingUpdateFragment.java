/*
 * Returns FC so the base page treats this setting as supported and shows the button. The click
 * then goes to UpdateChecker.checkForDialog instead of a direct band write.
 */
package com.android.sqws.fragment.setting;

import com.android.sqws.update.version_update.utils.UpdateChecker;

/**
 * 腕表升级：与设备管理页的升级按钮相同，查询固件版本后向手环发送 FC 指令。
 */
public class SqwsDeviceSettingUpdateFragment extends SqwsDeviceSettingBandFragment {

    public static SqwsDeviceSettingUpdateFragment newInstance() {
        return new SqwsDeviceSettingUpdateFragment();
    }

    @Override
    protected String getBandCommand() {
        return "FC";
    }

    @Override
    protected String getSendText() {
        return "检查手环升级";
    }

    /** 与设备管理页的升级按钮相同：先向服务器查询手环固件版本，再把 FC 指令写给手环 */
    @Override
    protected void sendBandCommand() {
        // Replaces the whole send step, so the base class's sent toast does not appear here.
        UpdateChecker.checkForDialog(getActivity(), null, "BLUETOOTH", -1);
    }
}
