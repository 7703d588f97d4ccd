package com.android.sqws.mvp.view.mine;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * Me-tab screens: personal info edited, saved to the server and shown again; the language choice.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final String PHONE = "13800000301";

    /** J85: edit mode, the checks before saving, the save on the server, the values shown again. */
    @Test
    public void personalInfoIsSavedOnTheServerAndShownAgain() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            blankLogIn(app, PHONE);
            PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
            assertEquals("138****0301", text(screen, R.id.tv_phone));
            TextView edit = screen.findViewById(R.id.iv_more);
            edit.performClick();
            assertEquals("保存", edit.getText().toString());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.et_name).getVisibility());

            ((EditText) screen.findViewById(R.id.et_name)).setText("李娜");
            ((EditText) screen.findViewById(R.id.et_idcd)).setText("110101199003071234");
            ((RadioButton) screen.findViewById(R.id.radio_woman)).setChecked(true);
            edit.performClick();
            AppTestSupport.runUntil(() -> screen.findViewById(R.id.tv_name).getVisibility() == View.VISIBLE);
            assertEquals("李娜", text(screen, R.id.tv_name));
            assertEquals("女", text(screen, R.id.tv_sex));
            assertEquals("1990-03-07", text(screen, R.id.tv_bdate));
            assertEquals("编辑", edit.getText().toString());

            String saved = app.post("/user/getUserModelByFaccount", "faccount=" + PHONE);
            assertTrue(saved, saved.contains("\"fname\":\"李娜\"") && saved.contains("\"fsex\":\"2\"")
                    && saved.contains("\"fidcd\":\"110101199003071234\"") && saved.contains("\"fbdate\":\"1990-03-07"));
            LoginUserInfo local = SqlManagerLoginUserInfo.getLoginUserInfo();
            assertEquals("李娜", local.getFname());
            assertEquals("2", local.getFsex());

            PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
            assertEquals("李娜", text(again, R.id.tv_name));
            assertEquals("女", text(again, R.id.tv_sex));
            assertEquals("110101199003071234", text(again, R.id.tv_idcd));
            assertEquals("1990-03-07", text(again, R.id.tv_bdate));

            // A blank name or a malformed ID number stops the save; nothing reaches the server.
            for (String[] bad : new String[][]{{" ", "", "请输入姓名"}, {"王芳", "1234", "身份证号格式不正确"}}) {
                PersonalInfoActivity form = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
                form.findViewById(R.id.iv_more).performClick();
                ((EditText) form.findViewById(R.id.et_name)).setText(bad[0]);
                ((EditText) form.findViewById(R.id.et_idcd)).setText(bad[1]);
                form.findViewById(R.id.iv_more).performClick();
                AppTestSupport.run(300);
                assertEquals(bad[2], ShadowToast.getTextOfLatestToast());
            }
            assertTrue(app.post("/user/getUserModelByFaccount", "faccount=" + PHONE).contains("\"fname\":\"李娜\""));
        }
    }

    /** J92: English is kept and the home screen restarts; "follow the system" clears the choice. */
    @Test
    public void languageChoiceIsKeptAndRestartsHome() {
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.radio0)).isChecked());
        ((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
        screen.findViewById(R.id.btn_ok).performClick();

        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals(Locale.ENGLISH, LocaleUtils.getUserLocale(screen));
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());

        ChangeLanguageActivity again = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radio2)).isChecked());
        ((RadioButton) again.findViewById(R.id.radio0)).setChecked(true);
        again.findViewById(R.id.btn_ok).performClick();
        assertNull(LocaleUtils.getUserLocale(again));
    }

    /**
     * The login row outlives a test (SqlManagerLoginUserInfo keeps its DAO in a static), so each
     * test starts from a blank row and leaves one behind.
     */
    @After
    public void blankLoginRow() {
        LoginUserInfo blank = new LoginUserInfo();
        blank.setId(SqlManagerLoginUserInfo.getLoginUserInfo().getId());
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(blank);
    }

    private LoginUserInfo blankLogIn(AppTestSupport app, String phone) throws Exception {
        blankLoginRow();
        return app.logIn(phone);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
