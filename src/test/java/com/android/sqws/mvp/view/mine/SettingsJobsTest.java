/*
 * Walks through the settings screens for a password change and an update check against the test
 * backend. The password test types the image captcha and the SMS code, both taken from the
 * backend's log with AppTestSupport.last. It confirms a wrong code is rejected, sets a new
 * password and then logs in with it. The update test first finds no newer version, then lowers the
 * installed versionCode so that the server's version is offered. click stands in for a user's tap
 * and fails on a disabled button.
 */
package com.android.sqws.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: changing the password by image captcha and SMS code, then logging in with it; the app
 * update check against the server's version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private static final String PHONE = "13712340421";

    /**
     * Steps on the reset screen: captcha, SMS code (wrong, then right), new password, success
     * page, then a login with the new password.
     */
    @Test
    public void passwordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            Activity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
            settings.findViewById(R.id.lv_cpassworld).performClick();
            Activity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            EditText phone = screen.findViewById(R.id.et_phone);
            // Opened from settings, the reset screen is prefilled with the logged-in phone and
            // locks that field.
            assertEquals(PHONE, phone.getText().toString());
            assertFalse(phone.isEnabled());
            ImageView captcha = screen.findViewById(R.id.iv_verify);
            // The captcha image loads asynchronously; its text appears in the log only once it is
            // fetched.
            AppTestSupport.runUntil(() -> captcha.getDrawable() != null);
            ((EditText) screen.findViewById(R.id.et_verify)).setText(app.last("Image captcha: (\\w+)"));
            screen.findViewById(R.id.btn_send_auth_code).performClick();
            AppTestSupport.runUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

            Button next = screen.findViewById(R.id.btn_next);
            EditText code = screen.findViewById(R.id.et_auth_code);
            String sms = app.last("SMS code for " + PHONE + ": (\\d+)");
            // The wrong code always differs from the real one: 1111 if the real code is 0000,
            // otherwise 0000.
            code.setText(sms.equals("0000") ? "1111" : "0000");
            click(next);
            AppTestSupport.runUntil(() -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
            code.setText(sms);
            click(next);
            AppTestSupport.runUntil(() -> screen.findViewById(R.id.layout_new_pwd).getVisibility() == View.VISIBLE);
            // Next stays disabled on the new-password step until a password is entered.
            assertFalse(next.isEnabled());
            ((EditText) screen.findViewById(R.id.et_password)).setText("new12345");
            click(next);
            AppTestSupport.runUntil(() -> screen.findViewById(R.id.layout_pwd_success).getVisibility() == View.VISIBLE);
            // On the success page the same button closes the screen.
            click(next);
            assertTrue(screen.isFinishing());

            Application application = RuntimeEnvironment.getApplication();
            // The login screen needs this permission granted before it is built.
            shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
            ((EditText) login.findViewById(R.id.et_password)).setText("new12345");
            click(login.findViewById(R.id.btn_login));
            // peek waits without consuming the intent, so getNextStartedActivity can still read
            // it.
            AppTestSupport.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The installed version is compared with the server's; only an installed version older than
     * the server's produces the new-version dialog.
     */
    @Test
    public void updateCheckOffersTheServersNewerVersionOnlyWhenItIsNewer() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            Activity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
            // The row shows the installed version name.
            assertEquals("V2.03.45", ((TextView) settings.findViewById(R.id.tv_update)).getText().toString());
            settings.findViewById(R.id.lv_update).performClick();
            AppTestSupport.runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

            // Setting the installed versionCode to 2003044 in the package manager's shadow makes
            // the server's version count as newer on the next check.
            shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2003044;
            settings.findViewById(R.id.lv_update).performClick();
            // The wait needs the latest dialog both showing and holding the message view, so a
            // dialog without that view does not end it.
            AppTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.conform_message) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.conform_title)).getText().toString());
            assertEquals("当前为最新版本", ((TextView) dialog.findViewById(R.id.conform_message)).getText().toString());
        }
    }

    /** A tap as a person makes it: nothing happens on a disabled button. */
    private static void click(View button) {
        // performClick runs the listener even on a disabled view, so this assertion keeps the
        // tests from taps a user could not make.
        assertTrue("button enabled", button.isEnabled());
        button.performClick();
    }
}
