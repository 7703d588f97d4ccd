/*
 * Drives the my-doctor tab of the tab host, with a shadow of the local activity manager. The
 * overflow scan item starts the capture screen for a result through the host, and the test feeds
 * the result back by hand. A result that is not a card only raises a toast. A DES-encoded doctor
 * number starts the doctor_info action; the test presses follow there, then pauses and resumes the
 * host so the list reloads. clickOverflowItem is shared with OldConsultTest and acts on the latest
 * popup window.
 */
package com.android.sqws.ui;

import static com.android.sqws.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.fragment.doctorinfo.DoctorInfoFragment;
import com.android.sqws.utils.EncryptDES;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning a doctor's card in my doctor opens the doctor's info; following the doctor there lists
 * the doctor in my doctor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class OldMyDoctorTest {
    private static final String PATIENT = "13800001102";
    private static final String DOCTOR = "13900000001";

    @Test
    public void myDoctorScansADoctorsNumberAndListsTheDoctorFollowedThere() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PATIENT);
            // The controller is kept so the host can be paused and resumed later.
            ActivityController<NewMainTabHost> controller = Robolectric.buildActivity(NewMainTabHost.class).setup();
            NewMainTabHost host = controller.get();
            host.findViewById(R.id.btn_nth_mydoctor).performClick();
            // The tab's child activity is looked up in the host's manager under the key C once its
            // button has been clicked.
            final NewMyDoctor myDoctor = (NewMyDoctor) host.manager.getActivity("C");
            final ListView followed = (ListView) myDoctor.findViewById(R.id.my_doctor_listview);

            // 扫一扫 in the overflow menu opens the capture screen through the tab host
            myDoctor.findViewById(R.id.btn_plus).performClick();
            clickOverflowItem(myDoctor, 0);
            // The capture is started for a result by the host and not by the tab's child, so it is
            // read from the host's shadow.
            Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
            assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());

            // a code that is not a card only says so
            shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", "not-a-card"));
            assertEquals("您扫描的二维码不是正确的名片", ShadowToast.getTextOfLatestToast());

            // A valid card is the doctor number encoded with EncryptDES.
            shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", EncryptDES.encode(DOCTOR)));
            Intent info = startedBy(host, myDoctor);
            assertEquals("doctor_info", info.getStringExtra("action"));
            assertEquals(DOCTOR, info.getStringExtra("mRecipients"));

            final SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, info).setup().get();
            // The fragment may be attached after setup, so the container is polled.
            runUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DoctorInfoFragment);

            // 关注 there lists the doctor in my doctor when the user comes back
            runUntil(() -> page.findViewById(R.id.btn_follow) != null);
            final Button follow = page.findViewById(R.id.btn_follow);
            // Waits until the button has a listener and reads 关注, since both arrive with the
            // doctor's data.
            runUntil(() -> follow.hasOnClickListeners() && "关注".equals(follow.getText().toString()));
            follow.performClick();
            runUntil(() -> "取消关注".equals(follow.getText().toString()));
            // Pausing and resuming the host stands for the user coming back to the tab, which
            // reloads the followed list.
            controller.pause().resume();
            runUntil(() -> followed.getAdapter().getCount() == 1);
            assertTrue(followed.getAdapter().getItem(0).toString().startsWith("王建国"));

            // a number the server doesn't know closes the page with its message
            Intent unknown = new Intent(info).putExtra("mRecipients", "13900009999");
            final SingleFragmentActivity missing = Robolectric.buildActivity(SingleFragmentActivity.class, unknown).setup().get();
            // isFinishing turns true once the page closes itself after the failed load.
            runUntil(missing::isFinishing);
            assertEquals("加载医生信息错误。", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Returns the next intent started by the child, or else by the host, since the scan result may
     * be handled by either; it fails if neither started one.
     */
    private static Intent startedBy(Activity host, Activity child) {
        Intent started = shadowOf(child).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    /**
     * Takes the list inside the application's latest popup window and clicks the row at position,
     * which is also passed as the id. The overflow popup must have been opened just before.
     */
    static void clickOverflowItem(Activity activity, int position) {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
    }
}
