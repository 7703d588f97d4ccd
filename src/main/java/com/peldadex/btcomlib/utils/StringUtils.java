/*
 * Small string helpers: substrings that return an empty string instead of throwing on null, empty
 * or too-short input, lookup of string resources, and display of a number with its unit on a
 * TextView, where for two locale codes the unit gets its own text size through an AbsoluteSizeSpan
 * built by getSpannableString.
 */
package com.peldadex.btcomlib.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.peldadex.btcomlib.CommonLib;

public class StringUtils {
    private static final String NON = "";



    /**
     * Resolves through the context stored in CommonLib.APPContext, so that must be set before the
     * first call.
     */
    public static String getResStr(int strRes) {
        return CommonLib.APPContext.getString(strRes);
    }

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Returns NON when the string is null or empty, when to is less than from, or when to passes
     * the length; for "abcdef" with from 2 and to 4 the result is "cd".
     */
    public static String subString(String timeStr, int from, int to) {
        if (isEmpty(timeStr) || to < from || timeStr.length() < to) {
            return NON;
        }
        return timeStr.substring(from, to);
    }

    public static String subString(String timeStr, int from) {
        if (isEmpty(timeStr) || timeStr.length() < from) {
            return NON;
        }
        return timeStr.substring(from);
    }

    /**
     * 使用SpannableString 设置单位的字体大小
     */
    public static void setTextUseSpannable(TextView textView, int integer, String trim, int unitTextSize) {
        if (textView == null) {
            return;
        }
        try {
            // Zero or negative values show "--" instead of a number and unit.
            if(integer<=0){
                textView.setText("--");
                return;
            }
            String localStr = AppUtils.getLocalStr();

            // For "iw" the unit comes first and the span covers 0 to the unit's length; for "ru"
            // the number comes first, so 72 with "kg" gives "72kg" with the span over 2 to 4; any
            // other locale gets plain text with no span.
            if (TextUtils.equals(localStr, "iw")) {
                String temp = trim + integer;
                SpannableString getSpannableString = StringUtils.getSpannableString(
                        temp,unitTextSize
                        , 0, trim.length());
                textView.setText(getSpannableString);
            } else {
                String temp = integer + trim;
                if (TextUtils.equals(localStr, "ru")) {
                    SpannableString getSpannableString = StringUtils.getSpannableString(
                            temp,unitTextSize
                            , ("" + integer).length(), temp.length());
                    textView.setText(getSpannableString);
                } else {
                    textView.setText(temp);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * f is an absolute size in pixels; SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at
     * either end of the range take the same size.
     */
    public static SpannableString getSpannableString(String temp, int f, int from, int to) {
        SpannableString spanString = new SpannableString(temp);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(f);
        spanString.setSpan(span, from, to, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }
}
