/*
 * Two unrelated helpers. One looks up a service by full class name in ActivityManager's list of
 * running services. The other cuts the birth date out of an 18- or 15-character ID number and
 * formats it as yyyy-MM-dd.
 */
package com.android.sqws.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务运行状态与身份证出生日期
 */
public class SelfDefinedUtil {

    /**
     * className 为服务的完整类名，该服务正在本机运行时返回 true
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || className == null) {
            return false;
        }
        // Integer.MAX_VALUE places no cap on how many services are listed. The match is on the
        // exact full class name, so a simple name never matches.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从身份证号取出生日期，yyyy-MM-dd。18 位取第 7-14 位；15 位取第 7-12 位并补 "19" 年份前缀。
     * 例如 "11010519491231002X" 得到 "1949-12-31"，"110105491231002" 得到 "1949-12-31"；其他长度为空串。
     */
    public static String getBirthdayByIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        // Surrounding spaces are trimmed, then length alone picks the branch; the characters are
        // copied without checking that they are digits.
        String id = idCard.trim();
        String birth;
        if (id.length() == 18) {
            // Indexes 6 to 13 are eight characters, yyyyMMdd.
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            // The short form holds yyMMdd at indexes 6 to 11. The "19" prefix makes both branches
            // eight characters, so the formatting below is shared.
            birth = "19" + id.substring(6, 12);
        } else {
            return "";
        }
        return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
    }
}
