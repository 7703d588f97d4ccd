/*
 * Converts between epoch milliseconds, Date objects and date strings in many fixed
 * SimpleDateFormat patterns, plus locale-aware forms through Android's DateUtils. Each formatting
 * method builds its own SimpleDateFormat, sets the shared static curDate to the requested time and
 * formats it, so curDate holds the time last formatted. The parse methods return the current time
 * instead of null when a ParseException occurs. timeFatmat and jianrongBirthdayStr build on these
 * to normalise strings given as yyyy-MM-dd HH:mm:ss or in Chinese year-month-day form.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.peldadex.btcomlib.utils.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {

    private final static String TAG = "TimeUtils";
    /**
     * One Date object reused by the formatters below and handed out by getCurDate; every call
     * overwrites its time, so a caller that keeps the returned Date sees it change on the next
     * call.
     */
    private static Date curDate = new Date(System.currentTimeMillis());

    /**
     * Locale-aware date with year, in the system's field order; formatDateStampString0 passes the
     * same flags.
     */
    public static String formatDate_nyr(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);// 显示日期+显示年份
    }

    /**
     * Same as formatDate_nyr without the year; formatDateStampString1 passes the same flags.
     */
    public static String formatDate_yr(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);// 显示日期+不显示年份
    }

    public static String formatTime_shf(Context context, long time) {
        // 只显示时间（缩写形式）
        return DateUtils.formatDateTime(context, time, 526849);
    }

    /**
     * 获取与今天相隔amount天的日期字符串
     *
     * @param amount     today+amount
     * @param isAppend0  是否填充 00:00:00
     */
    public static String getTodayZeroTime(int amount, boolean isAppend0) {
        // Calendar.add carries across month and year boundaries, so an amount of -1 on the first
        // of a month gives the last day of the previous month; the date-only pattern drops the
        // time of day.
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();// 取时间
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, amount);// 把日期增加amount天,正数往后推,负数往前移动
        date = calendar.getTime(); // 这个时间就是日期偏移后的结果
        String dateString = formatter3.format(date);
        // The suffix turns the 10-character date into the 19-character yyyy-MM-dd HH:mm:ss form
        // that timeFatmat and parseFormatter1Time read.
        if (isAppend0)
            dateString = dateString + " 00:00:00";

        LogUtils.i(TAG, "amount =" + amount + "----" + dateString + "---isAppend0 = " + isAppend0);
        return dateString;
    }

    /**
     * Returns the shared curDate after setting it to now, not a fresh Date.
     */
    public static Date getCurDate() {
        curDate.setTime(System.currentTimeMillis());
        return curDate;
    }

    public static String getCurrentTime1() {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curDate.setTime(System.currentTimeMillis());
        return formatter1.format(curDate);
    }

    /**
     * c is an offset in milliseconds added to now, so 60000 gives the time one minute ahead.
     */
    public static String getCurrentTime1(long c) {
        long currentTimeMillis = System.currentTimeMillis() + c;
        return formatTime1(currentTimeMillis);
    }

    public static String formatTime1(long time) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curDate.setTime(time);
        return formatter1.format(curDate);
    }

    public static String getCurrentTime2() {
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        curDate.setTime(System.currentTimeMillis());
        return formatter2.format(curDate);
    }

    public static String getCurrentTime3() {
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
        curDate.setTime(System.currentTimeMillis());
        return formatter3.format(curDate);
    }

    public static String formatTime2(long time) {
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        curDate.setTime(time);
        return formatter2.format(curDate);
    }

    public static String formatTime3(long time) {
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
        curDate.setTime(time);
        return formatter3.format(curDate);
    }

    public static String formatTime20(long time) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");
        curDate.setTime(time);
        return formatter1.format(curDate);
    }

    public static String formatDateStampString0(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String formatDateStampString1(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    public static String formatDateStampString2(Context context, long time) {
        return DateUtils.formatDateTime(context, time, 526849);
    }

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing;
     * on a ParseException the current time is returned, which a caller cannot tell apart from a
     * real parse of now. Only ParseException is caught.
     */
    public static Date parseFormatter1Time(String datatime) {
        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return formatter1.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * parse(String) needs only a leading part of the text to match, and leniency lets a field such
     * as month 13 roll over, so true means the text starts with something the pattern can read. A
     * malformed pattern throws IllegalArgumentException out of this method.
     */
    public static boolean judgingTimeFormat(String time, String dateFormat) {
        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat(dateFormat);
            formatter1.parse(time);
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String formatTime17(long time) {
        SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHH");
        curDate.setTime(time);
        return formatter17.format(curDate);
    }

    /**
     * With a two-digit "yy", SimpleDateFormat places the year within 80 years before and 20 years
     * after the moment the formatter is created; the same holds for parseFormatter37Time,
     * parseFormatter15Time and the yy formatters.
     */
    public static Date parseFormatter17Time(String datatime) {
        try {
            SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHH");
            return formatter17.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * The pattern comes from the caller; on failure the same current-time fallback applies.
     */
    public static Date parseTimeFormatter(String datatime, String pattern) {
        try {
            SimpleDateFormat formatter17 = new SimpleDateFormat(pattern);
            return formatter17.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static Date parseFormatter37Time(String datatime) {
        try {
            SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHHmmss");
            return formatter17.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static Date parseFormatter6Time(String datatime) {
        try {
            SimpleDateFormat formatter6 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return formatter6.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static String formatter15Time(long time) {
        SimpleDateFormat formatter17 = new SimpleDateFormat("yyMMddHHmm");
        curDate.setTime(time);
        return formatter17.format(curDate);
    }

    public static Date parseFormatter15Time(String datatime) {
        try {
            SimpleDateFormat formatter15 = new SimpleDateFormat("yyMMddHHmm");
            return formatter15.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Only year and month are read, so the result is the first day of that month at midnight in
     * the default time zone.
     */
    public static Date parseFormatter91Time(String datatime) {
        try {
            SimpleDateFormat formatter91 = new SimpleDateFormat("yyyy-MM");
            return formatter91.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static Date parseFormatter3Time(String datatime) {
        try {
            SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
            return formatter3.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }


    /**
     * Month and day are not zero-padded, so results vary in length, unlike the fixed-width
     * yyyy-MM-dd of formatTime3.
     */
    public static String formatTime5(long time) {
        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-M-d");
        curDate.setTime(time);
        return formatter5.format(curDate);
    }


    public static String formatTime9(long time) {
        SimpleDateFormat formatter9 = new SimpleDateFormat("yyyy-M");
        curDate.setTime(time);
        return formatter9.format(curDate);
    }

    public static String formatTime91(long time) {
        SimpleDateFormat formatter91 = new SimpleDateFormat("yyyy-MM");
        curDate.setTime(time);
        return formatter91.format(curDate);
    }

    public static String formatTime10(long time) {
        SimpleDateFormat formatter10 = new SimpleDateFormat("yyyy");
        curDate.setTime(time);
        return formatter10.format(curDate);
    }

    public static String formatTime4(long time) {
        SimpleDateFormat formatter4 = new SimpleDateFormat("HH:mm");
        curDate.setTime(time);
        return formatter4.format(curDate);
    }

    public static String formatTime11(long time) {
        SimpleDateFormat formatter11 = new SimpleDateFormat("M-d");
        curDate.setTime(time);
        return formatter11.format(curDate);
    }

    public static String formatTime12(long time) {
        SimpleDateFormat formatter12 = new SimpleDateFormat("M");
        curDate.setTime(time);
        return formatter12.format(curDate);
    }

    public static String formatTime14(long time) {
        SimpleDateFormat formatter14 = new SimpleDateFormat("yyMMdd");
        curDate.setTime(time);
        return formatter14.format(curDate);
    }

    public static String formatTime13(long time) {
        SimpleDateFormat formatter13 = new SimpleDateFormat("HH:mm:ss");
        curDate.setTime(time);
        return formatter13.format(curDate);
    }

    /**
     * Hour 0 to 23 with no leading zero, so the result is one or two characters.
     */
    public static String formatTime16(long time) {
        SimpleDateFormat formatter16 = new SimpleDateFormat("H");
        curDate.setTime(time);
        return formatter16.format(curDate);
    }

    /**
     * The caller's formatter is used as given, so its pattern and time zone apply; only curDate is
     * shared.
     */
    public static String formatTimeByMyselt(SimpleDateFormat formatter, long time) {
        curDate.setTime(time);
        return formatter.format(curDate);
    }

    public static String formatTime21(long time) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd HH:mm:ss");
        curDate.setTime(time);
        return formatter1.format(curDate);
    }

    public static String formatTime22(long time) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd HH:mm");
        curDate.setTime(time);
        return formatter1.format(curDate);
    }

    /**
     * Reads fields from fixed positions of a yyyy-MM-dd HH:mm:ss string rather than parsing it.
     * Empty input returns "", a 10-character date is padded to midnight, and any length other than
     * 19 is logged and returns "". fatmat 0 to 3 picks one of the SpecialText formatters; any
     * other value returns "".
     */
    public static String timeFatmat(String time, int fatmat) {
        if (TextUtils.isEmpty(time))
            return "";
        if (time.length() == 10) {
            time += " 00:00:00";
        }
        String formatDateStampString = "";

        if (time.length() != 19) {
            LogUtils.i(TAG, time);
            return formatDateStampString;
        }

        // The substring ranges skip positions 4, 7, 10, 13 and 16, so the separator characters
        // there are never checked.
        int year = NumUtils.string2Int(time.substring(0, 4));
        int month = NumUtils.string2Int(time.substring(5, 7));
        int day = NumUtils.string2Int(time.substring(8, 10));

        int h = NumUtils.string2Int(time.substring(11, 13));
        int m = NumUtils.string2Int(time.substring(14, 16));
        int s = NumUtils.string2Int(time.substring(17, 19));

        if (fatmat == 1) {
            // The deprecated Date constructor counts years from 1900 and months from 0, so a year
            // field of 2000 becomes 100 and a month field of 1 becomes 0; the fields are taken in
            // the default time zone.
            formatDateStampString = SpecialText.formatDateStampString1(new Date(year - 1900, month - 1, day, h, m, s).getTime());
        } else if (fatmat == 2) {
            formatDateStampString = SpecialText.formatDateStampString2(new Date(year - 1900, month - 1, day, h, m, s).getTime());
        } else if (fatmat == 3) {
            formatDateStampString = SpecialText.formatDateStampString3(new Date(year - 1900, month - 1, day, h, m, s).getTime());
        } else if (fatmat == 0) {
            formatDateStampString = SpecialText.formatDateStampString0(new Date(year - 1900, month - 1, day, h, m, s).getTime());
        }

        LogUtils.i("ScaleBaseUtils", "--fatmat=" + fatmat + "----year=" + year + "--month=" + month + "--day=" + day + "--h=" + h + "--m=" + m + "--s=" + s + "\n" + formatDateStampString);
        return formatDateStampString;
    }



    //兼容生日
    public static String jianrongBirthdayStr(String destStr) {

        // Text that already matches yyyy-MM-dd is returned as is, the two Chinese year-month-day
        // forms are converted to yyyy-MM-dd through formatTime3, and empty input returns "".
        if (TextUtils.isEmpty(destStr)) {
            return "";
        }

        //检测是否是格式，不是的话换一种方式解析
        boolean jcgs1 = TimeUtils.judgingTimeFormat(destStr, "yyyy-MM-dd");

        if (jcgs1) {
            return destStr;
        }

        // Text with 年 after the year fails the check above at the '-' literal and is tried here
        // against the Chinese form.
        boolean jcgs2 = TimeUtils.judgingTimeFormat(destStr, "yyyy年MM月dd日");

        if (jcgs2) {
            return TimeUtils.formatTime3(TimeUtils.parseTimeFormatter(destStr, "yyyy年MM月dd日").getTime());
        }

        boolean jcgs3 = TimeUtils.judgingTimeFormat(destStr, "yyyy年M月d日");

        if (jcgs3) {
            return TimeUtils.formatTime3(TimeUtils.parseTimeFormatter(destStr, "yyyy年M月d日").getTime());
        }

        // Text matching none of the patterns is passed back unchanged rather than as "".
        return destStr;
    }

    /**
     * Today's date with dots as separators.
     */
    public static String getCurrentTime8() {
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy.MM.dd");
        curDate.setTime(System.currentTimeMillis());
        return formatter3.format(curDate);
    }
}
