package com.android.sqws.utils;

/**
 * 健康数据警告
 */
public class WarningUtils {

    /**
     * 检查健康数据是否需要警告，目前总是返回空字符串
     *
     * @param type
     * @param value
     * @return
     */
    public static String checkHealthDataValueWaring(String type, String value) {
        return "";
    }

}
