package com.peldadex.btcomlib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class VerifyUtils {

    private static final Pattern BLUETOOTH_ADDRESS = Pattern.compile("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");

    /**
     * 是否是蓝牙地址：six hex pairs joined by ':', e.g. "A4:C1:38:0B:12:7F" (either case).
     */
    public static boolean isBlueToothAddress(String address) {
        return !TextUtils.isEmpty(address) && BLUETOOTH_ADDRESS.matcher(address).matches();
    }
}
