/*
 * Walks the heart-rate/ECG screen's start button through its two prompts, first the missing step
 * length and then the missing bound device, and checks that the record row opens the user's own
 * records. confirm checks the message of the latest dialog, presses its positive button and
 * returns the next intent started by the screen, so it must follow right after the click that
 * opened the prompt.
 */
package com.android.sqws.mvp.view.monitor.Xlxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.EquipmentBean;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipmentBindDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The heart-rate/ECG chest device screen. */
@RunWith(RobolectricTestRunner.class)
public class MonitorXlxdJobsTest {
    /**
     * Phone number the test logs in with.
     */
    private static final String PHONE = "13712340804";

    /** Starting asks first for the step length, then for a bound device; the record row opens the user's own records. */
    @Test
    public void startAsksForStepLengthThenForTheDeviceAndRecordOpensOwnRecords() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            // After login no step length is stored yet, so the first press of start stops at the
            // step-length prompt.
            Activity screen = Robolectric.buildActivity(HealthMonitorXlXdActivity.class).setup().get();

            screen.findViewById(R.id.btStart).performClick();
            Intent next = confirm(screen, "您还未输入步长，是否前往设置？");
            assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
            // The personal-info screen is opened with is_bind_equip set to true.
            assertTrue(next.getBooleanExtra("is_bind_equip", false));

            // Saving a step length of 70 and turning Bluetooth on lets the second press get past
            // the step check to the device prompt.
            LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
            info.setFbodyStep("70");
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            screen.findViewById(R.id.btStart).performClick();
            next = confirm(screen, "您还未绑定心率心电设备，是否前往连接？");
            assertEquals(EquipmentBindDetailActivity.class.getName(), next.getComponent().getClassName());
            // The device screen receives an EquipmentBean whose type is "08".
            assertEquals("08", ((EquipmentBean) next.getSerializableExtra("equip")).getFtype());

            screen.findViewById(R.id.re_record).performClick();
            next = shadowOf(screen).getNextStartedActivity();
            assertEquals(MonitorXLXDRecordActivity.class.getName(), next.getComponent().getClassName());
            // The record screen is opened with is_oneself set to true.
            assertTrue(next.getBooleanExtra("is_oneself", false));
        }
    }

    /** Checks the shown prompt, confirms it and gives the screen it starts. */
    private static Intent confirm(Activity screen, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.conform_message)).getText().toString());
        dialog.findViewById(R.id.conform_positive).performClick();
        // getNextStartedActivity takes the intent from the shadow's queue, so each started screen
        // can be read only once.
        return shadowOf(screen).getNextStartedActivity();
    }
}
