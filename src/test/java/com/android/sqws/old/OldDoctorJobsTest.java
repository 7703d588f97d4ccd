/*
 * Covers the legacy doctor search and doctor page against the test server. The search page only
 * checks the keyword and starts a result page. The result page lists matches and opens the doctor
 * page, with each step rebuilt through fragmentHost from the started intent. The follow test
 * toggles the button twice and, after each click, asks the server for the relation. It ends by
 * checking that signing with the doctor first asks for missing profile details.
 */
package com.android.sqws.old;

import static com.android.sqws.AppTestSupport.fragmentHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.ui.SingleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The old quick search lists the doctors matching a keyword and opens one; the old doctor
 * page follows and unfollows the doctor on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDoctorJobsTest {
    /**
     * The patient account; its empty profile is what makes signing ask for details.
     */
    private static final String PHONE = "13800000621";
    /**
     * The single doctor the server returns for the keyword, and the one the follow test targets.
     */
    private static final String DOCTOR = "13900000001";

    @Test
    public void quickSearchListsDoctorsAndOpensOne() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            SingleFragmentActivity search = fragmentHost(new Intent().putExtra("action", "search_doctor_by_quickly"));
            Button now = search.findViewById(R.id.search_now);
            // An empty keyword only shows a toast and starts nothing.
            now.performClick();
            assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(search).getNextStartedActivity());

            ((EditText) search.findViewById(R.id.key_words)).setText("高血压");
            now.performClick();
            // The search runs on a separate page, started with the result action.
            Intent found = shadowOf(search).getNextStartedActivity();
            assertEquals("search_doctor_by_quick_result", found.getStringExtra("action"));
            SingleFragmentActivity result = fragmentHost(found);
            ListView list = result.findViewById(R.id.search_doctor_result_listview);
            // Results load asynchronously, so the test polls for exactly one row.
            AppTestSupport.runUntil(() -> list.getAdapter().getCount() == 1);
            MyDoctorBean doctor = (MyDoctorBean) list.getAdapter().getItem(0);
            assertEquals(DOCTOR, doctor.getFACCOUNT());

            // Clicking the row starts the doctor page with the doctor_info action.
            list.performItemClick(null, 0, 0);
            Intent info = shadowOf(result).getNextStartedActivity();
            assertEquals("doctor_info", info.getStringExtra("action"));
            SingleFragmentActivity page = fragmentHost(info);
            assertEquals("王建国", ((TextView) page.findViewById(R.id.personalTv)).getText().toString());
        }
    }

    @Test
    public void doctorPageFollowsAndUnfollowsOnServer() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            SingleFragmentActivity page = fragmentHost(new Intent().putExtra("action", "doctor_info").putExtra("mRecipients", DOCTOR));
            // The button appears only after the page has loaded.
            AppTestSupport.runUntil(() -> page.findViewById(R.id.btn_follow) != null);
            Button follow = page.findViewById(R.id.btn_follow);
            // Clicking before the listener is set and the label shows the current state would do
            // nothing, so both are awaited.
            AppTestSupport.runUntil(() -> follow.hasOnClickListeners() && "关注".equals(follow.getText().toString()));

            follow.performClick();
            AppTestSupport.runUntil(() -> "取消关注".equals(follow.getText().toString()));
            // The relation query reports hasFocus 1 after following and 0 after unfollowing.
            assertTrue(relation(app).contains("\"hasFocus\":\"1\""));

            follow.performClick();
            AppTestSupport.runUntil(() -> "关注".equals(follow.getText().toString()));
            assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
            assertTrue(relation(app).contains("\"hasFocus\":\"0\""));

            // Signing asks for the name first while the profile has none.
            page.findViewById(R.id.btn_apply_fee).performClick();
            // The alert's title shows the check stops at the missing name before any signing
            // request.
            assertEquals("信息不完整", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }

    /**
     * Posts the relation query to the test server and returns its raw JSON.
     */
    private static String relation(AppTestSupport app) throws Exception {
        return app.post("/drp/patient/checkHasRelaMyDoctor", "fdoctor=" + DOCTOR + "&fpatient=" + PHONE);
    }
}
