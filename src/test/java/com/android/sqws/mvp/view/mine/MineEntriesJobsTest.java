/*
 * Checks where the me tab's settings, help and account rows lead. Each test logs in a fixed number
 * first, then builds a screen, clicks a row, and builds the activity from the intent that click
 * started. Results are read from preferences that survive a new screen, from the web view's
 * shadow, from dialogs and toasts, and from the payment list's adapter.
 */
package com.android.sqws.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.widget.SettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The me tab's account, settings and help pages and what they open. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesJobsTest {
    private static final String PHONE = "13800000727";

    /**
     * Settings opens the reminders, whose sound and vibration switches are kept
     * for the next visit; help opens the usage guide with the user's id and token.
     */
    @Test
    public void reminderSwitchesAreKeptAndHelpOpensTheGuide() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            // The account id from login is what the guide must send as its userId header.
            String me = app.logIn(PHONE).getFaccountId();
            PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
            settings.findViewById(R.id.lv_tixing).performClick();
            Intent warn = shadowOf(settings).getNextStartedActivity();
            assertEquals(MessageWarnActivity.class.getName(), warn.getComponent().getClassName());

            // The reminder screen is built twice from the same intent to act as a second visit, so
            // the check after it covers what was stored, not view state.
            MessageWarnActivity first = Robolectric.buildActivity(MessageWarnActivity.class, warn).setup().get();
            SettingItem sound = first.findViewById(R.id.settings_new_msg_sound);
            assertTrue(sound.isChecked());
            // Clicking the item's checked text view toggles it; sound starts on and goes off here.
            sound.getCheckedTextView().performClick();
            assertFalse(sound.isChecked());
            MessageWarnActivity again = Robolectric.buildActivity(MessageWarnActivity.class, warn).setup().get();
            assertFalse(((SettingItem) again.findViewById(R.id.settings_new_msg_sound)).isChecked());
            // Vibration was not touched and keeps its default of on.
            assertTrue(((SettingItem) again.findViewById(R.id.settings_new_msg_shake)).isChecked());

            PersonalHelpActivity help = Robolectric.buildActivity(PersonalHelpActivity.class).setup().get();
            help.findViewById(R.id.lv_use_guide).performClick();
            SingleWebH5Activity guide = Robolectric.buildActivity(SingleWebH5Activity.class, shadowOf(help).getNextStartedActivity()).setup().get();
            WebView web = guide.findViewById(R.id.web_h5);
            assertEquals("http://help.example:8804/course/patient_course.html", shadowOf(web).getLastLoadedUrl());
            // The guide page receives the user id as an extra HTTP header on the load, not in the
            // URL.
            assertEquals(me, shadowOf(web).getLastAdditionalHttpHeaders().get("userId"));
        }
    }

    /**
     * Health card is a placeholder; payments open the paid orders, so an order left
     * unpaid is not among them and the empty notice shows.
     */
    @Test
    public void accountPaymentsListNoUnpaidOrder() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            String me = app.logIn(PHONE).getFaccountId();
            // An order is requested directly on the server and never paid, so it must not appear
            // among the payments.
            String order = app.post("/userPatient/requestSign", "patientId=" + me + "&doctorId=D1002&payType=WECHAT&totalFee=12000&cardTypeId=2");
            // A prepayid starting with wx shows that the order was created, which makes the empty
            // list below meaningful.
            assertTrue(order, order.contains("\"prepayid\":\"wx"));
            PersonalAccountActivity account = Robolectric.buildActivity(PersonalAccountActivity.class).setup().get();
            account.findViewById(R.id.lv_health_card).performClick();
            // The health-card row only shows a "still in development" dialog and opens no screen.
            assertEquals("正在开发对接中，敬请期待",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.conform_message)).getText().toString());
            // The dialog is dismissed so that the next row's click works on the account screen,
            // not behind it.
            ShadowDialog.getLatestDialog().dismiss();
            account.findViewById(R.id.lv_personal_payment).performClick();
            Intent payments = shadowOf(account).getNextStartedActivity();
            assertEquals(PaymentRecordActivity.class.getName(), payments.getComponent().getClassName());

            PaymentRecordActivity records = Robolectric.buildActivity(PaymentRecordActivity.class, payments).setup().get();
            ListView list = records.findViewById(R.id.list_view);
            // The records load asynchronously; the list gets its adapter only when they arrive.
            AppTestSupport.runUntil(() -> list.getAdapter() != null);
            // The list wraps its adapter for header or footer views, so the count is taken from
            // the wrapped adapter; zero records means the unpaid order was left out.
            assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
            assertEquals(View.VISIBLE, records.findViewById(R.id.tv_no_record).getVisibility());
        }
    }
}
