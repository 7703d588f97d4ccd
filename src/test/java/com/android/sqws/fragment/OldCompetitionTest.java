/*
 * Seeds step records for a fresh account on the test server, opens the competition screen through
 * the single-fragment host, and reads the value text on each tab's page. It then stops the server
 * and opens the screen again to see the error toast. The helpers share no state: open builds a
 * host for the "competition" action, value searches the host's nested fragments, and steps posts
 * one hour of steps for a given day.
 */
package com.android.sqws.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.fragment.competition.SqwsDabiaoCompetitionFragment;
import com.android.sqws.fragment.competition.SqwsYundongCompetitionFragment;
import com.android.sqws.ui.SingleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The old version's healthy competition: its two tabs and the user's step rates in them. */
@RunWith(RobolectricTestRunner.class)
public class OldCompetitionTest {
    private static final String PHONE = "13800001210";

    /** 达标竞赛 shows the share of days reaching 10000 steps, 运动竞赛 today's steps against 10000; a refused request says so. */
    @Test
    public void competitionTabsShowTheUsersStepRates() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // The server-side account id is what the step records are filed under.
            String id = app.logIn(PHONE).getFaccountId();
            // One day in milliseconds, 86,400,000, used to date the first record yesterday.
            long day = 24 * 3600 * 1000L;
            // Yesterday's 12000 clears the 10000 goal and today's 6000 below does not.
            steps(app, id, new Date(System.currentTimeMillis() - day), 12000);
            steps(app, id, new Date(), 6000);

            SingleFragmentActivity screen = open();
            ViewPager pager = screen.findViewById(R.id.content_pager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals("达标竞赛", pager.getAdapter().getPageTitle(0).toString());
            assertEquals("运动竞赛", pager.getAdapter().getPageTitle(1).toString());
            TextView standard = value(screen, SqwsDabiaoCompetitionFragment.class);
            TextView today = value(screen, SqwsYundongCompetitionFragment.class);
            // Worked: one of two days over 10000 gives 1/2 = 50% on the first tab, and 6000/10000
            // gives 60% on the second; runUntil keeps running the app until both texts match,
            // since the values arrive asynchronously.
            AppTestSupport.runUntil(() -> "50%".equals(standard.getText().toString()) && "60%".equals(today.getText().toString()));

            // With the server stopped, the second open must fail its request and show the retry
            // toast.
            app.server.stop();
            open();
            AppTestSupport.runUntil(() -> "请求错误，请重试".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static SingleFragmentActivity open() {
        return AppTestSupport.fragmentHost(new Intent().putExtra("action", "competition"));
    }

    /**
     * The tab pages are child fragments of the host's fragment, so the search walks each top
     * fragment's child manager and returns the first instance of the class; the null checks skip
     * empty slots and managers with no list.
     */
    private static TextView value(SingleFragmentActivity screen, Class<?> page) {
        for (android.support.v4.app.Fragment host : screen.getSupportFragmentManager().getFragments()) {
            if (host != null && host.getChildFragmentManager().getFragments() != null) {
                for (android.support.v4.app.Fragment child : host.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(child)) {
                        return (TextView) child.getView().findViewById(R.id.tv_competition_value);
                    }
                }
            }
        }
        // Reached only when no child fragment is an instance of the class, which fails the test
        // with its name.
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static void steps(AppTestSupport app, String id, Date date, int steps) throws Exception {
        // Only the calendar day is kept, so both times below fall on that day, 08:00 to 09:00.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        app.post("/smarthealth/sendStep", "fuserId=" + id + "&fstep=" + steps + "&startTime="
                + AppTestSupport.encode(day + " 08:00:00") + "&endTime=" + AppTestSupport.encode(day + " 09:00:00"));
    }
}
