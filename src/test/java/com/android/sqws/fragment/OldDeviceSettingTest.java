/*
 * Drives the device screens of the single-fragment host with and without a simulated band
 * connection, checking the frames recorded in the stored login user's reply data. connectBand
 * publishes the band's MAC through a system property and keeps the connection in
 * DrpApplication.myBleDevice. tearDown disconnects it and clears both, so no later test starts
 * connected. The clock test walks the device page, the settings list and the clock page by
 * replaying each started intent; the update test opens its page directly against the test server.
 */
package com.android.sqws.fragment;

import static com.android.sqws.AppTestSupport.fragmentHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.service.BackgroundJobsTest;
import com.android.sqws.ui.SingleFragmentActivity;
import com.clj.fastble.BleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The old version's device pages: 我的设备 -> 参数设置 -> 提醒设置, which writes the band's clock, and 腕表升级. */
@RunWith(RobolectricTestRunner.class)
public class OldDeviceSettingTest {
    private static final String BAND_MAC = "AA:BB:CC:DD:EE:07";

    @Before
    public void setUp() throws Exception {
        // Every test starts from empty local stores, so the stored reply data holds nothing from
        // an earlier test.
        AppTestSupport.freshLocalStores();
    }

    @After
    public void tearDown() {
        if (DrpApplication.myBleDevice != null) {
            BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
        }
        DrpApplication.myBleDevice = null;
        System.clearProperty("sqws.ble.devices");
    }

    /** Without the band the clock page only says so; with it connected, it sends the 07 frame holding the phone's date. */
    @Test
    public void clockPageSendsTheDateFrameToTheConnectedBand() throws Exception {
        SingleFragmentActivity device = fragmentHost(new Intent()
                .putExtra("action", "personal_column5"));
        // No band is bound yet, so the MAC field shows the unbound text.
        assertEquals("未绑定手环", ((TextView) device.findViewById(R.id.tv_device_mac)).getText().toString());
        device.findViewById(R.id.tv_device_setting).performClick();
        // The click only records a started intent; fragmentHost builds the next screen from it.
        SingleFragmentActivity settings = fragmentHost(shadowOf(device).getNextStartedActivity());
        ListView items = settings.findViewById(R.id.lv_device_setting);
        // Item 0 of the settings list leads to the clock page, as the action check below confirms.
        shadowOf(items).performItemClick(0);
        Intent clockIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals("device_setting_clock", clockIntent.getStringExtra("action"));
        SingleFragmentActivity clock = fragmentHost(clockIntent);

        clock.findViewById(R.id.btn_setting_send).performClick();
        // Without a connection the send is refused at once with a toast.
        assertEquals("手环未连接", ShadowToast.getTextOfLatestToast());
        // String.valueOf turns a null reply into "null" so the type check still runs; whatever is
        // stored must not be a 07 frame.
        assertNotEquals("07", BlueWristBandUtil.funAnalysisDataType(String.valueOf(SqlManagerLoginUserInfo.getLoginUserInfo().getBle_reply_data())));

        connectBand();
        clock.findViewById(R.id.btn_setting_send).performClick();
        // Idling the main looper lets the send's posted work finish before the toast and the frame
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已发送到手环", ShadowToast.getTextOfLatestToast());
        String frame = SqlManagerLoginUserInfo.getLoginUserInfo().getBle_reply_data();
        Calendar now = Calendar.getInstance();
        // The frame must begin with the fixed header, then the year as four hex digits and the
        // month and day as two each; Calendar months start at 0, hence the +1, so month index 4
        // becomes "05" and day 26 becomes "1A". Only the prefix is compared, so the rest of the
        // frame may hold the time.
        assertTrue(frame, frame.startsWith(String.format("FFFE000D07%04X%02X%02X", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))));
        // The whole frame must also pass the util's completeness and check-bit tests.
        assertTrue(BlueWristBandUtil.funIsWholeData(frame) && BlueWristBandUtil.funCheckBit(frame));
    }

    /** 腕表升级 asks the server for the band firmware as the device page does, then sends the band the FC frame. */
    @Test
    public void updatePageChecksTheFirmwareAndSendsFcToTheBand() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            connectBand();
            SingleFragmentActivity update = fragmentHost(new Intent()
                    .putExtra("action", "device_setting_update"));
            update.findViewById(R.id.btn_setting_send).performClick();
            // The page first asks the server, so runUntil waits for the FC frame to be recorded.
            AppTestSupport.runUntil(() -> "FFFE0006FCFF".equals(SqlManagerLoginUserInfo.getLoginUserInfo().getBle_reply_data()));
            // The update flag is set to "1" along with the send.
            assertEquals("1", SqlManagerLoginUserInfo.getLoginUserInfo().getBle_update_flag());
        }
    }

    private static void connectBand() {
        // tearDown clears this property again.
        System.setProperty("sqws.ble.devices", "A01-BAND=" + BAND_MAC);
        DrpApplication.myBleDevice = BackgroundJobsTest.connectBand(BAND_MAC);
    }
}
