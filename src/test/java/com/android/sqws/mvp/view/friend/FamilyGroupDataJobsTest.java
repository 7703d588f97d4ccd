/*
 * Builds a family member's records on the test server, opens the member page for a ContactBean
 * naming that member, and checks the profile and reading texts, the intents its tiles start and
 * the call dialog. While the page is open it stores the member's id as the second data user in the
 * login record, and destroying the page clears that back to an empty string. All readings are
 * dated 30 minutes before the test runs, which is what the minutes text checks.
 */
package com.android.sqws.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataHeartRateActivity;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** A family member's page: the member's profile and latest readings, and the pages it opens for them. */
@RunWith(RobolectricTestRunner.class)
public class FamilyGroupDataJobsTest {
    private static final String PHONE = "13800000717", MEMBER = "13800000718";

    /**
     * Sex, age and the latest readings come from the member's records on the server; the
     * member is the data receiver while the page is open; monitor screens and assessments open
     * for the member, and the call asks before dialling.
     */
    @Test
    public void memberPageShowsMembersLatestReadings() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // The member logs in first only to create the account and get its id; logging in the
            // main phone next makes it the current user.
            String member = app.logIn(MEMBER).getFaccountId();
            app.logIn(PHONE);
            // With a birth date on 1 January seventy years back, the age is 70 on any day of the
            // year.
            int birthYear = Calendar.getInstance().get(Calendar.YEAR) - 70;
            // fsex 2 is expected to show as the female label below.
            app.post("/userPatient/savePersonalInfo", "fid=" + member + "&fname=" + AppTestSupport.encode("李秀英")
                    + "&fsex=2&fbdate=" + birthYear + "-01-01&fidcd=110101195001011234");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            // Shared prefix for all readings: the member's id and a start time 30 minutes before
            // now, URL-encoded because it holds a space and colons.
            String at = "fuserId=" + member + "&startTime=" + AppTestSupport.encode(f.format(new Date(now - 30 * 60000)));
            app.post("/smarthealth/sendHeart", at + "&fheartNum=66");
            app.post("/smarthealth/sendSpo2", at + "&fbloodOxygen=97");
            app.post("/smarthealth/sendBp", at + "&fdbp=130&fsbp=85");
            app.post("/smarthealth/sendBodytemp", at + "&ftemp=36.6");
            app.post("/smarthealth/sendSleep", at + "&fdeepSleepTotal=95&flightSleepTotal=190");
            // Only the step record also needs an end time, set to now.
            app.post("/smarthealth/sendStep", at + "&fstep=3000&endTime=" + AppTestSupport.encode(f.format(new Date(now))));

            ContactBean contact = new ContactBean();
            contact.setContact_id(member);
            contact.setFaccount(MEMBER);
            contact.setUser_name("妈妈");
            // The contact travels as the serializable "patient_info" extra; setup runs the page
            // through create, start and resume.
            ActivityController<FamilyGroupDataActivity> page = Robolectric.buildActivity(FamilyGroupDataActivity.class,
                    new Intent().putExtra("patient_info", contact)).setup();
            FamilyGroupDataActivity screen = page.get();
            // The second data user is already set after setup, before any server reply is awaited.
            assertEquals(member, SqlManagerLoginUserInfo.getLoginUserInfo().getBle_data_second_userid());
            // Waits for both the heart rate and the age before the other texts are read.
            AppTestSupport.runUntil(() -> "66次/分".equals(text(screen, R.id.tv_heart_rate)) && "70岁".equals(text(screen, R.id.tv_age)));
            assertEquals("妈妈", text(screen, R.id.tv_consult_name));
            assertEquals("女", text(screen, R.id.tv_sex));
            assertEquals("97%", text(screen, R.id.tv_blood_oxygen));
            assertEquals("130/85", text(screen, R.id.tv_bp));
            assertEquals("36.6℃", text(screen, R.id.tv_animal_heat));
            // Worked: the 95 deep-sleep minutes give 1 hour 35 minutes; the 190 light-sleep
            // minutes do not add to this text.
            assertEquals("1小时35分钟", text(screen, R.id.tv_sleep));
            assertEquals("3000步", text(screen, R.id.tv_steps));
            // The readings were dated 30 minutes back, so the text reads 30 minutes.
            assertEquals("30分", text(screen, R.id.tv_min));

            screen.findViewById(R.id.layout_ai_heart_rate).performClick();
            Intent heart = shadowOf(screen).getNextStartedActivity();
            assertEquals(HealthMonitorDataHeartRateActivity.class.getName(), heart.getComponent().getClassName());
            // The monitor screen gets a contact carrying the member's id, not the logged-in
            // user's.
            assertEquals(member, ((ContactBean) heart.getSerializableExtra("patient_info")).getContact_id());
            screen.findViewById(R.id.layout_assess2).performClick();
            Intent assess = shadowOf(screen).getNextStartedActivity();
            assertEquals(SingleWebHtmlActivity.class.getName(), assess.getComponent().getClassName());
            assertEquals("http://www.health-portal.example:8804/hospital/toAssessRecord", assess.getStringExtra("url"));
            assertEquals(member, assess.getStringExtra("userId"));
            // The assessment page receives the member's id and ptype "3".
            assertEquals("3", assess.getStringExtra("ptype"));

            // The call button shows a confirm dialog with the member's phone before anything is
            // started.
            screen.findViewById(R.id.layout_btn_agree).performClick();
            assertEquals("确定拨打 " + MEMBER + " 的电话吗？",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.conform_message)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.conform_positive).performClick();
            Intent dial = shadowOf(screen).getNextStartedActivity();
            // Confirming starts ACTION_DIAL, which only opens the dialer with the number filled
            // in.
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + MEMBER, dial.getDataString());

            // Running the page down to destroy is what clears the second data user.
            page.pause().stop().destroy();
            assertEquals("", SqlManagerLoginUserInfo.getLoginUserInfo().getBle_data_second_userid());
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
