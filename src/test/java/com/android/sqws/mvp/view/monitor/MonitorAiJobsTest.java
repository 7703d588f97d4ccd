/*
 * Robolectric tests that post watch readings through AppTestSupport, build the monitor activities,
 * and poll with runUntil until their views show those readings. The overview test checks the
 * latest values on the overview and the activities its cards start. The heart rate test steps back
 * one day at a time through the day list. The load-more test opens five chart activities in turn
 * and checks that calling onLoad leaves one point on each chart's first line. Each test logs in
 * the same account first, because every post carries that account's id as fuserId.
 */
package com.android.sqws.mvp.view.monitor;

import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.widget.ListView.LoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * The watch's readings on the AI data API: the latest-readings overview and the heart rate
 * screen's day list.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorAiJobsTest {
    /**
     * The account every test here logs in with; the id returned by logIn becomes the fuserId of
     * each post.
     */
    private static final String PHONE = "13800002601";

    @Test
    public void overviewShowsTheLatestWatchReadingsAndOpensTheirScreens() throws Exception {
        // Each test creates its own AppTestSupport, and try-with-resources closes it when the test
        // ends, even when an assert fails.
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = app.logIn(PHONE).getFaccountId();
            // All four readings share one timestamp, five minutes past today's midnight, encoded
            // for the form body. No other reading is posted, so these are the latest values the
            // overview can show.
            String now = AppTestSupport.encode(day(0) + " 00:05:00");
            app.post("/smarthealth/sendBodytemp", "fuserId=" + userId + "&ftemp=36.6&startTime=" + now);
            app.post("/smarthealth/sendMultiple", "fuserId=" + userId + "&frespiratoryRate=16&startTime=" + now);
            app.post("/smarthealth/sendStep", "fuserId=" + userId + "&fstep=800&startTime=" + now);
            app.post("/smarthealth/sendBp", "fuserId=" + userId + "&fdbp=126&fsbp=79&startTime=" + now);

            // setup() takes the activity through create, start and resume. The value views are
            // filled later, so the first check polls instead of reading them at once.
            HealthMonitorDataAIMoreActivity screen = Robolectric.buildActivity(HealthMonitorDataAIMoreActivity.class).setup().get();
            TextView temp = screen.findViewById(R.id.tv_value_tiwen);
            // Only the temperature is polled. The breath, pressure and step checks that follow
            // read their views straight away.
            runUntil(() -> temp.getText().toString().equals("36.6℃"));
            assertEquals("16Bpm", ((TextView) screen.findViewById(R.id.tv_value_huxilv)).getText().toString());
            // The pressure text is fdbp then fsbp, in the order they were posted: 126 then 79.
            assertEquals("126/79", ((TextView) screen.findViewById(R.id.tv_value_xueya)).getText().toString());
            PieChartView steps = screen.findViewById(R.id.chart_pie_monitor_steps);
            assertEquals("800", String.valueOf(steps.getPieChartData().getCenterText1()));
            assertEquals("目标：10000", String.valueOf(steps.getPieChartData().getCenterText2()));

            // performClick only records the started Intent. getNextStartedActivity removes it from
            // the queue, so its target and extras can be checked.
            screen.findViewById(R.id.layout_tiwen).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(HealthMonitorDataAnimalHeatActivity.class.getName(), next.getComponent().getClassName());
            // The card opens the temperature activity with is_oneself true, the same extra the
            // detail tests in these files set by hand.
            assertTrue(next.getBooleanExtra("is_oneself", false));

            // The 心电 card opens the ECG screen.
            screen.findViewById(R.id.layout_xlxd).performClick();
            // The temperature Intent was already taken from the queue, so this call returns the
            // one started by the ECG card click.
            next = shadowOf(screen).getNextStartedActivity();
            assertEquals(HealthMonitorDataECGActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void heartRateListsTheDaysReadingsTheServerHolds() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = app.logIn(PHONE).getFaccountId();
            app.post("/smarthealth/sendHeart", "fuserId=" + userId + "&fheartNum=72&startTime=" + AppTestSupport.encode(day(0) + " 00:05:00"));
            // This reading is stamped on the previous day, so it only appears after the activity
            // steps back one day.
            app.post("/smarthealth/sendHeart", "fuserId=" + userId + "&fheartNum=110&startTime=" + AppTestSupport.encode(day(-1) + " 21:30:00"));

            // is_oneself true is set here by hand, as the overview's temperature card sets it on
            // its Intent.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataHeartRateActivity.class).putExtra("is_oneself", true);
            HealthMonitorDataHeartRateActivity screen = Robolectric.buildActivity(HealthMonitorDataHeartRateActivity.class, open).setup().get();
            // The list starts on today, which holds a single reading: 00:05:00 at 72.
            runUntil(() -> rows(screen).equals("00:05:00 72次/分"));
            assertEquals(View.GONE, screen.findViewById(R.id.tv_no_record).getVisibility());

            // One tap on layout_last_day moves the list to yesterday. It then shows the 110
            // reading, and tv_date shows yesterday's date in yyyy-MM-dd form.
            screen.findViewById(R.id.layout_last_day).performClick();
            runUntil(() -> rows(screen).equals("21:30:00 110次/分"));
            assertEquals(day(-1), ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());

            // A second tap moves two days back, where nothing was posted. The no-record text
            // shows, and rows finds no value rows, so it returns "".
            screen.findViewById(R.id.layout_last_day).performClick();
            runUntil(() -> screen.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
            assertEquals("", rows(screen));
        }
    }

    /** The day's readings come in one reply: a load-more on each screen adds no second copy of them to the chart. */
    @Test
    public void loadMoreAddsNoCopyOfTheDaysReadingsToTheChart() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // at holds the user id and one shared timestamp. Each post adds one reading kind, so
            // each of the five activities below has exactly one reading for today.
            String at = "fuserId=" + app.logIn(PHONE).getFaccountId() + "&startTime=" + AppTestSupport.encode(day(0) + " 00:05:00");
            app.post("/smarthealth/sendSpo2", at + "&fbloodOxygen=97");
            app.post("/smarthealth/sendHeart", at + "&fheartNum=72");
            app.post("/smarthealth/sendBp", at + "&fdbp=126&fsbp=79");
            app.post("/smarthealth/sendMultiple", at + "&frespiratoryRate=16");
            app.post("/smarthealth/sendStep", at + "&fstep=800");
            // The activities are opened one after another under the same login, each with
            // is_oneself true, and each is waited on until its chart has one point.
            for (Class<? extends Activity> type : Arrays.asList(HealthMonitorDataBloodOxygenActivity.class, HealthMonitorDataHeartRateActivity.class,
                    HealthMonitorDataBloodPressureActivity.class, HealthMonitorDataRespiratoryRateActivity.class, HealthMonitorDataSportActivity.class)) {
                Activity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("is_oneself", true)).setup().get();
                runUntil(() -> points(screen) == 1);
                ((LoadListView.ILoadListener) screen).onLoad();
                AppTestSupport.run(1500);
                // The activity's simple class name is the failure message, so a failing run names
                // the activity whose chart grew.
                assertEquals(type.getSimpleName(), 1, points(screen));
            }
        }
    }

    /** The number of points on the chart's first line. */
    private static int points(Activity screen) {
        // Counts the points on the first line of the chart_monitor_data view; a day with one
        // posted reading gives 1.
        return ((LineChartView) screen.findViewById(R.id.chart_monitor_data)).getLineChartData().getLines().get(0).getValues().size();
    }

    /**
     * Formats the current time, shifted by offset whole days of 86400000 ms, as yyyy-MM-dd in the
     * default time zone. For example, day(-1) gives yesterday's date, the text tv_date shows after
     * one step back.
     */
    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** The time and value of each row in the list, top to bottom. */
    private static String rows(HealthMonitorDataHeartRateActivity screen) {
        ListView list = screen.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        // The adapter null check lets runUntil call this before the list is bound, in which case
        // it returns "". Rows without a tv_value view add nothing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView value = row.findViewById(R.id.tv_value);
            if (value != null) {
                TextView time = row.findViewById(R.id.tv_date);
                // Rows are joined by single spaces, each written as time, space, value, for
                // example "00:05:00 72次/分".
                out.append(out.length() > 0 ? " " : "").append(time.getText()).append(' ').append(value.getText());
            }
        }
        return out.toString();
    }
}
