/*
 * Covers HomeActivity's home and health tabs. The first test uploads heart rate, oxygen, blood
 * pressure and sleep stamped with the current time. It waits for the home tab's readings and
 * headlines, then follows the second headline into the third-party web screen to check where links
 * load and that the JS bridge can close it, and finally clicks a banner. The second test selects
 * tab 2 and checks the URLs of the assessment and assessment-record pages. It also checks that the
 * exam-report page opens only after an organisation code is saved, with the token and user id sent
 * as HTTP headers.
 */
package com.android.sqws.mvp.view.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorTJDAActivity;
import com.android.sqws.mvp.view.web.AndroidToJs;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqws.mvp.view.web.SingleWebThirdPartyActivity;
import com.android.sqws.view.HjkFinestWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The home tab's readings, news and banner with the pages they open; the health tab's assessment
 * and exam-report web pages, which carry the user's id and token.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    /**
     * Phone number both tests log in with.
     */
    private static final String PHONE = "13712340411";

    @Test
    public void homeTabShowsLatestReadingsNewsAndBannerThatOpenTheirPages() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String me = app.logIn(PHONE).getFaccountId();
            // Shared form prefix: the user id and the current time, so every reading below is
            // stamped with the same moment.
            String at = "fuserId=" + me + "&startTime=" + AppTestSupport.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            app.post("/smarthealth/sendHeart", at + "&fheartNum=72");
            app.post("/smarthealth/sendSpo2", at + "&fbloodOxygen=98");
            app.post("/smarthealth/sendBp", at + "&fdbp=126&fsbp=79");
            // 95 min of deep sleep and 190 min of light sleep make 285 min, shown as 4h45m.
            app.post("/smarthealth/sendSleep", at + "&fdeepSleepTotal=95&flightSleepTotal=190");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The readings and the news load separately, so the test polls until both the heart
            // rate and the third headline are in.
            AppTestSupport.runUntil(() -> "72".equals(text(home, R.id.tv_heart_rate)) && "睡眠不足对健康的影响".equals(text(home, R.id.tv_third_news)));
            assertEquals("98%", text(home, R.id.tv_blood_oxygen));
            assertEquals("126/79", text(home, R.id.tv_bp));
            assertEquals("4h45m", text(home, R.id.tv_sleep));
            assertEquals("高血压患者每天应该测几次血压", text(home, R.id.tv_first_news));
            assertEquals("糖尿病饮食的五个要点", text(home, R.id.tv_second_news));
            assertEquals("睡眠不足对健康的影响", text(home, R.id.tv_third_news));

            home.findViewById(R.id.tv_second_news).performClick();
            Activity news = Robolectric.buildActivity(SingleWebThirdPartyActivity.class, AppTestSupport.nextStarted(SingleWebThirdPartyActivity.class)).setup().get();
            WebView page = news.findViewById(R.id.web_html);
            assertEquals("健康资讯", text(news, R.id.tv_title));
            assertEquals("http://app.example:8804/myHealth/toHealthInfoByType?ftype=1", shadowOf(page).getLastLoadedUrl());
            // A link to another site leaves the bridge's page for the browser.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://news.example/a.html");
            assertEquals("http://news.example/a.html", shadowOf(news).getNextStartedActivity().getDataString());
            assertEquals("http://app.example:8804/myHealth/toHealthInfoByType?ftype=1", shadowOf(page).getLastLoadedUrl());
            // A link on the same host as the page loads inside the WebView.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://app.example:8804/myHealth/info?id=2");
            assertEquals("http://app.example:8804/myHealth/info?id=2", shadowOf(page).getLastLoadedUrl());
            ((AndroidToJs) shadowOf(page).getJavascriptInterface("app")).closeWebView();
            AppTestSupport.run(100);
            assertTrue(news.isFinishing());

            HomeTabFragment tab = (HomeTabFragment) home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HomeTabFragment).findFirst().get();
            // Index 1 is the second banner, which opens its article with its title and a URL
            // ending in /static/article/2.html.
            tab.onPageClick(null, 1);
            Intent banner = AppTestSupport.nextStarted(HjkFinestWebActivity.class);
            assertEquals("控制血糖从饮食开始", banner.getStringExtra("title"));
            assertTrue(banner.getStringExtra("url").endsWith("/static/article/2.html"));
        }
    }

    @Test
    public void healthTabWebPagesCarryTheUsersIdAndToken() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo me = app.logIn(PHONE);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Tab index 2 is the health tab, and running the looper for 300 ms lets it show before
            // its rows are clicked.
            home.doSelectTabView(2);
            AppTestSupport.run(300);
            String user = "?userId=" + me.getFaccountId();
            home.findViewById(R.id.layout_assess2).performClick();
            Activity assess = Robolectric.buildActivity(SingleWebHtmlActivity.class, AppTestSupport.nextStarted(SingleWebHtmlActivity.class)).setup().get();
            assertEquals("健康评估", text(assess, R.id.tv_title));
            // The assessment URL carries ftype=3 and ptype=3, with the token last.
            assertEquals("http://www.app-server.example:8804/hospital/toAssessDetail" + user + "&ftype=3&ptype=3&token=" + me.getToken(),
                    shadowOf((WebView) assess.findViewById(R.id.web_html)).getLastLoadedUrl());
            home.findViewById(R.id.layout_assess_record).performClick();
            Activity record = Robolectric.buildActivity(SingleWebHtmlActivity.class, AppTestSupport.nextStarted(SingleWebHtmlActivity.class)).setup().get();
            assertEquals("http://www.app-server.example:8804/hospital/toAssessRecord" + user + "&token=" + me.getToken(),
                    shadowOf((WebView) record.findViewById(R.id.web_html)).getLastLoadedUrl());

            // The exam report list is for the member organisation only; others are told it is not ready.
            home.findViewById(R.id.layout_health_examination).performClick();
            Activity exams = Robolectric.buildActivity(MonitorTJDAActivity.class, AppTestSupport.nextStarted(MonitorTJDAActivity.class)).setup().get();
            // Without an organisation code, the exam-report row shows the not-ready prompt instead
            // of opening a page.
            exams.findViewById(R.id.layout_model1).performClick();
            assertEquals("等待数据对接中，敬请期待", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.conform_message)).getText().toString());
            LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
            // Once this organisation code is saved, the same row opens the report list.
            info.setForgCode("692180318970449920");
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
            exams.findViewById(R.id.layout_model1).performClick();
            Activity reports = Robolectric.buildActivity(SingleWebH5Activity.class, AppTestSupport.nextStarted(SingleWebH5Activity.class)).setup().get();
            WebView web = reports.findViewById(R.id.web_h5);
            // The URL carries only userid, while the token and userId travel as extra HTTP
            // headers.
            assertEquals("http://reports.example:8804/mlzh/toReportList?userid=" + me.getFaccountId(), shadowOf(web).getLastLoadedUrl());
            assertEquals(me.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
            assertEquals(me.getFaccountId(), shadowOf(web).getLastAdditionalHttpHeaders().get("userId"));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
