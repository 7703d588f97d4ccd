/*
 * Drives the personal-info and language screens under Robolectric against the backend that
 * AppTestSupport opens, then checks the screens, the server and the local login store. Each test
 * opens its own AppTestSupport in try-with-resources and logs in before building any screen.
 * Screens are reached by clicking rows and rebuilding the intent each click started.
 * chooseLanguage returns the Home that the language change restarts, and the caller must keep
 * using that instance. text and navTitle read the strings shown in views.
 */
package com.android.sqws.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.utils.LocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * Me-tab screens: personal info edited, saved to the server and shown again; the language choice.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final String PHONE = "13800000301";

    /** Edit mode, the checks before saving, the save on the server, the values shown again. */
    @Test
    public void personalInfoIsSavedOnTheServerAndShownAgain() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
            // The number is masked: of 13800000301 only the first three digits (138) and the last
            // four (0301) remain, and four asterisks replace the middle.
            assertEquals("138****0301", text(screen, R.id.tv_phone));
            TextView edit = screen.findViewById(R.id.iv_more);
            // The same view both enters edit mode and saves; this first click relabels it 保存 and
            // shows the editable fields.
            edit.performClick();
            assertEquals("保存", edit.getText().toString());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.et_name).getVisibility());

            ((EditText) screen.findViewById(R.id.et_name)).setText("李娜");
            ((EditText) screen.findViewById(R.id.et_idcd)).setText("110101199003071234");
            ((RadioButton) screen.findViewById(R.id.radio_woman)).setChecked(true);
            // The second click saves asynchronously, so the test waits for tv_name to reappear,
            // which marks the return to view mode.
            edit.performClick();
            AppTestSupport.runUntil(() -> screen.findViewById(R.id.tv_name).getVisibility() == View.VISIBLE);
            assertEquals("李娜", text(screen, R.id.tv_name));
            // Checking the woman radio button shows 女 and is stored as fsex "2", which is checked
            // below.
            assertEquals("女", text(screen, R.id.tv_sex));
            // The birth date was never typed; 19900307 is digits seven to fourteen of the ID
            // number entered above.
            assertEquals("1990-03-07", text(screen, R.id.tv_bdate));
            assertEquals("编辑", edit.getText().toString());

            // The test reads back straight from the server, apart from the UI; the fbdate check
            // leaves its closing quote open, so a time suffix after the date still passes.
            String saved = app.post("/user/getUserModelByFaccount", "faccount=" + PHONE);
            assertTrue(saved, saved.contains("\"fname\":\"李娜\"") && saved.contains("\"fsex\":\"2\"")
                    && saved.contains("\"fidcd\":\"110101199003071234\"") && saved.contains("\"fbdate\":\"1990-03-07"));
            // The save also updates the locally stored login user.
            LoginUserInfo local = SqlManagerLoginUserInfo.getLoginUserInfo();
            assertEquals("李娜", local.getFname());
            assertEquals("2", local.getFsex());

            // A newly built screen shows that the values are loaded again, not just left in the
            // first screen's views.
            PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
            assertEquals("李娜", text(again, R.id.tv_name));
            assertEquals("女", text(again, R.id.tv_sex));
            assertEquals("110101199003071234", text(again, R.id.tv_idcd));
            assertEquals("1990-03-07", text(again, R.id.tv_bdate));

            // A blank name or a malformed ID number stops the save; nothing reaches the server.
            for (String[] bad : new String[][]{{" ", "", "请输入姓名"}, {"王芳", "1234", "身份证号格式不正确"}}) {
                // Each bad case gets a new screen and enters edit mode, so input from the previous
                // case cannot carry over; bad holds name, ID and the expected toast.
                PersonalInfoActivity form = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
                form.findViewById(R.id.iv_more).performClick();
                ((EditText) form.findViewById(R.id.et_name)).setText(bad[0]);
                ((EditText) form.findViewById(R.id.et_idcd)).setText(bad[1]);
                form.findViewById(R.id.iv_more).performClick();
                // This gives the validation time to post its toast before the check.
                AppTestSupport.run(300);
                assertEquals(bad[2], ShadowToast.getTextOfLatestToast());
            }
            // The server still holds 李娜, so neither rejected save overwrote it.
            assertTrue(app.post("/user/getUserModelByFaccount", "faccount=" + PHONE).contains("\"fname\":\"李娜\""));
        }
    }

    /**
     * Me tab, Settings, 语言: English restarts Home, which with the next screen reads English;
     * 简体中文 brings Chinese back; "follow the system" clears the choice.
     */
    @Test
    public void languageChosenInSettingsShowsTheAppInIt() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            // radio2 is the English choice on the language screen; the Home returned here is the
            // restarted one.
            HomeActivity home = chooseLanguage(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.radio2);
            assertEquals(Locale.ENGLISH, LocaleUtils.getUserLocale(home));
            assertEquals("Home", navTitle(home, R.id.nav_item_home));
            assertEquals("Me", navTitle(home, R.id.nav_item_me));
            assertEquals("More", text(home, R.id.tv_monitor_ai_more));
            // Settings opened from the restarted Home shows the new language as well.
            Activity settings = settings(home);
            assertEquals("Settings", text(settings, R.id.tv_title));
            settings.findViewById(R.id.lv_yuyan).performClick();
            ChangeLanguageActivity language = Robolectric.buildActivity(ChangeLanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            assertEquals("Language", text(language, R.id.tv_title));
            // The language screen shows the stored choice checked, and the Chinese option keeps
            // its own label 简体中文 while the app is in English.
            assertTrue(((RadioButton) language.findViewById(R.id.radio2)).isChecked());
            assertEquals("简体中文", ((RadioButton) language.findViewById(R.id.radio1)).getText().toString());

            home = chooseLanguage(home, R.id.radio1);
            assertEquals("首页", navTitle(home, R.id.nav_item_home));
            assertEquals("设置", text(settings(home), R.id.tv_title));

            // radio0 clears the stored choice, so getUserLocale returns null instead of a locale.
            home = chooseLanguage(home, R.id.radio0);
            assertNull(LocaleUtils.getUserLocale(home));
        }
    }

    /** From the me tab's Settings row, 语言, the given choice and OK: the Home screen it restarts. */
    private static HomeActivity chooseLanguage(HomeActivity home, int choice) {
        Activity settings = settings(home);
        settings.findViewById(R.id.lv_yuyan).performClick();
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((RadioButton) screen.findViewById(choice)).setChecked(true);
        screen.findViewById(R.id.btn_ok).performClick();
        // Confirming does not rebuild Home directly; it starts a new Home, and the test takes that
        // intent from the language screen.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly NEW_TASK plus CLEAR_TASK, since the check is an equality and
        // any further flag fails it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        // This lets the restarted Home's startup work finish before its views are read.
        AppTestSupport.run(500);
        return restarted;
    }

    private static Activity settings(HomeActivity home) {
        // Tab index 3 is the me tab, which holds the personal-setting row clicked next.
        home.doSelectTabView(3);
        AppTestSupport.run(300);
        home.findViewById(R.id.tv_personal_setting).performClick();
        // Home may also have opened its own prompts (profile guide, password) from the server's reply.
        Intent intent;
        // Started intents are read in order until one targets PersonalSettingActivity, skipping
        // those with no component; if the queue runs out, intent is null and the assertion fails.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !PersonalSettingActivity.class.getName().equals(intent.getComponent().getClassName())));
        assertNotNull("settings opened", intent);
        return Robolectric.buildActivity(PersonalSettingActivity.class, intent).setup().get();
    }

    private static String navTitle(HomeActivity home, int item) {
        // Each navigation item has its own nav_tv_title, so the lookup is scoped to the given
        // item.
        return ((TextView) home.findViewById(item).findViewById(R.id.nav_tv_title)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
