/*
 * Seeds three SpO2 readings for the family account, dated yesterday, then logs in as the phone
 * account and links it to the family account by a request and an accepted reply. It opens the
 * group list screen with extras that name the family account. Once at least three rows are listed,
 * it clicks the third row and builds the group screen from the intent that click started. It then
 * waits for the analysis layout to become visible and compares its whole text.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A family member's SpO2 group, opened from the group list, shows its readings' analysis. */
@RunWith(RobolectricTestRunner.class)
public class Spo2GroupJobsTest {
    private static final String PHONE = "13712346301";
    private static final String FAMILY = "13712346302";

    @Test
    public void groupOpensWithTheAnalysisOfItsReadings() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String family = app.logIn(FAMILY).getFaccountId();
            // One day of 86,400,000 ms before now, formatted as a date only, so every reading
            // falls on yesterday.
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L));
            String[][] readings = {{"01:00:00", "97", "70"}, {"01:30:00", "88", "76"}, {"02:30:00", "95", "73"}};
            for (String[] r : readings) {
                app.post("/smarthealth/sendSpo2", "fuserId=" + family + "&startTime=" + AppTestSupport.encode(day + " " + r[0])
                        + "&fbloodOxygen=" + r[1] + "&fheartNum=" + r[2]);
            }
            String me = app.logIn(PHONE).getFaccountId();
            // The link is made after the readings are posted and before the screen opens, with the
            // phone account logged in as the viewer.
            app.post("/user/requestFamily", "senderId=" + me + "&receiverId=" + family + "&state=1");
            app.post("/user/replyFamilyRequest", "senderId=" + me + "&receiverId=" + family + "&agree=1");

            // As the family member's data screen opens it.
            Intent intent = new Intent().putExtra("title", "血氧").putExtra("type", "BloodOxygenSingle")
                    .putExtra("other_account", FAMILY).putExtra("dataType", "1");
            Activity groups = Robolectric.buildActivity(MonitorSleepActivity.class, intent).setup().get();
            ListView list = groups.findViewById(R.id.list_view);
            // Clicking position 2 below needs at least three rows, so the wait checks the count
            // and not just that an adapter exists.
            AppTestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
            shadowOf(list).performItemClick(2);
            Activity group = Robolectric.buildActivity(MonitorSpo2ContinuousActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
            AppTestSupport.runUntil(() -> group.findViewById(R.id.layout_analyze) != null
                    && group.findViewById(R.id.layout_analyze).getVisibility() == View.VISIBLE);
            TextView analysis = group.findViewById(R.id.tv_analyze);
            // Worked from the readings: (97+88+95)/3 = 93.33, the lowest is 88, only 88 is under
            // 90, (70+76+73)/3 = 73, and 01:00 to 02:30 is 1.5 hours.
            assertEquals("平均血氧：93.33%\n最低血氧：88%\n血氧低于90%次数：1次\n平均心率：73次/分\n监测时长：1.5小时", analysis.getText().toString());
        }
    }
}
