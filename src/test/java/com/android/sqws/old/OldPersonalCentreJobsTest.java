/*
 * Exercises the legacy personal-centre pages against the test server. The profile test walks
 * through the name and ID checks and the waist unit conversion, then checks the save both locally
 * and on the server. The timeline test repeats one flow for three record kinds: add six records
 * through each form, reload, then page in the sixth with a double-tapped load button. The balance
 * test checks that the server's balance replaces a stale local one and that a top-up without
 * payment leaves it unchanged.
 */
package com.android.sqws.old;

import static com.android.sqws.AppTestSupport.fragmentHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.bean.MyRecordBean;
import com.android.sqws.fragment.personal.photo.activity.AddCheckActivity;
import com.android.sqws.fragment.personal.photo.activity.AddDietActivity;
import com.android.sqws.fragment.personal.photo.activity.AddMedicineActivity;
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.wxapi.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * The old personal centre saves the profile, its check/medicine/diet timelines list the
 * records added from their "+" button, and the balance opens a top-up that stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPersonalCentreJobsTest {
    private static final String PHONE = "13800000631";

    @Test
    public void personalDataSavesProfile() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            SingleFragmentActivity page = fragmentHost(new Intent().putExtra("action", "personal_column1"));
            Button save = page.findViewById(R.id.save);
            // With every field empty, the name is the first thing checked.
            save.performClick();
            assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
            ((EditText) page.findViewById(R.id.et_name)).setText("张三");
            ((EditText) page.findViewById(R.id.et_idcd)).setText("110105194912310021");
            // This ID fails and the one with X accepted below passes, and the two differ only in
            // the last character.
            save.performClick();
            assertEquals("身份证号输入有误", ShadowToast.getTextOfLatestToast());

            ((EditText) page.findViewById(R.id.et_idcd)).setText("11010519491231002X");
            ((EditText) page.findViewById(R.id.et_height)).setText("172");
            // typing the second waist unit starts with its point; the waist in cm follows a whole value
            ((EditText) page.findViewById(R.id.et_waist2)).setText(".");
            ((EditText) page.findViewById(R.id.et_waist2)).setText("3.0");
            // 3.0 in the second unit gives 100 in et_waist, so three units count as 100 cm here.
            assertEquals("100", ((EditText) page.findViewById(R.id.et_waist)).getText().toString());
            save.performClick();
            // Saving is asynchronous; the name landing in userInfo marks it done.
            AppTestSupport.runUntil(() -> "张三".equals(userInfo().getString("name", null)));
            // The age field shows the birth date read from the ID's digits, 19491231 becoming
            // 1949-12-31.
            assertEquals("1949-12-31", ((TextView) page.findViewById(R.id.et_age)).getText().toString());
            // The server's copy must hold the name and the height too.
            String saved = app.post("/drp/patient/queryFriendDetail", "friend=" + PHONE);
            assertTrue(saved, saved.contains("张三") && saved.contains("172"));
        }
    }

    @Test
    public void timelinesListTheRecordsAddedFromTheirPlusButton() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            // Each row holds the page action, the add form it must start, and a name prefix
            // numbered per record.
            String[][] columns = {{"personal_column2", AddCheckActivity.class.getName(), "血常规"},
                    {"personal_column3", AddMedicineActivity.class.getName(), "阿司匹林"},
                    {"personal_column4", AddDietActivity.class.getName(), "燕麦粥"}};
            for (String[] column : columns) {
                // The controller is kept so the page can be paused and resumed later.
                ActivityController<SingleFragmentActivity> host = Robolectric.buildActivity(SingleFragmentActivity.class,
                        new Intent().putExtra("action", column[0])).setup();
                ListView list = host.get().findViewById(R.id.listview);
                Button more = host.get().findViewById(R.id.load);
                // An empty timeline's footer reads 没有数据.
                AppTestSupport.runUntil(() -> "没有数据".equals(more.getText().toString()));
                // Six records: one more than a page of five.
                for (int i = 1; i <= 6; i++) {
                    // moreBtn is the + button; each click should start the row's add form.
                    host.get().findViewById(R.id.moreBtn).performClick();
                    Intent add = shadowOf(host.get()).getNextStartedActivity();
                    assertEquals(column[1], add.getComponent().getClassName());
                    // The form is built from the started intent, so any extras the timeline passed
                    // reach it.
                    Activity form = Robolectric.buildActivity(Class.forName(column[1]).asSubclass(Activity.class), add).setup().get();
                    form.findViewById(R.id.btn_save).performClick();
                    // An empty name is refused with a toast, and the form stays open.
                    assertEquals(form.getString(R.string.oldc_record_name_empty), ShadowToast.getTextOfLatestToast());
                    ((EditText) form.findViewById(R.id.et_name)).setText(column[2] + i);
                    form.findViewById(R.id.btn_save).performClick();
                    // The form finishes after its save is answered.
                    AppTestSupport.runUntil(form::isFinishing);
                }
                // Pause and resume make the page reload its list, now holding the records.
                host.pause().resume();
                // Five rows and the footer; 加载更多 tapped twice asks once for the sixth.
                AppTestSupport.runUntil(() -> list.getAdapter().getCount() == 6 && "加载更多".equals(more.getText().toString()));
                // The second tap comes while the first load is still running.
                more.performClick();
                more.performClick();
                // Three seconds lets a duplicate load, if any were made, append its rows before
                // counting.
                AppTestSupport.run(3000);
                assertEquals("全部加载完毕", more.getText().toString());
                Set<String> names = new HashSet<>();
                // The last adapter item is the footer, so it is skipped.
                for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
                    names.add(((MyRecordBean) list.getAdapter().getItem(i)).getFNAME());
                }
                // Seven items are six records plus the footer, and six distinct names show no page
                // was appended twice.
                assertEquals(7, list.getAdapter().getCount());
                assertEquals(6, names.size());
            }
        }
    }

    @Test
    public void balanceOpensTopUpThatStaysUnpaid() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            // A stale local balance, which the page must replace with the server's.
            userInfo().edit().putString("fmoney", "12.5").commit();
            SingleFragmentActivity balance = fragmentHost(new Intent().putExtra("action", "personal_column7"));
            TextView money = balance.findViewById(R.id.my_yue);
            // The balance shown is the server's, which nothing has topped up.
            AppTestSupport.runUntil(() -> "0.00元".equals(money.getText().toString()));

            balance.findViewById(R.id.tv_recharge).performClick();
            Intent top = shadowOf(balance).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), top.getComponent().getClassName());
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, top).setup().get();
            // An empty amount is refused before any payment request.
            pay.findViewById(R.id.btn_pay).performClick();
            assertEquals(pay.getString(R.string.oldc_money_empty), ShadowToast.getTextOfLatestToast());
            ((EditText) pay.findViewById(R.id.et_money)).setText("50");
            // No payment completes here, so the page shows unpaid and the stored balance stays
            // 0.00.
            pay.findViewById(R.id.btn_pay).performClick();
            assertEquals(pay.getString(R.string.wxpay_unpaid), ((TextView) pay.findViewById(R.id.tv_pay_result)).getText().toString());
            assertEquals("0.00", userInfo().getString("fmoney", null));
        }
    }

    private static android.content.SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }
}
