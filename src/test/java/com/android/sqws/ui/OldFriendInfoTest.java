/*
 * Seeds a friend's profile through a server post, then opens three fragment-host actions.
 * friend_info is opened for a known account and for an unknown one. friendInfo opens a relative's
 * readings, and its info button swaps in the profile. patient_base_info is opened and left before
 * it loads. Beans are built from JSON with Gson, so only the fields the screens read are set.
 */
package com.android.sqws.ui;

import static com.android.sqws.AppTestSupport.fragmentHost;
import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.bean.MyFriendBean;
import com.android.sqws.bean.PatientBean;
import com.android.sqws.fragment.PatientInfoFragment;
import com.android.sqws.fragment.PatientMonitorBatchFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 好友资料 and 亲友监测: a friend's details from the server, and a relative's readings page
 * whose info button shows the relative's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFriendInfoTest {
    private static final String ME = "13800001110";
    private static final String FRIEND = "13800001111";

    @Test
    public void friendInfoShowsTheFriendsDetailsAndProfile() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(FRIEND);
            // Gives the friend a name, a sex and a height of 162, so the info screen can show
            // 162厘米.
            app.post("/drp/patient/updatePersonalInfo", "faccount=" + FRIEND + "&fname=" + AppTestSupport.encode("周敏")
                    + "&fsex=" + AppTestSupport.encode("女") + "&fheight=162&fweight=51");
            app.logIn(ME);

            SingleFragmentActivity info = fragmentHost(new Intent().putExtra("action", "friend_info")
                    .putExtra("myFriendBean", new Gson().fromJson("{\"FACCOUNT\":\"" + FRIEND + "\"}", MyFriendBean.class)));
            final TextView height = (TextView) info.findViewById(R.id.friend_height);
            // Height is polled because it arrives with the server's answer; name and sex are
            // checked once it has arrived.
            runUntil(() -> height.getText().toString().equals("162厘米"));
            assertEquals("周敏", ((TextView) info.findViewById(R.id.friend_name)).getText().toString());
            assertEquals("女", ((TextView) info.findViewById(R.id.friend_sex)).getText().toString());

            // a phone the server doesn't know answers 0: only the request error is shown
            fragmentHost(new Intent().putExtra("action", "friend_info")
                    .putExtra("myFriendBean", new Gson().fromJson("{\"FACCOUNT\":\"13800009999\"}", MyFriendBean.class)));
            // Only the toast is waited for; the unknown account's screen is not kept.
            runUntil(() -> info.getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));

            PatientBean patient = new Gson().fromJson("{\"FACCOUNT\":\"" + FRIEND + "\",\"FNAME\":\"周敏\",\"FSEX\":\"女\",\"FHEIGHT\":\"162\"}", PatientBean.class);
            SingleFragmentActivity readings = fragmentHost(new Intent().putExtra("action", "friendInfo").putExtra("account", FRIEND)
                    .putExtra("name", "周敏").putExtra("myPatientBean", patient));
            // friendInfo first shows the readings fragment in the container.
            assertTrue(readings.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PatientMonitorBatchFragment);
            readings.findViewById(R.id.infoBtn).performClick();
            // Lets pending work run, so the switch to the profile fragment has happened before the
            // container is read again.
            AppTestSupport.run(100);
            assertTrue(readings.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PatientInfoFragment);
            // 162厘米 is the height held both in the passed bean and in the server record.
            assertEquals("162厘米", ((TextView) readings.findViewById(R.id.patient_height)).getText().toString());

            // 亲友资料 left before its doctor list fails to load: the failure finds the screen gone
            AppTestSupport.openAndLeave(new Intent().putExtra("action", "patient_base_info").putExtra("myPatientBean", patient));
        }
    }
}
