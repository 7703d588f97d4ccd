/*
 * Checks the monitor category list, the manual entry screen and the record, chart and sleep tabs
 * of the monitor data screen, each test logged in as one phone account. Readings are posted
 * straight to the test server and then looked for in the record list rows and in the pie charts'
 * centre texts, with the waits repeated until the expected values appear. Several tests point the
 * sqws.server property at a closed server to make a request fail, then back at the test server to
 * show the screen asks again. The helpers read columns of record rows built fresh from the
 * adapter, find a row by systolic value, scroll a line chart to its last point and count requests
 * for a path in the server log.
 */
package com.android.sqws.mvp.view.monitor;

import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.mvp.view.mine.equipment.WatchJobsTest;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqws.widget.ListView.LoadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * The monitor category list, manual entry and the blood pressure record and chart tabs:
 * a typed-in reading is listed by date, the chart shows the server's standard and
 * completion rates, and a record is logically deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest {
    private static final String PHONE = "13800002501";

    @Test
    public void categoryListOpensEachMonitorScreen() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            HealthMonitorDataMoreActivity more = Robolectric.buildActivity(HealthMonitorDataMoreActivity.class).setup().get();
            RecyclerView list = more.findViewById(R.id.recycler_view);
            // Without a measure and layout pass the RecyclerView has no bound view holders, so the
            // positional lookups below would find nothing.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);

            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item).performClick();
            Intent bp = shadowOf(more).getNextStartedActivity();
            assertEquals(HealthMonitorDataActivity.class.getName(), bp.getComponent().getClassName());
            assertEquals("BloodPressure", bp.getStringExtra("type"));
            assertEquals("血压", bp.getStringExtra("title"));
            assertTrue(bp.getBooleanExtra("is_oneself", false));

            // Position 4 opens the diet screen, a different activity from position 0's data
            // screen.
            list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.layout_item).performClick();
            Intent diet = shadowOf(more).getNextStartedActivity();
            assertEquals(MonitorDietActivity.class.getName(), diet.getComponent().getClassName());
            assertEquals("Diet", diet.getStringExtra("type"));

            // No height, weight or birthday yet: the body-fat screen is not opened.
            list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.layout_item).performClick();
            assertNull(shadowOf(more).getNextStartedActivity());
            assertEquals("暂无身高、体重、年龄", ShadowToast.getTextOfLatestToast());

            more.findViewById(R.id.tv_input).performClick();
            Intent input = shadowOf(more).getNextStartedActivity();
            assertEquals(InputMonitorDataActivity.class.getName(), input.getComponent().getClassName());
            assertEquals("BloodGlucose", input.getStringExtra("type"));
        }
    }

    @Test
    public void typedBloodPressureIsListedByDateChartedWithRatesAndDeleted() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = app.logIn(PHONE).getFaccountId();
            // Yesterday's date, 86,400,000 ms back, used in both posts below.
            String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L));
            // A high reading from yesterday, sent by a meter.
            app.post("/monitorData/upEquData", "fuserid=" + userId + "&faccount=" + PHONE + "&dataType=01&fssy=165&fszy=100&fxl=90&fdate=" + yesterday + "%2008:00");
            // The watch's reading has no heart rate: the screen lists only the typed and meter ones.
            app.post("/smarthealth/sendBp", "fuserId=" + userId + "&fdbp=126&fsbp=79&startTime=" + yesterday + "%2009:00:00");

            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataActivity.class)
                    .putExtra("title", "血压").putExtra("type", "BloodPressure").putExtra("is_oneself", true).putExtra("is_input_data", true);
            HealthMonitorDataActivity screen = Robolectric.buildActivity(HealthMonitorDataActivity.class, open).setup().get();
            View records = screen.fragments.get(0).getView();
            View chart = screen.fragments.get(1).getView();
            // The only listed reading is 165/100, out of range, so the target rate starts at 0%.
            runUntil(() -> rows(records).length() > 0 && "0%".equals(center(chart, R.id.chart_pie_monitor_target_rate)));
            assertEquals("165", rows(records));

            // Typed in from the chart tab: the rulers' 120/80 need a heart rate first.
            chart.findViewById(R.id.layout_input_data).performClick();
            // The input screen is started for a result; the test later delivers RESULT_OK to the
            // data screen by hand.
            Intent inputIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals("BloodPressure", inputIntent.getStringExtra("type"));
            InputMonitorDataActivity input = Robolectric.buildActivity(InputMonitorDataActivity.class, inputIntent).setup().get();
            // Saving before a heart rate is typed is refused with a toast.
            input.findViewById(R.id.btn_save).performClick();
            assertEquals("请输入心率", ShadowToast.getTextOfLatestToast());
            ((EditText) input.findViewById(R.id.et_heart_rate)).setText("72");
            input.findViewById(R.id.btn_save).performClick();
            runUntil(input::isFinishing);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

            // Delivering the result makes the screen reload both its list and its rates.
            shadowOf(screen).receiveResult(inputIntent, Activity.RESULT_OK, null);
            // Newest first; one reading in range out of two, measured on 2 of the last 7 days.
            runUntil(() -> "120 165".equals(rows(records)) && "2".equals(center(chart, R.id.chart_pie_monitor_times))
                    && "50%".equals(center(chart, R.id.chart_pie_monitor_target_rate))
                    && "28.57%".equals(center(chart, R.id.chart_pie_monitor_achieving_rate)));

            // Today's date row folds its reading away; deleting yesterday's high reading below it
            // keeps that row, marked deleted, and the server drops it from the rates.
            ListView list = records.findViewById(R.id.list_view);
            // After the click at position 1, only the 165 reading row is built, as the next line
            // asserts.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
            assertEquals("165", rows(records));
            View high = row(records, "165");
            high.findViewById(R.id.btn_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.conform_positive).performClick();
            // A logical delete keeps the row and shows its state marker in place of the delete
            // button.
            runUntil(() -> row(records, "165").findViewById(R.id.tv_state).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, row(records, "165").findViewById(R.id.btn_delete).getVisibility());
            // With the high reading dropped, the typed reading is the only one left and it is in
            // range, so the rate looked for in the reply is 100.
            assertTrue(app.post("/user/getStandardBp", "faccount=" + PHONE).contains("\"100\""));
        }
    }

    @Test
    public void sleepRecordTabListsTheDaysSleeps() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = app.logIn(PHONE).getFaccountId();
            // Today's date followed by a space, ready for the clock times below.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + " ";
            // Each sleep sends 60 deep and 30 light minutes, so both rows show 1h30m although the
            // spans are 3 and 1.5 hours.
            for (String[] sleep : new String[][]{{"01:00:00", "04:00:00"}, {"05:00:00", "06:30:00"}}) {
                app.post("/smarthealth/sendSleep", "fuserId=" + userId + "&fdeepSleepTotal=60&flightSleepTotal=30&startTime="
                        + AppTestSupport.encode(today + sleep[0]) + "&endTime=" + AppTestSupport.encode(today + sleep[1]));
            }
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataActivity.class)
                    .putExtra("title", "睡眠").putExtra("type", "Sleep").putExtra("is_oneself", true);
            HealthMonitorDataActivity screen = Robolectric.buildActivity(HealthMonitorDataActivity.class, open).setup().get();
            View records = screen.fragments.get(0).getView();
            // The later sleep is listed first.
            runUntil(() -> "05:00-06:30 01:00-04:00".equals(column(records, R.id.tv_date)));
            assertEquals("1h30m 1h30m", column(records, R.id.tv_total_time));
            assertEquals(View.GONE, records.findViewById(R.id.tv_no_record).getVisibility());

            // Stopping at the list's end shows the loading footer; a failed request (server down) hides it again.
            LoadListView list = records.findViewById(R.id.list_view);
            View footer = list.findViewById(R.id.widget_load_list_footer_layout);
            // Baseline of failed requests, so only the failure caused here is waited for.
            long failed = WatchJobsTest.failedUploads();
            System.setProperty("sqws.server", WatchJobsTest.closedServer());
            // An idle scroll state at the end of the list asks for the next page and shows the
            // footer until the reply.
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertEquals(View.VISIBLE, footer.getVisibility());
            runUntil(() -> WatchJobsTest.failedUploads() > failed);
            assertEquals(View.GONE, footer.getVisibility());
        }
    }

    @Test
    public void glucoseFatAndUricAcidTabsShowTheirOwnReadingsAndRates() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = app.logIn(PHONE).getFaccountId();
            // Today at 00:10, with the space encoded as %20.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + "%2000:10";
            // type, values sent by a meter, completion: daily over 7 days for glucose, once in 30 days for the others; page request
            String[] cases = {"BloodGlucose", "02&fgluType=0&fvalue=5.0", "14.29%", "getPatientGlu",
                    "BloodFat", "04&fzdgc=4.5&fgysz=1.2&fdmdzdb=2.5&fgmdzdb=1.0", "100%", "getBloodFat",
                    "BloodUricAcid", "05&fvalue=300", "100%", "getBua"};
            // Steps four entries at a time, one case for each type.
            for (int i = 0; i < cases.length; i += 4) {
                app.post("/monitorData/upEquData", "fuserid=" + userId + "&faccount=" + PHONE + "&fdate=" + today + "&dataType=" + cases[i + 1]);
                Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataActivity.class)
                        .putExtra("type", cases[i]).putExtra("is_oneself", true).putExtra("is_input_data", true);
                HealthMonitorDataActivity screen = Robolectric.buildActivity(HealthMonitorDataActivity.class, open).setup().get();
                View records = screen.fragments.get(0).getView();
                View chart = screen.fragments.get(1).getView();
                String completion = cases[i + 2];
                runUntil(() -> "1".equals(center(chart, R.id.chart_pie_monitor_times))
                        && "100%".equals(center(chart, R.id.chart_pie_monitor_target_rate))
                        && completion.equals(center(chart, R.id.chart_pie_monitor_achieving_rate))
                        && ((ListView) records.findViewById(R.id.list_view)).getAdapter() != null);
                assertEquals(cases[i], View.GONE, records.findViewById(R.id.tv_no_record).getVisibility());
                assertEquals(cases[i], View.GONE, chart.findViewById(R.id.tv_no_record).getVisibility());

                // A next page that fails (server down) is asked for again on the next scroll to the end.
                LineChartView line = chart.findViewById("BloodFat".equals(cases[i]) ? R.id.chart_blood : R.id.chart_blood_pressure);
                // The path followed by the arrow, as it appears in the server log.
                String page = "/patientHealth/" + cases[i + 3] + " -> ";
                int asked = count(app, page);
                long failed = WatchJobsTest.failedUploads();
                System.setProperty("sqws.server", WatchJobsTest.closedServer());
                scrollToEnd(line);
                // The page request and the two rate requests sent with it
                runUntil(() -> WatchJobsTest.failedUploads() == failed + 3);
                // Points requests back at the running test server before scrolling again.
                System.setProperty("sqws.server", "http://127.0.0.1:" + app.server.port());
                scrollToEnd(line);
                // A count above the baseline shows the page was asked for again after the failure.
                runUntil(() -> count(app, page) > asked);
            }
        }
    }

    @Test
    public void leavingAChartScreenBeforeItsFirstLoadDoesNotCrash() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataActivity.class)
                    .putExtra("type", "BloodUricAcid").putExtra("is_oneself", true);
            // Left at once: the chart's first load, 500 ms after opening, finds it detached.
            Robolectric.buildActivity(HealthMonitorDataActivity.class, open).setup().pause().stop().destroy();
            // Running one second lets that 500 ms load fire; the test passes if nothing throws.
            AppTestSupport.run(1000);
        }
    }

    @Test
    public void entryRefusesIncompleteGlucoseAndFatAndSendsTheGlucosePeriodCode() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), InputMonitorDataActivity.class).putExtra("type", "BloodGlucose");
            InputMonitorDataActivity input = Robolectric.buildActivity(InputMonitorDataActivity.class, open).setup().get();
            // With no glucose period chosen, the save is refused before anything is sent.
            input.findViewById(R.id.btn_save).performClick();
            assertEquals("请选择血糖测量时段", ShadowToast.getTextOfLatestToast());

            // The blood fat tab needs all four values.
            ((RadioButton) input.findViewById(R.id.button_3)).setChecked(true);
            assertEquals(View.VISIBLE, input.findViewById(R.id.layout_blood_fat).getVisibility());
            input.findViewById(R.id.btn_save).performClick();
            assertEquals("请输入值", ShadowToast.getTextOfLatestToast());
            assertFalse(input.isFinishing());

            // The diet tab opens the diet records and comes back to glucose; the second period
            // button is "2 hours after a meal" (code 4), where 9.0 is in range.
            ((RadioButton) input.findViewById(R.id.button_diet)).setChecked(true);
            assertEquals("Diet", shadowOf(input).getNextStartedActivity().getStringExtra("type"));
            assertTrue(((RadioButton) input.findViewById(R.id.button_0)).isChecked());
            ((RadioButton) input.findViewById(R.id.radio_blood_glucose_type_2)).setChecked(true);
            // The ruler's value is set directly rather than by dragging.
            input.scale_blood_glucose.currentScale = 9.0f;
            // a save that can't reach the server can be tried again
            System.setProperty("sqws.server", WatchJobsTest.closedServer());
            input.findViewById(R.id.btn_save).performClick();
            // The save button is disabled while the request is out and enabled again after it
            // fails.
            assertFalse(input.findViewById(R.id.btn_save).isEnabled());
            runUntil(() -> input.findViewById(R.id.btn_save).isEnabled());
            System.setProperty("sqws.server", "http://127.0.0.1:" + app.server.port());
            input.findViewById(R.id.btn_save).performClick();
            runUntil(input::isFinishing);
            String saved = app.post("/patientHealth/getPatientGlu", "faccount=" + PHONE);
            // The saved record carries period code 4 and the flag "0".
            assertTrue(saved, saved.contains("\"fgluType\":\"4\"") && saved.contains("\"fflag\":\"0\""));
        }
    }

    /** The values shown in the record list's reading rows, top to bottom. */
    private static String rows(View records) {
        return column(records, R.id.tv_value_ssy);
    }

    /** The texts of one view of the record list's rows, top to bottom. */
    private static String column(View records, int id) {
        // Builds each row fresh from the adapter, skips rows without the view, and joins the texts
        // with single spaces; with no adapter it returns an empty string.
        ListView list = records.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView value = adapter.getView(i, null, list).findViewById(id);
            if (value != null) {
                out.append(out.length() > 0 ? " " : "").append(value.getText());
            }
        }
        return out.toString();
    }

    /**
     * Returns the first row whose systolic text equals the value, or fails the test if none
     * matches.
     */
    private static View row(View records, String systolic) {
        ListView list = records.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView value = row.findViewById(R.id.tv_value_ssy);
            if (value != null && systolic.equals(value.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + systolic);
    }

    /** Scrolls the chart's right edge onto its last point, where the next page is asked for. */
    private static void scrollToEnd(LineChartView line) {
        // Uses the first line's points; the viewport keeps its top and bottom and spans one x unit
        // ending at the last point.
        List<PointValue> points = line.getLineChartData().getLines().get(0).getValues();
        float last = points.get(points.size() - 1).getX();
        Viewport shown = line.getCurrentViewport();
        line.setCurrentViewport(new Viewport(last - 1, shown.top, last, shown.bottom));
    }

    /** Requests to the path in the server's log. */
    private static int count(AppTestSupport app, String path) {
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
        // of matches; for example, a log that holds the path twice splits into 3 pieces, giving 2.
        return new String(app.log.toByteArray(), StandardCharsets.UTF_8).split(Pattern.quote(path), -1).length - 1;
    }

    /**
     * Null while the pie has no data yet, which keeps the polling waits from failing before the
     * first load.
     */
    private static String center(View chart, int id) {
        PieChartView pie = chart.findViewById(id);
        return pie.getPieChartData() == null ? null : String.valueOf(pie.getPieChartData().getCenterText1());
    }
}
