/*
 * Formats and parses dates with the China locale through the private format(pattern) factory.
 * Parsing uses ParsePosition, which returns null rather than throwing on bad input. strToDateLong
 * tries the date-time pattern before the date-only one. Day offsets and ages are computed with
 * Calendar, and transaction ids combine the clock with a shared Random.
 */
package com.android.sqws.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 日期工具。发往服务器和显示用的日期一律为 yyyy-MM-dd，时间为 yyyy-MM-dd HH:mm:ss。
 * SimpleDateFormat 不是线程安全的，所以每次调用都新建。
 */
public class DateUtil {
    private static final String FORMAT_DATE = "yyyy-MM-dd";
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";
    private static final Random RANDOM = new Random();

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** 按 pattern 格式化日期 */
    public static String format(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /** 按 pattern 解析日期；无法解析时返回 null */
    public static Date parse(String strDate, String pattern) {
        // Parsing stops at the first char it can't use, so trailing text after a valid value is
        // ignored rather than rejected.
        return format(pattern).parse(strDate, new ParsePosition(0));
    }

    /** 日期，yyyy-MM-dd；null 得到空串 */
    public static String sFormatDate(Date date) {
        return date == null ? "" : format(FORMAT_DATE).format(date);
    }

    /** 到分钟的时间，yyyy-MM-dd HH:mm；null 得到空串 */
    public static String sFormatNowDate(Date date) {
        return date == null ? "" : format(FORMAT_DATE_MINUTE).format(date);
    }

    /** 到秒的时间，yyyy-MM-dd HH:mm:ss；null 得到空串 */
    public static String formatNowDate(Date date) {
        return date == null ? "" : format(FORMAT_DATE_TIME).format(date);
    }

    /**
     * 毫秒时间戳转成 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToTime(Long stamp) {
        // A null stamp throws NullPointerException when it is unboxed for new Date.
        return format(FORMAT_DATE_TIME).format(new Date(stamp));
    }

    /**
     * 毫秒时间戳按类型格式化：1 为 yyyy-MM-dd，其他为 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateString(long millis, int type) {
        return format(type == 1 ? FORMAT_DATE : FORMAT_DATE_TIME).format(new Date(millis));
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss；只有日期部分（yyyy-MM-dd）时按当天 00:00:00；都不是时返回 null
     */
    public static Date strToDateLong(String strDate) {
        if (strDate == null) {
            return null;
        }
        // The full pattern goes first because the date-only pattern would also accept a full
        // date-time string and silently drop its time.
        Date date = format(FORMAT_DATE_TIME).parse(strDate, new ParsePosition(0));
        if (date == null) {
            date = format(FORMAT_DATE).parse(strDate, new ParsePosition(0));
        }
        return date;
    }

    /**
     * 从 date 往前推 past 天，yyyy-MM-dd。past 为 1 是前一天，-1 是后一天。
     * date 不是 yyyy-MM-dd 时从今天算起。
     */
    public static String getPastDate(String date, int past) {
        Calendar calendar = Calendar.getInstance();
        // A null or unparsable date leaves the calendar at the current moment, so
        // getPastDate("bad", 1) gives yesterday.
        Date d = date == null ? null : format(FORMAT_DATE).parse(date, new ParsePosition(0));
        if (d != null) {
            calendar.setTime(d);
        }
        // The sign is flipped so that a positive past moves back in time. add rolls across month
        // and year ends, so the 1st of a month minus one day gives the last day of the previous
        // month.
        calendar.add(Calendar.DAY_OF_YEAR, -past);
        return format(FORMAT_DATE).format(calendar.getTime());
    }

    /** 今天往前推 past 天，yyyy-MM-dd，例如 30 得到 30 天前的日期 */
    public static String getPastDate(int past) {
        return getPastDate(null, past);
    }

    /**
     * 周岁：今年减出生年，今年生日还没到再减一。出生日期晚于今天时为 0。
     */
    public static int getAge(Date birthDay) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        // A null birthDay throws NullPointerException here.
        birth.setTime(birthDay);
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        // Compares month first, then day of month. For someone born on the 20th, when today is the
        // 10th of the same month, a year difference of 30 becomes 29.
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 以当前时间生成流水号：yyyyMMddHHmmssSSS 加 4 位随机数，共 21 位数字
     */
    public static String getTransactionIdByTimeRandom() {
        // 17 digits of local time to the millisecond plus a zero-padded random 0 to 9999.
        // Locale.US keeps the digits ASCII. Two ids from the same millisecond match only if they
        // draw the same random number.
        return format("yyyyMMddHHmmssSSS").format(new Date()) + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }
}
