/*
 * Seeds the server through AppTestSupport posts, then drives three screens: the family group list,
 * a relative's readings page, and the self-monitor page with its history. A friend is added and a
 * relative is saved with the SMS code read back by app.last, so the list can be checked to hold
 * only the relative. Readings are uploaded for the relative and for the logged-in user. Each
 * screen step polls with runUntil until the server's answers are shown.
 */
package com.android.sqws.ui;

import static com.android.sqws.AppTestSupport.fragmentHost;
import static com.android.sqws.AppTestSupport.encode;
import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.fragment.FamilyGroupFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 家庭组 and 自我监测: the family group lists the relatives (not the friends) and opens a
 * relative's latest readings; self monitoring shows one's own and opens the history of body
 * temperatures, then of heart rates.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFamilyMonitorTest {
    private static final String ME = "13800001105";
    private static final String MOTHER = "13800001106";
    private static final String FRIEND = "13800001107";

    @Test
    public void familyGroupOpensARelativesReadingsAndMonitorOpensHistory() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // The friend's account is logged in first so it exists for the friend reply; ME is
            // logged in last.
            app.logIn(FRIEND);
            app.logIn(ME);
            // ME accepts FRIEND with fresult 1, and the next line proves the friendship exists, so
            // the later count of one member shows that friends are left out.
            app.post("/drp/patient/replyFriendApply", "faccount=" + ME + "&friend=" + FRIEND + "&fresult=1");
            assertTrue(app.post("/drp/patient/queryFriendList", "faccount=" + ME).contains(FRIEND));
            // Asks the server for an authorization code for MOTHER; the next call reads that code
            // back from the SMS text.
            app.post("/drp/doctor/saveNewPatientAuthcode", "fpatient=" + MOTHER + "&fdoctor=" + ME);
            // The group (\d+) captured from the latest SMS line for MOTHER supplies fauthcode, and
            // the other text is URL-encoded.
            app.post("/drp/patient/saveFamilyGroupRelatives", "faccount=" + ME + "&fname=" + encode("张兰") + "&fphone=" + MOTHER
                    + "&fsex=" + encode("女") + "&frelation=" + encode("母亲") + "&fauthcode=" + app.last("SMS code for " + MOTHER + ": (\\d+)"));
            // A blood pressure for MOTHER, dataType 01 with fdbp 150 and fsbp 95, shown later as
            // 150/95 mmHg.
            app.post("/monitorData/upEquData", "fuserid=" + MOTHER + "&dataType=01&fdbp=150&fsbp=95&fheartRate=80&fdate=" + encode("2026-12-10 08:00:00"));
            // A glucose value of 5.6 and, on the next lines, a body temperature of 36.8 and a
            // heart rate of 72 for ME, read by the self-monitor page and its history.
            app.post("/monitorData/upEquData", "fuserid=" + ME + "&dataType=02&fGluType=1&fGluValue=5.6&fdate=" + encode("2026-12-11 07:00:00"));
            app.post("/smarthealth/sendBodytemp", "fuserId=" + ME + "&fmode=3&ftemp=36.8&startTime=" + encode("2026-12-11 07:30:00"));
            app.post("/smarthealth/sendHeart", "fuserId=" + ME + "&fheartNum=72&startTime=" + encode("2026-12-11 08:00:00"));

            SingleFragmentActivity family = fragmentHost(new Intent().putExtra("action", "familygroup_list"));
            final ListView members = (ListView) family.findViewById(R.id.family_group_listview);
            // The count is 1 even though a friend exists: only the saved relative is listed, by
            // name.
            runUntil(() -> members.getAdapter().getCount() == 1);
            assertEquals("张兰", members.getAdapter().getItem(0));
            // Clicking the row starts the readings page with the relative's account and the
            // family-group flag set.
            members.performItemClick(null, 0, 0);
            Intent started = shadowOf(family).getNextStartedActivity();
            assertEquals(MOTHER, started.getStringExtra("account"));
            assertTrue(started.getBooleanExtra(FamilyGroupFragment.IS_FROM_FAMILY_GROUP_FRAGMENT, false));

            SingleFragmentActivity mother = fragmentHost(started);
            assertEquals("张兰", ((TextView) mother.findViewById(R.id.titleTv)).getText().toString());
            final TextView bp = (TextView) mother.findViewById(R.id.monitor_xy);
            // Opened from the family group, the page shows the relative's latest blood pressure
            // and hides the history button.
            runUntil(() -> bp.getText().toString().startsWith("150/95 mmHg  2026-12-10"));
            assertEquals(View.GONE, mother.findViewById(R.id.monitor_history).getVisibility());

            SingleFragmentActivity monitor = fragmentHost(new Intent().putExtra("action", "monitor"));
            final TextView glucose = (TextView) monitor.findViewById(R.id.monitor_xty);
            final TextView heart = (TextView) monitor.findViewById(R.id.monitor_xl);
            // ME's own page shows the glucose of 5.6 and the heart rate of 72 uploaded above; the
            // two readings come through different endpoints.
            runUntil(() -> glucose.getText().toString().startsWith("5.6 mmol/L")
                    && heart.getText().toString().startsWith("72 次/分"));
            monitor.findViewById(R.id.monitor_history).performClick();
            SingleFragmentActivity history = fragmentHost(shadowOf(monitor).getNextStartedActivity());
            final ExpandableListView records = (ExpandableListView) history.findViewById(R.id.monitor_record_list);
            // The history opens on body temperature: one group with one child, the 36.8 reading
            // sent with fmode 3, which is shown as 其他.
            runUntil(() -> records.getExpandableListAdapter() != null && records.getExpandableListAdapter().getGroupCount() == 1);
            assertEquals(1, records.getExpandableListAdapter().getChildrenCount(0));
            assertEquals("体温 其他 36.8℃", ((TextView) history.findViewById(R.id.record_xty)).getText() + " " + ((TextView) records.findViewById(R.id.ftype)).getText() + " " + ((TextView) records.findViewById(R.id.fvalue)).getText());
            // record_xl switches the list to heart rates, so the test waits for a row with fxl to
            // exist before it reads 72.
            history.findViewById(R.id.record_xl).performClick();
            runUntil(() -> records.findViewById(R.id.fxl) != null);
            assertEquals("72", ((TextView) records.findViewById(R.id.fxl)).getText().toString());
        }
    }
}
