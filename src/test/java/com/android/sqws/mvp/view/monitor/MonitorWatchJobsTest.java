/*
 * Drives the watch-reading screens for blood pressure, sleep and sport, and the BMI entry of the
 * category list, under Robolectric. Each test logs in through AppTestSupport and posts readings to
 * the same smarthealth endpoints the watch sync uses, on the local server AppTestSupport runs. It
 * then opens the screen with an intent and polls with runUntil until the asynchronous load has
 * filled the views before asserting. The static helpers work out today-relative dates, post
 * readings, read TextViews from screens and from list rows, and read or turn the latest picker
 * dialog. Both wheels and pick walk only the NumberPicker children of picker_content, in order.
 * setUp calls EquipmentJobsTest.freshLoginStore before every test.
 */
package com.android.sqws.mvp.view.monitor;

import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.mine.equipment.EquipmentJobsTest;
import com.android.sqws.mvp.view.mine.equipment.WatchJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * The watch's readings by day: blood pressure with the watch's calibration settings, the
 * night's sleep and the day's steps; and the BMI page.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorWatchJobsTest {
    /**
     * Phone number that every test in this class logs in with.
     */
    private static final String PHONE = "13800003601";

    @Before
    public void setUp() throws Exception {
        EquipmentJobsTest.freshLoginStore();
    }

    @Test
    public void bloodPressureListsTheDayAndCalibrationAndSkinReachTheWatch() throws Exception {
        // Bluetooth is enabled and coarse location is granted before the activity is built, so the
        // screen starts with both already in place.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo user = app.logIn(PHONE);
            // The helper sends its fourth argument as fdbp and its fifth as fsbp, so this reading
            // is shown as 126/79.
            bp(app, user, "08:00:00", 126, 79);
            bp(app, user, "09:30:00", 162, 101);
            // Saving a watch MAC in the login record is not enough for the check button, which
            // still shows the connect prompt until connectWatch runs.
            user.setBle_watch_mac("E8:80:00:00:00:01");
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(user);

            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataBloodPressureActivity.class).putExtra("is_oneself", true);
            HealthMonitorDataBloodPressureActivity screen = Robolectric.buildActivity(HealthMonitorDataBloodPressureActivity.class, open).setup().get();
            ListView list = screen.findViewById(R.id.list_view);
            // The list fills asynchronously, so the test polls until both rows are there before
            // reading them.
            runUntil(() -> texts(list, R.id.tv_value).size() == 2);
            // Rows are newest first, so 09:30 comes before 08:00, and only the 162/101 reading is
            // marked abnormal.
            assertEquals("[162/101, 126/79]", texts(list, R.id.tv_value).toString());
            assertEquals("[异常, 正常]", texts(list, R.id.tv_state).toString());
            // The header shows the earlier reading in tv_value and tv_time1 and the later one in
            // tv_value2 and tv_time2, the opposite of the list order.
            assertEquals("126/79 08:00:00 162/101 09:30:00", text(screen, R.id.tv_value) + " " + text(screen, R.id.tv_time1)
                    + " " + text(screen, R.id.tv_value2) + " " + text(screen, R.id.tv_time2));

            screen.findViewById(R.id.btn_check).performClick();
            // With no watch connected, the check button gives the connect prompt instead of the
            // calibration picker.
            assertEquals("您还未连接手表，是否前去连接？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.conform_message)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();

            // Calibration opens at 120/90 until the watch has been calibrated.
            WatchJobsTest.connectWatch();
            screen.findViewById(R.id.btn_check).performClick();
            // The wheels hold positions, not pressures: each position is the value minus 40, so
            // the default 120/90 reads as 80 and 50.
            assertArrayEquals(new int[]{80, 50}, wheels());
            // Positions 90 and 45 become 130 and 85, which is the pair sent to the watch below.
            pick(90, 45);
            runUntil(() -> "校准成功".equals(ShadowToast.getTextOfLatestToast()));
            assertArrayEquals(new int[]{130, 85}, (int[]) WatchJobsTest.watchSetting("bloodCalibration"));
            // The first calibration value, 130, is also written to the local login record.
            assertEquals(130, SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_xyjz_ssy());
            screen.findViewById(R.id.btn_check).performClick();
            // Reopening the picker starts from the last calibration, not from the default.
            assertArrayEquals(new int[]{90, 45}, wheels());
            ShadowDialog.getLatestDialog().dismiss();

            // The last skin tone, 其他, is sent to the watch as 7.
            screen.findViewById(R.id.btn_skin).performClick();
            // Positions count from 0, so 6 is the seventh and last choice, and the watch and store
            // receive 7, the position plus one.
            pick(6);
            runUntil(() -> "肤色设置成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(7, WatchJobsTest.watchSetting("skin"));
            assertEquals(7, SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_fs());
        }
    }

    @Test
    public void sleepSumsTheNightFromEightPmToEightAm() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo user = app.logIn(PHONE);
            // Outside the night: yesterday afternoon and today's nap.
            sleep(app, user, day(-1) + " 15:00:00", day(-1) + " 16:00:00", 40, 20, 1);
            sleep(app, user, day(-1) + " 22:00:00", day(-1) + " 23:30:00", 60, 30, 2);
            sleep(app, user, day(0) + " 01:00:00", day(0) + " 04:00:00", 120, 60, 3);
            sleep(app, user, day(0) + " 05:00:00", day(0) + " 06:00:00", 60, 0, 1);
            sleep(app, user, day(0) + " 13:00:00", day(0) + " 13:30:00", 30, 0, 1);

            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataSleepActivity.class).putExtra("is_oneself", true);
            HealthMonitorDataSleepActivity screen = Robolectric.buildActivity(HealthMonitorDataSleepActivity.class, open).setup().get();
            ListView list = screen.findViewById(R.id.list_view);
            runUntil(() -> texts(list, R.id.tv_date).size() == 3);
            // The three night segments give light 60+120+60 = 240 min and deep 30+60+0 = 90 min,
            // 330 min in all (5小时30分钟). The light counts add to 2+3+1 = 6, the night runs from
            // 22:00 to 06:00, and deep and light show as 1小时30分钟 and 4小时0分钟.
            assertEquals("5小时30分钟 6 22:00:00 06:00:00 1小时30分钟 4小时0分钟", summary(screen));
            assertEquals("[22:00-23:30, 01:00-04:00, 05:00-06:00]", texts(list, R.id.tv_date).toString());
            // One chart point a minute from 22:00 to 06:00, the gaps between sleeps at 0.
            LineChartView chart = screen.findViewById(R.id.chart_monitor_data);
            // 22:00 to 06:00 is 8 hours, so 480 points, one per minute.
            assertEquals(8 * 60, chart.getLineChartData().getLines().get(0).getValues().size());

            // The night before yesterday has nothing: the summary and list are emptied.
            screen.findViewById(R.id.layout_last_day).performClick();
            runUntil(() -> texts(list, R.id.tv_date).isEmpty());
            // The six summary fields are all empty, and joining them with single spaces leaves
            // five spaces.
            assertEquals("     ", summary(screen));
        }
    }

    @Test
    public void sportTotalsTheDaysStepsDistanceAndCalories() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = app.logIn(PHONE).getFaccountId();
            // Flat array in groups of four, time, steps, distance and calories, which the loop
            // walks with a stride of 4.
            String[] uploads = {"09:00:00", "3260", "2310", "128", "15:00:00", "1845", "1290", "71"};
            for (int i = 0; i < uploads.length; i += 4) {
                app.post("/smarthealth/sendStep", "fuserId=" + userId + "&fstep=" + uploads[i + 1] + "&fdist=" + uploads[i + 2] + "&fcalo=" + uploads[i + 3]
                        + "&startTime=" + AppTestSupport.encode(day(0) + " " + uploads[i]));
            }
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataSportActivity.class)
                    .putExtra("title", "运动").putExtra("type", "Sport").putExtra("is_oneself", true);
            HealthMonitorDataSportActivity screen = Robolectric.buildActivity(HealthMonitorDataSportActivity.class, open).setup().get();
            // The day's totals are the sums of both uploads: 3260+1845 = 5105 steps, 2310+1290 =
            // 3600 m and 128+71 = 199 cal.
            runUntil(() -> "5105步".equals(text(screen, R.id.tv_steps_value)));
            assertEquals("3600米 199卡", text(screen, R.id.tv_distance_value) + " " + text(screen, R.id.tv_calorie_value));
            assertEquals(2, texts(screen.findViewById(R.id.list_view), R.id.tv_steps).size());

            // Yesterday has no uploads, so the no-record view shows and the steps text is emptied.
            screen.findViewById(R.id.layout_last_day).performClick();
            runUntil(() -> screen.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
            assertEquals("", text(screen, R.id.tv_steps_value));
        }
    }

    @Test
    public void bmiPageFromTheCategoryListCarriesTheUsersIdAndToken() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo user = app.logIn(PHONE);
            // Height, weight and birth date are saved before the category screen is built.
            user.setFbodyHeight("170");
            user.setFbodyWeight("65");
            user.setFbdate("1980-01-01");
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(user);
            HealthMonitorDataMoreActivity more = Robolectric.buildActivity(HealthMonitorDataMoreActivity.class).setup().get();
            RecyclerView tiles = more.findViewById(R.id.recycler_view);
            // The RecyclerView has to be measured and laid out before it binds view holders, or
            // findViewHolderForAdapterPosition would find no holder at position 5.
            tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            tiles.layout(0, 0, 1080, 3000);
            // The sixth tile, position 5, is the one that opens the BMI screen.
            tiles.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.layout_item).performClick();
            Intent open = shadowOf(more).getNextStartedActivity();
            assertEquals(HealthMonitorDataBMIActivity.class.getName(), open.getComponent().getClassName());

            HealthMonitorDataBMIActivity bmi = Robolectric.buildActivity(HealthMonitorDataBMIActivity.class, open).setup().get();
            ViewPager pager = bmi.findViewById(R.id.pager);
            assertEquals("BMI计算器", pager.getAdapter().getPageTitle(1).toString());
            // Switching to the second page loads the web page with the user's id and token in its
            // query.
            pager.setCurrentItem(1);
            WebView page = bmi.findViewById(R.id.web_html);
            assertEquals("https://www.health-monitor.example/myHealth/tobmi?userId=" + user.getFaccountId() + "&token=" + user.getToken(),
                    shadowOf(page).getLastLoadedUrl());
        }
    }

    /** A watch blood pressure reading of today, uploaded as the watch sync does. */
    private static void bp(AppTestSupport app, LoginUserInfo user, String time, int dbp, int sbp) throws Exception {
        // startTime is today's date plus the given time, URL-encoded because it contains a space.
        app.post("/smarthealth/sendBp", "fuserId=" + user.getFaccountId() + "&fdbp=" + dbp + "&fsbp=" + sbp
                + "&startTime=" + AppTestSupport.encode(day(0) + " " + time));
    }

    private static void sleep(AppTestSupport app, LoginUserInfo user, String start, String end, int light, int deep, int lightCount) throws Exception {
        // The deep-sleep count is fixed at 1, while the light-sleep count and both totals in
        // minutes come from the arguments.
        app.post("/smarthealth/sendSleep", "fuserId=" + user.getFaccountId() + "&fdeepSleepCount=1&flightSleepCount=" + lightCount
                + "&fdeepSleepTotal=" + deep + "&flightSleepTotal=" + light + "&startTime=" + AppTestSupport.encode(start) + "&endTime=" + AppTestSupport.encode(end));
    }

    private static String day(int offset) {
        // Adds offset whole days of 86,400,000 ms to the current time and formats the date in
        // yyyy-MM-dd, so -1 gives yesterday and 0 today.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String summary(HealthMonitorDataSleepActivity screen) {
        // Reads the six summary fields in order, value1 to value6, into one string joined by
        // spaces.
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_value1, R.id.tv_value2, R.id.tv_value3, R.id.tv_value4, R.id.tv_value5, R.id.tv_value6}) {
            out.add(text(screen, id));
        }
        return String.join(" ", out);
    }

    /** The texts of the view with this id in each list row, top to bottom. */
    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // Each row is built fresh from the adapter with no view to reuse, so the texts come from
        // the adapter's data. Without an adapter the result is empty, which lets runUntil poll
        // before the load ends.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows without a TextView of that id are skipped, not counted.
            if (row != null && row.findViewById(id) instanceof TextView) {
                out.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return out;
    }

    /** The positions of the open picker's wheels. */
    private static int[] wheels() {
        // Only NumberPicker children are read, in layout order, so other views inside
        // picker_content do not shift the positions.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.picker_content);
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof NumberPicker) {
                values.add(((NumberPicker) content.getChildAt(i)).getValue());
            }
        }
        return values.stream().mapToInt(Integer::intValue).toArray();
    }

    /** Turns the open picker's wheels to the positions and confirms. */
    private static void pick(int... positions) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup content = picker.findViewById(R.id.picker_content);
        // i walks every child while w counts only pickers; positions needs at least one entry per
        // picker, or indexing past its end throws.
        for (int i = 0, w = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) content.getChildAt(i)).setValue(positions[w++]);
            }
        }
        // Confirming is what applies the chosen positions; until then the dialog has only moved
        // its wheels.
        picker.findViewById(R.id.picker_confirm).performClick();
    }
}
