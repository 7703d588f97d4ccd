/*
 * Tests HomeActivity's me tab. Each test logs in through logIn, which saves a full profile both on
 * the server and in the local login record, with the organisation code it is given. meTab lets the
 * home screen settle, selects tab index 3 and returns the visible MeTabFragment, failing when
 * there is none. One test follows logout from the confirm dialog to the launch screen sending the
 * user to login. The other goes from no card to an activation code, then to the card list and
 * barcode screen, and checks the card number against the server's reply.
 */
package com.android.sqws.mvp.view.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.login.LaunchActivity;
import com.android.sqws.mvp.view.login.LoginActivity;
import com.android.sqws.mvp.view.mlzh.CodeInfoActivity;
import com.android.sqws.mvp.view.mlzh.MembershipCardActivity;
import com.android.sqws.mvp.view.mlzh.RegisterActivationCodeActivity;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The me tab in the home screen: name, logout, and the membership card of the organisation
 * 692180318970449920 opened with an activation code.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {
    /**
     * Phone number both tests log in with.
     */
    private static final String PHONE = "13800000302";
    /**
     * Organisation code that the membership-card test saves into the login record.
     */
    private static final String ORG = "692180318970449920";

    /** The tab shows the user's name; confirming logout clears the login and closes home. */
    @Test
    public void logoutClearsTheLoginAndTheNextLaunchAsksToLogIn() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // A null organisation code is saved for this test.
            logIn(app, null);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            MeTabFragment me = meTab(home);
            assertEquals("张三", ((TextView) me.getView().findViewById(R.id.tv_user_name)).getText().toString());

            me.getView().findViewById(R.id.layout_logout).performClick();
            // The logout prompt is an AlertDialog, and its positive button confirms it.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Home finishes asynchronously after logout, so the test polls isFinishing.
            AppTestSupport.runUntil(home::isFinishing);
            LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
            assertFalse(info.getIsLogin());
            // The token is left as an empty string, not null.
            assertEquals("", info.getToken());

            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // The launch screen moves on only after the looper has run 3.5 s.
            AppTestSupport.run(3500);
            assertEquals(LoginActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Without a card the row opens the server's card page; a wrong code is refused,
     * a right one opens the card, which the tab then lists with its number and barcode screen.
     */
    @Test
    public void activationCodeOpensTheMembershipCard() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String userId = logIn(app, ORG).getFaccountId();
            MeTabFragment me = meTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
            TextView state = me.getView().findViewById(R.id.tv_membership_state);
            // The card state loads asynchronously, and 未开卡 means there is no card yet.
            AppTestSupport.runUntil(() -> "未开卡".equals(state.getText().toString()));
            me.getView().findViewById(R.id.layout_membership_card).performClick();
            Intent page = shadowOf(me.getActivity()).getNextStartedActivity();
            assertEquals(SingleWebH5Activity.class.getName(), page.getComponent().getClassName());
            // With no card, the row opens the server's member page with the account id as
            // faccount.
            assertEquals("http://127.0.0.1:" + app.server.port() + "/static/article/member.html?faccount=" + userId, page.getStringExtra("url"));

            // The activation screen is built directly, not reached from the tab.
            RegisterActivationCodeActivity code = Robolectric.buildActivity(RegisterActivationCodeActivity.class).setup().get();
            EditText input = code.findViewById(R.id.et_activation_code);
            // " " trims to empty and gets 请输入激活码; the unknown code gets 激活码错误; in neither case
            // does the screen finish.
            for (String wrong : new String[]{" ", "MLZH-2021-9999"}) {
                input.setText(wrong);
                code.findViewById(R.id.btn_active).performClick();
                AppTestSupport.run(500);
                assertEquals(wrong.trim().isEmpty() ? "请输入激活码" : "激活码错误", ShadowToast.getTextOfLatestToast());
                assertFalse(code.isFinishing());
            }
            input.setText("MLZH-2021-0001");
            code.findViewById(R.id.btn_active).performClick();
            // A right code finishes the screen with RESULT_OK.
            AppTestSupport.runUntil(code::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());

            // A new home activity is built so the tab loads the card state again, now 已开卡.
            MeTabFragment after = meTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
            TextView opened = after.getView().findViewById(R.id.tv_membership_state);
            AppTestSupport.runUntil(() -> "已开卡".equals(opened.getText().toString()));
            after.getView().findViewById(R.id.layout_membership_card).performClick();
            Intent cards = shadowOf(after.getActivity()).getNextStartedActivity();
            assertEquals(MembershipCardActivity.class.getName(), cards.getComponent().getClassName());

            MembershipCardActivity list = Robolectric.buildActivity(MembershipCardActivity.class, cards).setup().get();
            ListView listView = list.findViewById(R.id.list_view);
            AppTestSupport.runUntil(() -> listView.getAdapter().getCount() == 1);
            // The card number is taken from the server's card reply: the first "hykh" value that
            // matches HY followed by digits.
            Matcher m = Pattern.compile("\"hykh\":\"(HY\\d+)\"").matcher(app.post("/mlzh/getCardInfo", "userid=" + userId));
            assertTrue(m.find());
            String cardNo = m.group(1);
            View row = listView.getAdapter().getView(0, null, listView);
            // The row's card text is only required to contain the number, so it can carry more
            // text around it.
            assertTrue(((TextView) row.findViewById(R.id.tv_card_no)).getText().toString().contains(cardNo));
            assertEquals("张三", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // Clicking the row opens the barcode screen, which must show the same card number.
            listView.performItemClick(row, 0, 0);
            Intent codeInfo = shadowOf(list).getNextStartedActivity();
            assertEquals(CodeInfoActivity.class.getName(), codeInfo.getComponent().getClassName());
            CodeInfoActivity barcode = Robolectric.buildActivity(CodeInfoActivity.class, codeInfo).setup().get();
            assertEquals(cardNo, ((TextView) barcode.findViewById(R.id.tv_membership_no)).getText().toString());
        }
    }

    /** Logs in with a complete profile (saved on the server as well), in the given organisation. */
    private LoginUserInfo logIn(AppTestSupport app, String org) throws Exception {
        // READ_PHONE_STATE is granted before logIn runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginUserInfo info = app.logIn(PHONE);
        // The profile goes to the server first and is then copied field by field into the local
        // record, so both hold the same name, sex, birth date and id number.
        app.post("/userPatient/savePersonalInfo", "fid=" + info.getFaccountId() + "&fname=" + AppTestSupport.encode("张三")
                + "&fsex=1&fbdate=1985-06-01&fidcd=110101198506011234");
        info.setFname("张三");
        info.setFsex("1");
        info.setFbdate("1985-06-01");
        info.setFidcd("110101198506011234");
        // org may be null, as in the logout test.
        info.setForgCode(org);
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
        return info;
    }

    private static MeTabFragment meTab(HomeActivity home) {
        // Runs 1000 ms before switching tabs and 500 ms after, letting home and then the selected
        // tab settle.
        AppTestSupport.run(1000);
        home.doSelectTabView(3);
        AppTestSupport.run(500);
        // Several fragments can be attached, so only a MeTabFragment that is visible is returned.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeTabFragment && f.isVisible()) {
                return (MeTabFragment) f;
            }
        }
        throw new AssertionError("the me tab is not shown");
    }
}
