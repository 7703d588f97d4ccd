// Stand-in for the Yuntongxun (Cloopen) IM demo's ECPreferenceSettings
// (com.yuntongxun.ecdemo.common.utils): the keys of the IM settings kept in ECPreferences.
package com.yuntongxun.ecdemo.common.utils;

public enum ECPreferenceSettings {

    SETTINGS_NEW_MSG_SOUND("com.yuntongxun.ecdemo_new_msg_sound"),
    SETTINGS_NEW_MSG_SHAKE("com.yuntongxun.ecdemo_new_msg_shake");

    private final String id;

    ECPreferenceSettings(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
