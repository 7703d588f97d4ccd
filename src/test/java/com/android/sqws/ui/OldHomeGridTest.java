/*
 * Walks the old home screen's grid. A table pairs each button with the action extra, the title and
 * the fragment class it should lead to. For every row the test clicks the button and checks that
 * the started intent targets SingleFragmentActivity with that action. It then builds the host from
 * that intent and checks its title and its container fragment. The user's name and score are
 * written to the userInfo preferences before the home activity is built, so the header can be
 * checked.
 */
package com.android.sqws.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.fragment.BiblioFragment;
import com.android.sqws.fragment.SettingsFragment;
import com.android.sqws.fragment.SqwsConsultFragment;
import com.android.sqws.fragment.SqwsHealthyCompetitionFragment;
import com.android.sqws.fragment.SqwsInfoNewsFragment;
import com.android.sqws.fragment.SqwsMonitorBatchFragment;
import com.android.sqws.fragment.personal.SqwsMonitorPersonalColumnFragment;
import com.android.sqws.fragment.personal.SqwsProsonalUserBalanceFragment;
import com.android.sqws.fragment.personal.SqwsProsonalUserIntegralFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each entry of the old home grid opens the fragment host with its action, and the
 * host shows that action's title and fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeGridTest {

    @Test
    public void homeGridOpensEachFragmentHostAction() throws Exception {
        // Each row holds a button id, an action, a title and the expected fragment class, read by
        // index in the loop below. The consult title comes from a string resource instead of a
        // literal.
        Object[][] entries = {
                {R.id.settingsBtn_img, "settings", "设置", SettingsFragment.class},
                {R.id.wo_de_ji_fen, "personal_column6", "我的积分", SqwsProsonalUserIntegralFragment.class},
                {R.id.zhang_hu_yu_e, "personal_column7", "余额", SqwsProsonalUserBalanceFragment.class},
                {R.id.personalBtnn, "personal", "个人中心", SqwsMonitorPersonalColumnFragment.class},
                {R.id.monitorBtnn, "monitor", "自我监测", SqwsMonitorBatchFragment.class},
                {R.id.consultBtnn, "consult", RuntimeEnvironment.getApplication().getString(R.string.consult_the_doctor), SqwsConsultFragment.class},
                {R.id.competitionBtnn, "competition", "健康竞赛", SqwsHealthyCompetitionFragment.class},
                {R.id.consultationBtnn, "consultation", "健康资讯", SqwsInfoNewsFragment.class},
                {R.id.dietBtnn, "diet", "健康工具", BiblioFragment.class},
        };
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn("13800001103");
            // commit writes synchronously, so the name and score are stored before home is built
            // on the next line.
            RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                    .edit().putString("name", "李华").putString("fscore", "12").commit();
            NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            assertEquals("李华", ((TextView) home.findViewById(R.id.userTitle)).getText().toString());
            assertEquals("12", ((TextView) home.findViewById(R.id.textView3)).getText().toString());
            // Rows are checked in table order against one home instance; each click's intent is
            // taken off the queue before the next click.
            for (Object[] entry : entries) {
                home.findViewById((Integer) entry[0]).performClick();
                Intent started = shadowOf(home).getNextStartedActivity();
                assertEquals(SingleFragmentActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(entry[1], started.getStringExtra("action"));

                // The host is built from the intent exactly as started, so any extras the home
                // screen adds reach it.
                SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, started).setup().get();
                assertEquals(entry[2], ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
                Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.container);
                // The message names the action and the fragment shown, so a failing row can be
                // told apart from the others.
                assertTrue(entry[1] + ": " + shown, ((Class<?>) entry[3]).isInstance(shown));
            }
            // only the guest account "10000" is offered registration
            assertEquals(android.view.View.GONE, home.findViewById(R.id.register_btn_layout).getVisibility());
        }
    }
}
