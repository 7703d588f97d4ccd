/*
 * Robolectric tests that open three pages of the old single-fragment host, picked by the "action"
 * extra, and drive them against the server that AppTestSupport sets up. Each test logs in, builds
 * a SingleFragmentActivity through fragmentHost, and waits with runUntil for whatever the page
 * loads in the background. It then clicks and checks the Intent the page started or the
 * preferences it changed. In the logout test two host instances share the "userInfo" preferences,
 * so the account written just before each instance is created is the one that page acts on.
 */
package com.android.sqws.ui;

import static com.android.sqws.AppTestSupport.fragmentHost;
import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.mvp.view.login.LoginActivity;
import com.android.sqws.mvp.view.protocol.AgreementByUrlActivity;
import com.yuntongxun.ecdemo.ui.addfriend.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 新的朋友, 设置 and 健康资讯 in the old fragment host.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSocialPagesTest {
    /**
     * Two accounts, so a friend request can go from ASKER to ME; ME logs in last and is the
     * account the answer dialog is expected to carry.
     */
    private static final String ME = "13800001108";
    private static final String ASKER = "13800001109";

    /** A waiting friend request is listed and opens the answer dialog as its notification does. */
    @Test
    public void newFriendsListTheWaitingRequests() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(ASKER);
            app.logIn(ME);
            // Stores on the server a request from ASKER to ME with state=1, the one waiting
            // request the new-friends list should show.
            app.post("/user/requestFriend", "senderId=" + ASKER + "&receiverId=" + ME + "&state=1");
            // fragmentHost builds the host with this Intent, and the "action" extra picks which
            // page it shows.
            SingleFragmentActivity page = fragmentHost(new Intent().putExtra("action", "newfriend_list"));
            final ListView applies = (ListView) page.findViewById(R.id.new_friend_listview);
            // The list fills from the server after the page is created, so this polls until
            // exactly one row is there instead of reading the adapter at once.
            runUntil(() -> applies.getAdapter().getCount() == 1);
            // Clicking row 0 with no view is enough because only the position is used to start the
            // answer dialog.
            applies.performItemClick(null, 0, 0);
            Intent answer = shadowOf(page).getNextStartedActivity();
            assertEquals(DialogActivity.class.getName(), answer.getComponent().getClassName());
            assertEquals(ASKER, answer.getStringExtra("friend"));
            assertEquals(ME, answer.getStringExtra("account"));
        }
    }

    /** Log out: refused for an account the server doesn't know; else flagged and back to login. */
    @Test
    public void settingsLogsOut() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(ME);
            SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Overwrites the stored account with one the server has no record of, so the first
            // logout attempt is refused.
            sp.edit().putString("account", "13800009999").commit();
            final SingleFragmentActivity refused = fragmentHost(new Intent().putExtra("action", "settings"));
            refused.findViewById(R.id.settings_logout).performClick();
            // The refusal shows only a toast, so the test waits for one and then checks that the
            // page stayed open and the logged-out flag stayed unset.
            runUntil(() -> ShadowToast.getLatestToast() != null);
            assertFalse(refused.isFinishing());
            assertFalse(sp.getBoolean("haveBeenLogOut", false));

            // Puts back the real account and builds a new host, so this second settings page logs
            // out an account the server knows.
            sp.edit().putString("account", ME).commit();
            final SingleFragmentActivity settings = fragmentHost(new Intent().putExtra("action", "settings"));
            settings.findViewById(R.id.settings_logout).performClick();
            // Logout finishes the page after the server answers, so the flag and the started
            // LoginActivity are checked only once finishing is set.
            runUntil(settings::isFinishing);
            assertTrue(sp.getBoolean("haveBeenLogOut", false));
            assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The news page has its own title bar; an article opens its page. */
    @Test
    public void newsListOpensAnArticle() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(ME);
            SingleFragmentActivity page = fragmentHost(new Intent().putExtra("action", "consultation"));
            // The host's own action bar is hidden for this action because the news page brings its
            // own title bar.
            assertEquals(View.GONE, page.findViewById(R.id.actionBar).getVisibility());
            final ListView news = (ListView) page.findViewById(R.id.news_listview);
            runUntil(() -> news.getAdapter().getCount() > 0);
            news.performItemClick(null, 0, 0);
            Intent article = shadowOf(page).getNextStartedActivity();
            assertEquals(AgreementByUrlActivity.class.getName(), article.getComponent().getClassName());
            // The adapter item itself is the article title string, so it must match the "ftitle"
            // extra exactly.
            assertEquals(news.getAdapter().getItem(0), article.getStringExtra("ftitle"));
            // The "ftype" extra carries the article address, and the value is passed as the
            // failure message so a wrong one shows up in the report.
            assertTrue(article.getStringExtra("ftype"), article.getStringExtra("ftype").startsWith("http"));
        }
    }
}
