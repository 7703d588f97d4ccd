/*
 * Robolectric tests of the static helpers the screens use, with each test covering one group. They
 * check date formatting, parsing and day stepping, age in full years, number checks, hex and DES
 * conversion of account strings, dp to pixel conversion at a fixed density, input regexes,
 * ID-number birth dates, and the grouping of blood-pressure records under one parent node per day.
 * The tests share no state except the system display metrics, which conversions changes and puts
 * back.
 */
package com.android.sqws.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.android.sqws.mvp.model.MonitorBean.UserRecBp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The rules the screens rely on: date formats and day stepping, number and hex conversions, dp
 * conversion, input regexes, the QR-code DES round trip and the date grouping of record lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    /**
     * Builds a Date from a 1-based month; clear() zeroes every field first, milliseconds included,
     * so these Dates compare equal to ones parsed from strings.
     */
    private static Date at(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months start at 0, so month 3 is stored as 2.
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTime();
    }

    @Test
    public void dates() {
        Date d = at(2021, 3, 4, 5, 6, 7);
        // The five formatters differ only in pattern; the last takes epoch milliseconds, and the 1
        // selects the plain date pattern.
        assertEquals("2021-03-04", DateUtil.sFormatDate(d));
        assertEquals("2021-03-04 05:06", DateUtil.sFormatNowDate(d));
        assertEquals("2021-03-04 05:06:07", DateUtil.formatNowDate(d));
        assertEquals("2021-03-04 05:06:07", DateUtil.stampToTime(d.getTime()));
        assertEquals("2021-03-04", DateUtil.getDateString(d.getTime(), 1));
        // 1 steps back one day (previous-day button, sleep night window), -1 forward.
        assertEquals("2021-02-28", DateUtil.getPastDate("2021-03-01", 1));
        assertEquals("2021-01-01", DateUtil.getPastDate("2020-12-31", -1));
        // Zero steps gives today's date in the plain date format.
        assertEquals(DateUtil.sFormatDate(new Date()), DateUtil.getPastDate(0));
        assertEquals(at(2021, 3, 4, 8, 0, 0), DateUtil.strToDateLong("2021-03-04 08:00:00"));
        // A date without a time parses as midnight, and a string in another layout returns null
        // instead of throwing.
        assertEquals(at(2021, 3, 4, 0, 0, 0), DateUtil.strToDateLong("2021-03-04"));
        assertNull(DateUtil.strToDateLong("04/03/2021"));
        // Full years: one less until this year's birthday has come.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        assertEquals(30, DateUtil.getAge(birth.getTime()));
        // One day later the birthday has not yet come this year, so 30 calendar years give an age
        // of 29.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, DateUtil.getAge(birth.getTime()));
        // The transaction id is 21 digits with nothing else.
        assertTrue(DateUtil.getTransactionIdByTimeRandom().matches("\\d{21}"));
    }

    @Test
    public void conversions() throws Exception {
        // isNum takes only digits, isNumber also takes a sign and decimals but rejects empty, null
        // and a trailing percent sign, and isNumeric tolerates surrounding spaces but not NaN.
        assertTrue(NumUtil.isNum("3"));
        assertFalse(NumUtil.isNum("1.5"));
        assertTrue(NumUtil.isNumber("36.5"));
        assertTrue(NumUtil.isNumber("-2"));
        assertFalse(NumUtil.isNumber(""));
        assertFalse(NumUtil.isNumber(null));
        assertFalse(NumUtil.isNumber("98%"));
        assertTrue(NumUtil.isNumeric(" 37 "));
        assertFalse(NumUtil.isNumeric("NaN"));

        // Band frames carry each character of the user id as two hex digits.
        assertEquals("31", StringToByteUtils.str2HexStr("1"));
        // Each character becomes the two uppercase hex digits of its code, so "A1" gives 41 then
        // 31.
        assertEquals("4131", StringToByteUtils.str2HexStr("A1"));

        // The account on the QR card is encrypted to hex and read back by the scanner.
        String cipher = EncryptDES.encode("13812345678");
        // 11 input bytes pad to two 8-byte DES blocks, which makes 16 bytes or 32 uppercase hex
        // digits.
        assertTrue(cipher.matches("[0-9A-F]{32}"));
        assertEquals("13812345678", EncryptDES.decode(cipher));

        // These are the system display metrics the helpers read; the density is fixed at 1.5 for
        // exact numbers and restored in finally.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float density = metrics.density;
        try {
            metrics.density = 1.5f;
            // At density 1.5, 200 dp gives 300 px, and 1 dp gives 1.5 px, which rounds up to 2.
            assertEquals(300, DensityUtil.dip2px(200));
            assertEquals(2, DensityUtil.dip2px(1));
            // TDevice does not round, so 45 dp gives 67.5 px and 36 px gives 24 dp.
            assertEquals(67.5f, TDevice.dp2px(45), 0.001f);
            assertEquals(24f, TDevice.px2dp(36), 0.001f);
        } finally {
            metrics.density = density;
        }
    }

    @Test
    public void regexes() {
        // A mobile number needs 11 digits and a valid second digit: a second digit of 2 fails, as
        // do 10 digits and null.
        assertTrue(RegexUtils.checkMobile("13812345678"));
        assertFalse(RegexUtils.checkMobile("12812345678"));
        assertFalse(RegexUtils.checkMobile("1381234567"));
        assertFalse(RegexUtils.checkMobile(null));
        assertTrue(RegexUtils.checkDigit("12"));
        assertFalse(RegexUtils.checkDigit(""));
        // At most two decimals are accepted, so 5.266 fails.
        assertTrue(RegexUtils.checkDecimals2("5.26"));
        assertFalse(RegexUtils.checkDecimals2("5.266"));
        assertTrue(RegexUtils.checkCapitalLetter("Z"));
        assertFalse(RegexUtils.checkCapitalLetter("#"));
        // Birth date from an 18- or 15-digit ID number.
        assertEquals("1949-12-31", SelfDefinedUtil.getBirthdayByIdCard("11010519491231002X"));
        assertEquals("1949-12-31", SelfDefinedUtil.getBirthdayByIdCard("110105491231002"));
    }

    @Test
    public void recordListsGroupUnderDateNodes() throws Exception {
        // Three readings over two days, in mixed order, parsed by Gson into UserRecBp beans.
        List<UserRecBp> records = new Gson().fromJson("["
                + "{\"fid\":\"a\",\"fdate\":\"2021-03-04 09:15:00\",\"fssy\":\"120\"},"
                + "{\"fid\":\"b\",\"fdate\":\"2021-03-03 20:30:00\",\"fssy\":\"118\"},"
                + "{\"fid\":\"c\",\"fdate\":\"2021-03-04 07:00:00\",\"fssy\":\"125\"}]",
                new TypeToken<List<UserRecBp>>() { }.getType());
        // The result puts the newest day first, each day's parent node ahead of its readings.
        List<UserRecBp> list = MonitorDataDealingUtil.sortGradeByAddParentNode(records);
        // Each row is id, parentId, name: a parent node has the day as id and name and "0" as
        // parent; a reading keeps its fid, points to its day, and is named by its hour and minute.
        String[][] expected = {
                {"2021-03-04", "0", "2021-03-04"}, {"a", "2021-03-04", "09:15"}, {"c", "2021-03-04", "07:00"},
                {"2021-03-03", "0", "2021-03-03"}, {"b", "2021-03-03", "20:30"}};
        assertEquals(expected.length, list.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], field(list.get(i), "id"));
            assertEquals(expected[i][1], field(list.get(i), "parentId"));
            assertEquals(expected[i][2], field(list.get(i), "name"));
        }
    }

    /**
     * Reads a field by reflection; getDeclaredField finds only fields declared on the bean's own
     * class, not on its superclasses.
     */
    private static Object field(Object bean, String name) throws Exception {
        java.lang.reflect.Field f = bean.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(bean);
    }
}
