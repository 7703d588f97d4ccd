/*
 * Helpers for birthday strings, age by year, clamping negative body-scale readings to zero, and
 * localized month names.
 */
package com.peldadex.btcomlib.utils;

import android.text.TextUtils;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;

import java.util.Calendar;

public class CommonUtils {

    /**
     * 数据格式为2018-02-15
     * @param pos 1 ——月份， 2 ——- 日
     */
    public static int getBirthdayIntValue(String birthday,int pos,int def) {
        if (TextUtils.isEmpty(birthday)) {
            return def;
        }
        // Requires exactly three parts after splitting on "-", and pos indexes that array, so
        // "2018-02-15" gives 2 for pos 1 and 15 for pos 2. Empty input, another part count or
        // unparseable text returns def.
        String[] args = birthday.split("-");
        if (args.length != 3) {
            return def;
        }
        return NumUtils.string2Int(args[pos],def);
    }

    public static int getAgeByBirthday(int y) {
        //当前日历
        Calendar cal = Calendar.getInstance();
        // Age is the current calendar year minus y; month and day are not considered.
        int year = cal.get(Calendar.YEAR);
        //计算年龄
        return year - y;
    }

    public static ScaleMeasureResult dealScaleMeasureResult(ScaleMeasureResult scaleMeasureParams) {
        // Mutates and returns the same object, raising each negative field to 0.
        if (scaleMeasureParams.fat < 0)
            scaleMeasureParams.fat = 0;
        if (scaleMeasureParams.weight < 0)
            scaleMeasureParams.weight = 0;
        if (scaleMeasureParams.muscleVolume < 0)
            scaleMeasureParams.muscleVolume = 0;
        if (scaleMeasureParams.boneVolume < 0)
            scaleMeasureParams.boneVolume = 0;
        if (scaleMeasureParams.skeletalMuscle < 0)
            scaleMeasureParams.skeletalMuscle = 0;
        if (scaleMeasureParams.bmr < 0)
            scaleMeasureParams.bmr = 0;
        if (scaleMeasureParams.visceralFat < 0)
            scaleMeasureParams.visceralFat = 0;
        if (scaleMeasureParams.waterRate < 0)
            scaleMeasureParams.waterRate = 0;
        if (scaleMeasureParams.protein < 0)
            scaleMeasureParams.protein = 0;
        return scaleMeasureParams;
    }

    public static String getMonths(int num) {
        // Values 1 to 12 index the months resource with num - 1, so 3 returns the third entry; any
        // other number is returned as plain text.
        if (num >= 1 && num <= 12) {
            String[] months = CommonLib.APPContext.getResources().getStringArray(R.array.months);
            return months[num - 1];
        }
        return num+"";
    }
}
