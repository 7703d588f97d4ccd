/*
 * Tests for the blood oxygen and basic physiology data activities, whose pages sit in a ViewPager
 * of fragments. Readings are posted through send or a direct upEquData post, and then the activity
 * is built. tab then reaches each page's root view through the FragmentPagerAdapter, and rows
 * flattens that page's list. The blood oxygen test checks the single tab, the grouped tab and the
 * measurement activity a group opens. The basic physiology test checks a family member's records
 * and two pie centre texts.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.view.mine.equipment.EquipmentJobsTest;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * Blood oxygen: single readings and continuous groups on the monitor screen, a group opening
 * its readings and trend; a family member's basic physiology records and chart.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorSpo2AndBaseJobsTest {
    /**
     * PHONE views the data in both tests; MEMBER owns the basic physiology records.
     */
    private static final String PHONE = "13800003301";
    private static final String MEMBER = "13800003302";

    @Before
    public void setUp() throws Exception {
        EquipmentJobsTest.freshLoginStore();
    }

    @Test
    public void singleTabListsReadingsAndContinuousTabGroupsThemIntoAMeasurement() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = app.logIn(PHONE).getFaccountId();
            // A finger clip's measurement: two readings half an hour apart.
            send(app, "sendSpo2", "fmode=1&fbloodOxygen=97", userId, "08:00:00");
            send(app, "sendSpo2", "fmode=1&fbloodOxygen=93", userId, "08:30:00");

            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataActivity.class)
                    .putExtra("title", "血氧").putExtra("type", "BloodOxygenSingle").putExtra("is_oneself", true);
            HealthMonitorDataActivity screen = Robolectric.buildActivity(HealthMonitorDataActivity.class, open).setup().get();
            ViewPager pager = screen.findViewById(R.id.pager);
            ListView single = tab(pager, 0).findViewById(R.id.list_view);
            ListView groups = tab(pager, 1).findViewById(R.id.list_view);
            // The single tab has a day row plus two readings, so 3 rows; the groups tab has a day
            // row plus one group, so 2 rows.
            runUntil(() -> rows(single).size() == 3 && rows(groups).size() == 2);
            // A day row, then the readings newest first; 93 is marked as low.
            assertEquals(day() + " | 08:30 93 | 08:00 97", String.join(" | ", rows(single)));
            // Index 1 counts from the first row after the headers, so this is the 08:30 reading at
            // 93.
            assertEquals(View.VISIBLE, rows(single, 1).findViewById(R.id.iv_warning).getVisibility());
            // One group: average 95 over half an hour.
            assertEquals(day() + " | 08:00 95 0.5", String.join(" | ", rows(groups)));

            // The group opens on its trend, with the readings listed in the history tab.
            groups.performItemClick(rows(groups, 1), 1 + groups.getHeaderViewsCount(), 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            MonitorSpo2ContinuousActivity measurement = Robolectric.buildActivity(MonitorSpo2ContinuousActivity.class, next).setup().get();
            ViewPager tabs = measurement.findViewById(R.id.pager);
            // Current item 1 is the trend tab, shown first; tab 0 holds the readings.
            assertEquals(1, tabs.getCurrentItem());
            assertEquals(day() + " | 08:30 93 | 08:00 97", String.join(" | ", rows(tab(tabs, 0).findViewById(R.id.list_view))));
            View trend = tab(tabs, 1);
            assertEquals(View.VISIBLE, trend.findViewById(R.id.chart_spo2).getVisibility());
            assertEquals(View.GONE, trend.findViewById(R.id.tv_no_record).getVisibility());
        }
    }

    @Test
    public void membersBasicPhysiologyListsPressureAndTemperatureAndChartsThem() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String memberId = app.logIn(MEMBER).getFaccountId();
            // The pressure record goes through /monitorData/upEquData with its own field names and
            // a minute-precision fdate, while the temperature goes through send.
            app.post("/monitorData/upEquData", "fuserid=" + memberId + "&faccount=" + MEMBER + "&dataType=01&fssy=125&fszy=82&fxl=70&fdate="
                    + AppTestSupport.encode(day() + " 08:00"));
            send(app, "sendBodytemp", "ftemp=36.6", memberId, "09:00:00");
            // Logging in as PHONE after posting makes the viewer a different account from MEMBER.
            app.logIn(PHONE);

            // As the family member's data screen opens it.
            ContactBean member = new ContactBean();
            // Both contact_id and faccount are set here, while the sport test sets only faccount.
            member.setContact_id(memberId);
            member.setFaccount(MEMBER);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataActivity.class)
                    .putExtra("title", "基础生理").putExtra("type", "BasicPhysiology").putExtra("patient_info", member);
            HealthMonitorDataActivity screen = Robolectric.buildActivity(HealthMonitorDataActivity.class, open).setup().get();
            ViewPager pager = screen.findViewById(R.id.pager);
            ListView records = tab(pager, 0).findViewById(R.id.list_view);
            View chart = tab(pager, 1);
            // Waits for three record rows and for the target-rate pie to show 100%. center returns
            // null until that pie has data.
            runUntil(() -> rows(records).size() == 3 && "100%".equals(center(chart, R.id.chart_pie_monitor_target_rate)));
            // Newest first: the 09:00 temperature, then the three values of the 08:00 upload.
            assertEquals(day() + " | 09:00 36.6 | 08:00 125 82 70", String.join(" | ", rows(records)));
            // The times pie counts both records, so it shows 2.
            assertEquals("2", center(chart, R.id.chart_pie_monitor_times));
            assertEquals(View.VISIBLE, chart.findViewById(R.id.chart_blood_pressure).getVisibility());
        }
    }

    private static String center(View chart, int id) {
        PieChartView pie = chart.findViewById(id);
        // Returns null while the pie has no data, so the polled "100%".equals check stays false
        // instead of failing.
        return pie.getPieChartData() == null ? null : String.valueOf(pie.getPieChartData().getCenterText1());
    }

    private static void send(AppTestSupport app, String path, String values, String userId, String time) throws Exception {
        // Posts to /smarthealth/ plus path, with the user id, the given values, and today's date
        // joined to time as startTime.
        app.post("/smarthealth/" + path, "fuserId=" + userId + "&" + values + "&startTime=" + AppTestSupport.encode(day() + " " + time));
    }

    private static String day() {
        // Uses the default time zone, the same day the activities are expected to show in their
        // day rows.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static View tab(ViewPager pager, int index) {
        // Returns the view of the fragment that getItem gives for index; Fragment.getView is null
        // until that fragment has created its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static View rows(ListView list, int index) {
        // index counts from the first row after the header views.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /** Each row's texts (day header, or time and values) joined by spaces, top to bottom. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        int headers = list.getHeaderViewsCount();
        // Header and footer views are skipped, and the adapter null check returns an empty list
        // until the adapter is set.
        for (int i = headers; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            // Each row is read through these ids in order, keeping only present, non-empty texts,
            // so rows of different layouts give only the texts they have.
            for (int id : new int[]{R.id.textView, R.id.tv_time, R.id.tv_value1, R.id.tv_value2, R.id.tv_value3, R.id.tv_value5}) {
                TextView text = row.findViewById(id);
                if (text != null && text.getText().length() > 0) {
                    texts.add(text.getText().toString());
                }
            }
            out.add(String.join(" ", texts));
        }
        return out;
    }
}
