/*
 * Opens the home screen on the health tab, clicks its tiles, and rebuilds each started activity
 * from its intent to check titles, list contents, and the URL and header given to the web views.
 * The clinic test loads the services screen twice from the same intent, first with no organisation
 * code in the login record and then with one stored, to see the empty and the filled list.
 * healthTab is the shared start: build home, select tab 2, and let pending work run.
 */
package com.android.sqws.mvp.view.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqws.mvp.view.hospital.ClinicServiceActivity;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The health tab's service tiles: the clinic services of the user's hospital and the
 * sportsman assessment pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthHubJobsTest {
    private static final String PHONE = "13712346101";

    /** Without a hospital there are no services; the member hospital's services are listed and open their page. */
    @Test
    public void clinicServicesOfTheUsersHospitalOpenTheirPages() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo me = app.logIn(PHONE);
            HomeActivity home = healthTab();
            home.findViewById(R.id.tv_consult).performClick();
            // nextStarted gives the next started intent for the class; the consult tile only has
            // to start the consult page.
            AppTestSupport.nextStarted(ConsultDoctorActivity.class);

            home.findViewById(R.id.tv_service).performClick();
            Intent service = AppTestSupport.nextStarted(ClinicServiceActivity.class);
            // The login has no organisation code yet, so the service list stays empty and the
            // no-record text shows.
            Activity none = Robolectric.buildActivity(ClinicServiceActivity.class, service).setup().get();
            AppTestSupport.runUntil(() -> none.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
            assertEquals(0, ((ListView) none.findViewById(R.id.list_view)).getCount());

            me.setForgCode("692180318970449920");
            // Storing the code in the local login record is what the next page load reads.
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(me);
            // A new activity from the same intent reloads with the code.
            Activity screen = Robolectric.buildActivity(ClinicServiceActivity.class, service).setup().get();
            ListView list = screen.findViewById(R.id.list_view);
            AppTestSupport.runUntil(() -> list.getCount() == 2);
            assertEquals("门诊服务", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            // The list items are the service names themselves.
            assertEquals("预约挂号", list.getItemAtPosition(0));
            assertEquals("检查报告查询", list.getItemAtPosition(1));
            assertEquals(View.GONE, screen.findViewById(R.id.tv_no_record).getVisibility());

            // Item 1 opens the report query page.
            shadowOf(list).performItemClick(1);
            Activity page = Robolectric.buildActivity(SingleWebH5Activity.class, AppTestSupport.nextStarted(SingleWebH5Activity.class)).setup().get();
            assertEquals("检查报告查询", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            WebView web = page.findViewById(R.id.web_h5);
            // The page loads the report page from the test server's port and sends the user's
            // token as an HTTP header.
            assertEquals("http://127.0.0.1:" + app.server.port() + "/static/article/hos-report.html", shadowOf(web).getLastLoadedUrl());
            assertEquals(me.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        }
    }

    /** The sportsman tile's two entries open the sport page for basic data (ptype 1) and the test (ptype 2). */
    @Test
    public void sportsmanAssessmentOpensBasicDataAndTestPages() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo me = app.logIn(PHONE);
            HomeActivity home = healthTab();
            home.findViewById(R.id.layout_assess6).performClick();
            Activity assess = Robolectric.buildActivity(SportsmanAssessActivity.class, AppTestSupport.nextStarted(SportsmanAssessActivity.class)).setup().get();
            assertEquals("运动员健康评估", ((TextView) assess.findViewById(R.id.tv_title)).getText().toString());
            // Both entries share this URL; only ftype and ptype differ.
            String url = "http://h5.example:8804/hospital/toSportBasic?userId=" + me.getFaccountId();
            int[] entries = {R.id.lv_basic_info, R.id.lv_assess};
            for (int i = 0; i < entries.length; i++) {
                assess.findViewById(entries[i]).performClick();
                Activity page = Robolectric.buildActivity(SingleWebHtmlActivity.class, AppTestSupport.nextStarted(SingleWebHtmlActivity.class)).setup().get();
                assertEquals("运动员健康评估", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
                // Worked: i = 0 gives ftype=1&ptype=1 for basic data, and i = 1 gives
                // ftype=2&ptype=2 for the test, with the token appended to the query.
                assertEquals(url + "&ftype=" + (i + 1) + "&ptype=" + (i + 1) + "&token=" + me.getToken(),
                        shadowOf((WebView) page.findViewById(R.id.web_html)).getLastLoadedUrl());
            }
        }
    }

    private static HomeActivity healthTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab index 2 is the health tab; run(300) lets its start-up work finish.
        home.doSelectTabView(2);
        AppTestSupport.run(300);
        return home;
    }
}
