/*
 * Checks two home-screen behaviours under Robolectric: updateUnread driving the message tab's
 * badge, and the Me tab's points entry opening PersonalScoreActivity with the user's membership
 * cards. openScore is shared by both calls in the points test: it waits, selects tab 3, clicks the
 * points row in the visible MeTabFragment, and builds the started screen from its intent.
 * Activating a code on the server between the two openScore calls turns the no-record state into
 * one card row.
 */
package com.android.sqws.mvp.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.mvp.view.mine.PersonalScoreActivity;
import com.android.sqws.mvp.view.tabs.MeTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Home: the message tab's unread dot from the IM watcher, and "my points" from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUnreadPointsJobsTest {
    private static final String PHONE = "13800000929";

    /** An unread count shows on the message tab's dot (99+ above 99); 0 or coming back to home hides it. */
    @Test
    public void unreadCountShowsOnTheMessageTabUntilHomeResumes() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();
            // The badge is the nav_tv_dot view inside the message tab item, and it starts hidden.
            TextView dot = home.findViewById(R.id.nav_item_message).findViewById(R.id.nav_tv_dot);
            assertEquals(View.GONE, dot.getVisibility());

            home.updateUnread(3);
            assertEquals(View.VISIBLE, dot.getVisibility());
            assertEquals("3", dot.getText().toString());
            // A count above 99, here 120, is shown as "99+", and the Me tab's own dot stays hidden
            // throughout.
            home.updateUnread(120);
            assertEquals("99+", dot.getText().toString());
            assertEquals(View.GONE, home.findViewById(R.id.nav_item_me).findViewById(R.id.nav_tv_dot).getVisibility());
            // A count of 0 hides the badge again.
            home.updateUnread(0);
            assertEquals(View.GONE, dot.getVisibility());

            home.updateUnread(5);
            // Pausing and resuming home hides the badge even though the last count was 5.
            controller.pause().resume();
            assertEquals(View.GONE, dot.getVisibility());
        }
    }

    /** My points list the membership cards' points from the server, or 暂无 without a card. */
    @Test
    public void myPointsShowTheMembershipCards() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String me = app.logIn(PHONE).getFaccountId();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Activity none = openScore(home);
            // With no card the no-record view becomes visible and the total reads 0.
            AppTestSupport.runUntil(() -> none.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
            assertEquals("0", ((TextView) none.findViewById(R.id.tv_score_total)).getText().toString());

            app.post("/mlzh/registerVerifyActivationCode", "userId=" + me + "&code=MLZH-2021-0001");
            // The card number is taken from the hykh field of getCardInfo's JSON with a regex, so
            // the expected row text can be built from it.
            String card = app.post("/mlzh/getCardInfo", "userid=" + me).replaceAll("(?s).*\"hykh\"\\s*:\\s*\"([^\"]+)\".*", "$1");
            Activity score = openScore(home);
            ListView list = score.findViewById(R.id.list_view);
            AppTestSupport.runUntil(() -> list.getAdapter().getCount() == 1);
            assertEquals("卡号 " + card + "：0 积分", list.getAdapter().getItem(0));
            assertEquals(View.GONE, score.findViewById(R.id.tv_no_record).getVisibility());
            assertEquals("我的积分", ((TextView) score.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    private static Activity openScore(HomeActivity home) {
        // The 1000 ms and 500 ms waits let home and then the selected tab finish loading before
        // the click.
        AppTestSupport.run(1000);
        home.doSelectTabView(3);
        AppTestSupport.run(500);
        // Only a visible MeTabFragment is clicked, so a hidden instance in the fragment manager is
        // passed over.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeTabFragment && f.isVisible()) {
                f.getView().findViewById(R.id.tv_personal_score).performClick();
            }
        }
        // The first started activity must be PersonalScoreActivity; the screen is built from that
        // intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalScoreActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalScoreActivity.class, next).setup().get();
    }
}
