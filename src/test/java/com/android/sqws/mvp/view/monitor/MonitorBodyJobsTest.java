/*
 * Robolectric tests for the temperature and sport record activities: each posts readings, builds
 * the activity, and polls until its list flattens to an expected string. The temperature test
 * posts four readings on and around the two bounds. It then checks their order, which readings use
 * the warning colour, and that a load-more leaves four chart points. The sport test posts two
 * walks under FAMILY, logs in as PHONE, and opens the data activity with the family account as
 * patient_info. It then checks one day row that totals and splits the walks. texts collects every
 * visible TextView of a row, while rows reads only the time and value, plus a warning mark.
 */
package com.android.sqws.mvp.view.monitor;

import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.mvp.model.DataBase.ContactBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lecho.lib.hellocharts.view.LineChartView;

/** Body readings from the watch: temperature on the AI data API and the sport records. */
@RunWith(RobolectricTestRunner.class)
public class MonitorBodyJobsTest {
    /**
     * PHONE views the data in the sport test, and FAMILY owns the walks posted there.
     */
    private static final String PHONE = "13712340802";
    private static final String FAMILY = "13712340803";

    /** The day's readings, newest first; only those above 37.3 or below 36.0 are marked. */
    @Test
    public void temperatureListsTheDaysReadingsAndMarksFeverAndLowOnes() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = app.logIn(PHONE).getFaccountId();
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            // Time and temperature pairs, read two at a time by the loop. 36.0 and 37.3 sit
            // exactly on the bounds and stay unmarked, while 37.5 and 35.9 lie outside them and
            // get the mark.
            String[] readings = {"08:00:00", "36.0", "09:00:00", "37.3", "10:00:00", "37.5", "11:00:00", "35.9"};
            for (int i = 0; i < readings.length; i += 2) {
                app.post("/smarthealth/sendBodytemp", "fuserId=" + userId + "&ftemp=" + readings[i + 1] + "&startTime=" + AppTestSupport.encode(day + " " + readings[i]));
            }

            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataAnimalHeatActivity.class).putExtra("is_oneself", true);
            HealthMonitorDataAnimalHeatActivity screen = Robolectric.buildActivity(HealthMonitorDataAnimalHeatActivity.class, open).setup().get();
            // Newest first: 11:00 at 35.9 and 10:00 at 37.5 are marked, while 09:00 at 37.3 and
            // 08:00 at 36.0 are plain.
            runUntil(() -> rows(screen).equals("11:00:00 35.9℃ ! 10:00:00 37.5℃ ! 09:00:00 37.3℃ 08:00:00 36.0℃"));
            assertEquals(View.GONE, screen.findViewById(R.id.tv_no_record).getVisibility());

            // The day came whole: a load-more adds no second copy of its readings to the chart.
            screen.onLoad();
            AppTestSupport.run(1500);
            assertEquals(4, ((LineChartView) screen.findViewById(R.id.chart_monitor_data)).getLineChartData().getLines().get(0).getValues().size());
        }
    }

    /** A family member's walks, one row per day: totals, and slow (under 100 steps a minute) apart from fast walking. */
    @Test
    public void sportRecordsShowAFamilyMembersDaysWithSlowAndFastWalking() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String family = app.logIn(FAMILY).getFaccountId();
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            // Each walk lasts ten minutes by its start and end times. 500 steps is 50 a minute, so
            // it counts as slow walking; 1200 steps is 120 a minute, so it counts as fast walking.
            app.post("/smarthealth/sendStep", "fuserId=" + family + "&fstep=500&fdist=400&fcalo=20&startTime="
                    + AppTestSupport.encode(day + " 08:00:00") + "&endTime=" + AppTestSupport.encode(day + " 08:10:00"));
            app.post("/smarthealth/sendStep", "fuserId=" + family + "&fstep=1200&fdist=900&fcalo=60&startTime="
                    + AppTestSupport.encode(day + " 09:00:00") + "&endTime=" + AppTestSupport.encode(day + " 09:10:00"));
            // Logging in as PHONE after posting makes the viewer a different account from the one
            // whose walks are shown.
            app.logIn(PHONE);

            // Only faccount is set on this ContactBean; the basic physiology test also sets
            // contact_id.
            ContactBean patient = new ContactBean();
            patient.setFaccount(FAMILY);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HealthMonitorDataActivity.class)
                    .putExtra("title", "运动").putExtra("type", "Sport").putExtra("patient_info", patient);
            HealthMonitorDataActivity screen = Robolectric.buildActivity(HealthMonitorDataActivity.class, open).setup().get();
            ListView list = screen.findViewById(R.id.list_view);
            // Worked totals: 500+1200 gives 1700 steps, 400+900 m gives 1.3, and 20+60 gives 80.
            // The last total, 20, is two ten-minute walks. Each kind then repeats steps, distance,
            // calories and minutes for its own walk.
            runUntil(() -> texts(list).equals(day + " | 合计 1700 1.3 80 20 慢走 500 0.4 20 10 快走 1200 0.9 60 10"));
            assertEquals(View.GONE, screen.findViewById(R.id.tv_no_record).getVisibility());
        }
    }

    /** The shown texts of the list's rows (without its refresh header and footer), rows split by " | ". */
    private static String texts(ListView list) {
        StringBuilder out = new StringBuilder();
        // count stops before the footer views and the loop starts after the header views, so the
        // refresh header and footer are never read.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int i = list.getHeaderViewsCount(); i < count; i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), row);
            // Runs of whitespace collapse to single spaces, so texts from separate TextViews read
            // as one line per row.
            out.append(out.length() > 0 ? " | " : "").append(row.toString().trim().replaceAll("\\s+", " "));
        }
        return out.toString();
    }

    /**
     * Depth-first walk that appends each visible TextView's text followed by a space. Only
     * TextViews check visibility, so the children of a hidden ViewGroup are still visited.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Each row's time and value, with "!" after a value shown in the warning colour. */
    private static String rows(HealthMonitorDataAnimalHeatActivity screen) {
        ListView list = screen.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // The warning colour is looked up once. A value whose current text colour equals it gets "
        // !" appended, for example "10:00:00 37.5℃ !".
        int warning = screen.getResources().getColor(R.color.user_info_message_notice);
        StringBuilder out = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView value = row.findViewById(R.id.tv_value);
            if (value != null) {
                TextView time = row.findViewById(R.id.tv_date);
                out.append(out.length() > 0 ? " " : "").append(time.getText()).append(' ').append(value.getText())
                        .append(value.getCurrentTextColor() == warning ? " !" : "");
            }
        }
        return out.toString();
    }
}
