package com.android.sqws.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.support.v4.view.ViewPager;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.fragment.mydoctor.SqwsMainPageOfMyDoctorFragment;
import com.yuntongxun.ecdemo.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The old tab host embeds the home grid, the IM friends tab and my doctor, and its buttons
 * and a push notification switch between them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class OldTabHostTest {

    @Test
    public void tabHostOpensItsThreeTabs() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn("13800001101");
            // started from a friend's push notification: the friends tab is shown
            Intent start = new Intent().putExtra("message", "账号已在其他设备登录").putExtra("nofification_type", "pushcontent_notification");
            ActivityController<NewMainTabHost> controller = Robolectric.buildActivity(NewMainTabHost.class, start).setup();
            NewMainTabHost host = controller.get();
            assertEquals("账号已在其他设备登录", ShadowToast.getTextOfLatestToast());

            ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            assertTrue(host.manager.getActivity("A") instanceof NewMainActivity);
            assertTrue(host.manager.getActivity("B") instanceof LauncherActivity);
            NewMyDoctor myDoctor = (NewMyDoctor) host.manager.getActivity("C");

            host.findViewById(R.id.btn_nth_myfriend).performClick();
            assertEquals(1, pager.getCurrentItem());
            host.findViewById(R.id.btn_nth_mydoctor).performClick();
            assertEquals(2, pager.getCurrentItem());
            assertTrue(myDoctor.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SqwsMainPageOfMyDoctorFragment);
            host.findViewById(R.id.btn_nth_myhome).performClick();
            assertEquals(0, pager.getCurrentItem());

            // a sign notification's flag opens my doctor on its second tab when the host comes back, once
            SharedPreferences status = host.getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
            status.edit().putString("fflag", "31").commit();
            controller.pause().resume();
            assertEquals(2, pager.getCurrentItem());
            assertEquals(R.id.my_doctor_sign, ((RadioGroup) myDoctor.findViewById(R.id.my_doctor_tabs)).getCheckedRadioButtonId());
            assertEquals("", status.getString("fflag", null));

            // a friend's push notification opens the friends tab, a consultation's my doctor
            host.onNewIntent(new Intent().putExtra("nofification_type", "pushcontent_notification"));
            assertEquals(1, pager.getCurrentItem());
            host.onNewIntent(new Intent().putExtra("nofification_type", "pushcontent_notification").putExtra("isConsult", true));
            assertEquals(2, pager.getCurrentItem());
            // any other notification type leaves the tab as it is
            host.onNewIntent(new Intent().putExtra("nofification_type", "other"));
            assertEquals(2, pager.getCurrentItem());
        }
    }
}
