/*
 * Builds display text that follows the locale: spans that resize parts of a string and color all
 * of it, dates in the context's configured locale, month and weekday names, and locale-formatted
 * numbers. showSpan formats a value to one decimal, appends the unit and passes both to setBold so
 * the unit is drawn smaller. The formatDateStampString methods format millisecond timestamps
 * through DateUtils with the application context held in CommonLib, each with its own flag set.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.peldadex.btcomlib.CommonLib;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class SpecialText {

    public static Spannable severalBold(String value, String[] bolds,int color,float folds){
        if (value == null)
            return null;
        Spannable span = new SpannableString(value);
        for (String s : bolds) {
            // Only the first occurrence of each entry is resized, and each entry must occur in
            // value, since its indexOf result becomes the span start.
            int i = value.indexOf(s);
            span.setSpan(new RelativeSizeSpan(folds), i, i + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The color covers the whole string, so "120/80 mmHg" with bolds {"mmHg"} and folds 0.7
        // shows mmHg at 70% size and all text in color.
        span.setSpan(new ForegroundColorSpan(color), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
    public static Spannable setBold(String value, String bold,int color,float folds) {
        if (value == null)
            return null;
        Spannable span = new SpannableString(value);
        // bold must occur in value; only its first occurrence is resized.
        int i = value.indexOf(bold);
        span.setSpan(new RelativeSizeSpan(folds), i, i + bold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    public static void showSpan(TextView tv, float value, String unit,int color) {
        if (tv == null)
            return;
        // A value of 65.4 with unit "kg" becomes "65.4kg" (or "65,4kg" in a comma-decimal locale),
        // with "kg" drawn at 0.7 size.
        String weight = numberLocle_1(tv.getContext(), value) + unit;
        Spannable span = setBold(weight, unit, color, 0.7f);
        tv.setText(span);
    }

    public static void showSpan(TextView tv, float value, String unit,int color,float scales) {
        if (tv == null)
            return;
        String weight = numberLocle_1(tv.getContext(), value) + unit;
        // Same as the other overload, but the caller picks the size factor for the unit.
        Spannable span = setBold(weight, unit, color, scales);
        tv.setText(span);
    }

    public static String internationalDate(Context ctx, int year, int month, int day) {
        if (ctx == null)
            return "";
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.LONG, ctx.getResources().getConfiguration().locale);
        // Date takes the year as an offset from 1900 and a 0-based month, so year and the 1-based
        // month are converted; the result is local midnight in the LONG style.
        return dateInstance.format(new Date(year - 1900, month - 1, day, 0, 0, 0));
    }

    public static String internationalDateMedium(Context ctx, int year, int month, int day) {
        if (ctx == null)
            return "";
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, ctx.getResources().getConfiguration().locale);
        // Same conversion as the LONG version, in the MEDIUM style.
        return dateInstance.format(new Date(year - 1900, month - 1, day, 0, 0, 0));
    }

    public static String internationalDateShort(Context ctx, int year, int month, int day) {
        if (ctx == null)
            return "";
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.SHORT, ctx.getResources().getConfiguration().locale);
        // Same conversion, in the SHORT style.
        return dateInstance.format(new Date(year - 1900, month - 1, day, 0, 0, 0));
    }

    public static String internationalDatedetail(Context ctx, int year, int month, int day, int maohao, int minute, int second) {
        if (ctx == null)
            return "";
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.LONG, ctx.getResources().getConfiguration().locale);
        // The hour, minute and second go into the Date, but a date-only formatter is used, so only
        // the date appears in the result.
        return dateInstance.format(new Date(year - 1900, month - 1, day, maohao, minute, second));
    }

    public static String[] getMonths(Locale locale) {
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        // Index 0 is January, and for the Gregorian calendar a 13th entry is empty.
        return symbols.getMonths();
    }


    public static String[] getWeekDasys(Locale locale) {
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        // Indexed by Calendar.SUNDAY (1) through Calendar.SATURDAY (7); index 0 is empty.
        return symbols.getWeekdays();
    }

    public static String[] getShortMonths(Locale locale) {
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        return symbols.getShortMonths();
    }

    public static String[] getShortWeekDasys(Locale locale) {
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        return symbols.getShortWeekdays();
    }


    public static String numberLocleComma(Context ctx, int number) {
        // "%,d" adds the locale's grouping, so 1234567 gives "1,234,567" in English and
        // "1.234.567" in German.
        return String.format(ctx.getResources().getConfiguration().locale, "%,d", number);
    }

    public static String numberLocle(Context ctx, int number) {
        return String.format(ctx.getResources().getConfiguration().locale, "%d", number);
    }

    public static String numberZerofillLocle(Context ctx, int number) {
        // Pads to at least two digits, so 5 gives "05".
        return String.format(ctx.getResources().getConfiguration().locale, "%02d", number);
    }

    public static String numberLocle_1(Context ctx, float number) {
        return String.format(ctx.getResources().getConfiguration().locale, "%.1f", number);
    }

    public static String numberLocle_i(Context ctx, int number) {
        return String.format(ctx.getResources().getConfiguration().locale, "%d", number);
    }

    public static String formatDateStampString0(long timestamp) {
        // Date with the year.
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        return DateUtils.formatDateTime(CommonLib.APPContext, timestamp, format_flags);
    }

    public static String formatDateStampString1(long timestamp) {
        // Date without the year.
        int format_flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(CommonLib.APPContext, timestamp, format_flags);
    }

    public static String formatDateStampString2(long timestamp) {
        // Time only, abbreviated, and without the words noon or midnight.
        int format_flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL;
        return DateUtils.formatDateTime(CommonLib.APPContext, timestamp, format_flags);
    }

    public static String formatDateStampString3(long timestamp) {
        // Date, year and time together, abbreviated, and without the words noon or midnight.
        int format_flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL;
        return DateUtils.formatDateTime(CommonLib.APPContext, timestamp, format_flags);
    }


}
