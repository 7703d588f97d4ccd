/*
 * Robolectric tests of the firmware update flow: each test drives the app's screens against a
 * local test server and a simulated watch or band, and checks the bytes that reach the device. The
 * watch tests start from connectedWatchScreen, which walks the device list to a connected E80
 * screen. The band test configures the simulated band through system properties, starts the notify
 * service and fires its scheduled alarm. The band test then rebuilds the firmware from the frames
 * written to the band and compares it with the file served fetches from the server.
 */
package com.android.sqws.mvp.view.mine.equipment;

import static com.android.sqws.mvp.view.mine.equipment.EquipmentJobsTest.frame;
import static com.android.sqws.mvp.view.mine.equipment.EquipmentJobsTest.written;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.mine.EquipUpdateBlueToothActivity;
import com.android.sqws.mvp.view.mine.PersonalSettingActivity;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;
import com.lanrovio.ycbtsdk.YCBTClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The firmware check of a connected watch against the server's latest version, and the band and watch updates. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {
    private static final String PHONE = "13712340805";
    private static final String BAND_MAC = "AA:BB:CC:DD:EE:64";

    @After
    public void tearDown() {
        // System properties outlive a test in the same JVM, so they are cleared here; otherwise a
        // later test would see the simulated band or the older watch file.
        System.clearProperty("sqws.ble.devices");
        System.clearProperty("sqws.ble.frames." + BAND_MAC);
        System.clearProperty("sqws.watch.history");
        // myBleDevice is static, so the device a test connected is disconnected and then nulled
        // before the next test starts.
        if (DrpApplication.myBleDevice != null) {
            BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
        }
        DrpApplication.myBleDevice = null;
    }

    /** The simulated watch runs 1.05, the server's latest: it is told it is up to date (no upgrade prompt) and the file name is kept. */
    @Test
    public void watchOnTheLatestFirmwareIsToldItIsUpToDate() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            EquipmentBindE80Activity screen = connectedWatchScreen();

            screen.findViewById(R.id.tv_personal_column13).performClick();
            AppTestSupport.runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
            // The stored file name is unchanged after the check, which shows the no-upgrade path
            // writes nothing over it.
            assertEquals("watch-1.05.bin", SqlManagerLoginUserInfo.getLoginUserInfo().getBlewatch_update_file_name());
        }
    }

    /** A watch on 1.00 is offered 1.05; the update screen downloads the server's file and the watch receives all of it. */
    @Test
    public void olderWatchDownloadsTheFirmwareAndReceivesIt() throws Exception {
        // A temporary watch file that reports version 1.00, older than the server's 1.05, so the
        // check offers an upgrade.
        File watchFile = File.createTempFile("watch", ".json");
        Files.write(watchFile.toPath(), "{\"deviceInfo\": {\"deviceVersion\": \"1.00\"}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("sqws.watch.history", watchFile.getPath());
        // Initialised only after the property names the file, so the client is set up once the
        // simulated watch's history file is in place.
        YCBTClient.initClient(RuntimeEnvironment.getApplication(), false);
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            EquipmentBindE80Activity screen = connectedWatchScreen();
            screen.findViewById(R.id.tv_personal_column13).performClick();
            // The check answers asynchronously, so the test waits until a shown dialog holds the
            // confirm button and only then clicks it.
            AppTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.conform_positive) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.conform_positive).performClick();

            // The update screen is built from the intent the E80 screen started when the upgrade
            // was confirmed.
            EquipUpdateBlueToothActivity update = Robolectric.buildActivity(EquipUpdateBlueToothActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup().get();
            update.findViewById(R.id.btn_update).performClick();
            AppTestSupport.runUntil(() -> "数据升级成功".equals(ShadowToast.getTextOfLatestToast()));
            // Byte-for-byte equality shows the watch received the whole served file, not a part of
            // it.
            assertArrayEquals(served(app, "watch-1.05.bin"), (byte[]) WatchJobsTest.watchSetting("firmware"));
        }
    }

    /**
     * A connected band on version 8 (server: 12) is asked to update from the settings screen; its
     * answers open the update screen, which downloads the file and hands it to the band's packet
     * exchange: the band asks for each 5 KB page (EE), gets it (ED) and reports success (EC).
     */
    @Test
    public void olderBandDownloadsTheFirmwareAndReceivesItPageByPage() throws Exception {
        System.setProperty("sqws.ble.devices", "A01-BAND=" + BAND_MAC);
        // Each comma-separated entry pairs a frame prefix the app writes with the frame the band
        // answers; after EF the band asks for page 0000, then 0001, and answers EC after page
        // 0001, so the file is expected in two pages.
        System.setProperty("sqws.ble.frames." + BAND_MAC, "FFFE....FE>" + frame("FE", "00")
                + ",FFFE0006FC>" + frame("FC", "00080001") + ",FFFE0006FB>" + frame("FB", "19")
                + ",FFFE0010EF>" + frame("EE", "0000") + ",FFFE....ED0000>" + frame("EE", "0001") + ",FFFE....ED0001>" + frame("EC", "00"));
        // Every data source the code plays gets media info, so the MediaPlayer shadow has a
        // duration and zero preparation delay for any sound the flow plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo user = app.logIn(PHONE);
            // The band as the bind screen leaves it.
            user.setBle_wrist_mac(BAND_MAC);
            user.setBle_connect_request("2");
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(user);
            ReceiveBluetoothNotifyService service = Robolectric.buildService(ReceiveBluetoothNotifyService.class).create().startCommand(0, 1).get();
            ShadowAlarmManager alarms = shadowOf(service.getSystemService(AlarmManager.class));
            // Firing the service's next scheduled alarm starts its work with the band; the wait
            // below then needs at least two frames written.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            AppTestSupport.runUntil(() -> written(BAND_MAC).size() >= 2);

            PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
            settings.findViewById(R.id.lv_update_wrist_band).performClick();
            // The update screen is started by the service, from the band's answers, so the intent
            // is taken from the service's shadow and not from the settings screen.
            AppTestSupport.runUntil(() -> shadowOf(service).peekNextStartedActivity() != null);
            Intent opened = shadowOf(service).getNextStartedActivity();
            assertEquals(EquipUpdateBlueToothActivity.class.getName(), opened.getComponent().getClassName());
            EquipUpdateBlueToothActivity update = Robolectric.buildActivity(EquipUpdateBlueToothActivity.class, opened).setup().get();
            update.findViewById(R.id.btn_update).performClick();
            AppTestSupport.runUntil(() -> "数据升级成功".equals(ShadowToast.getTextOfLatestToast()));

            byte[] file = served(app, "band-1.2.bin");
            int sum = 0;
            for (byte b : file) {
                // The mask adds each byte unsigned, so a byte of -1 adds 255, not -1.
                sum += b & 0xFF;
            }
            StringBuilder pages = new StringBuilder();
            for (String sent : written(BAND_MAC)) {
                // In a written hex frame, characters 8 and 9 are the command after FFFE and four
                // length digits; for ED the payload starts at 14, and the last two hex digits are
                // dropped from it.
                if (sent.substring(8, 10).equals("ED")) {
                    pages.append(sent, 14, sent.length() - 2);
                } else if (sent.substring(8, 10).equals("EF")) {
                    // The package's length and check value (its byte sum, here 0BAAB8: an odd number of hex digits).
                    assertEquals(String.format("%06X%06X", file.length, sum), sent.substring(14, 26));
                }
            }
            // Joining the ED payloads in write order must give the whole file in upper-case hex,
            // so pages arrive in order with none missing or repeated.
            assertEquals(HexUtil.formatHexString(file, false).toUpperCase(), pages.toString());
        }
    }

    /** The E80 screen opened from the device list with the simulated watch connected. */
    private static EquipmentBindE80Activity connectedWatchScreen() {
        EquipListManageActivity list = Robolectric.buildActivity(EquipListManageActivity.class).setup().get();
        // The list fills asynchronously, so the E80 row is looked up again once it exists.
        AppTestSupport.runUntil(() -> EquipmentJobsTest.row(list, R.string.device_label_e80) != null);
        EquipmentJobsTest.row(list, R.string.device_label_e80).performClick();
        EquipmentBindE80Activity screen = Robolectric.buildActivity(EquipmentBindE80Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView devices = screen.findViewById(R.id.list_view_bluetooth);
        AppTestSupport.runUntil(() -> devices.getAdapter().getCount() == 1);
        // getView builds a row view whose connect button is clicked; the upload button becoming
        // visible is the sign the connection succeeded.
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.btn_connect).performClick();
        AppTestSupport.runUntil(() -> screen.findViewById(R.id.btn_upload).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The firmware file as the server serves it. */
    private static byte[] served(AppTestSupport app, String name) throws Exception {
        // The same server and port the app downloads from, so the expected bytes are exactly what
        // was served.
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + "/" + name).openStream()) {
            return in.readAllBytes();
        }
    }
}
