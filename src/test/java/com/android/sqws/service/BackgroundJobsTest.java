/*
 * Tests the app's screenless jobs against simulated devices and the test server. The BLE
 * foreground service is driven by firing its scheduled alarms. The app-level watch pull runs
 * against a closed server and then the real one. The notification listener, the phone-state
 * broadcast and the SMS broadcast forward to the watch only once the reminder flag is set in the
 * saved login info. The band test points the app at a location through system properties and
 * compares the band's stored reply with the server's weather frame. Each test starts from a fresh
 * login store and clears the properties afterwards.
 */
package com.android.sqws.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.android.sqws.AppTestSupport;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.mine.equipment.EquipmentJobsTest;
import com.android.sqws.mvp.view.mine.equipment.WatchJobsTest;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lanrovio.ycbtsdk.YCBTClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What runs without a screen: the BLE foreground service pulling the watch history, the
 * app-level history pull, notifications and calls forwarded to the watch, and
 * the weather pushed to the band.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * A test account used by every test in this class.
     */
    private static final String PHONE = "13800001061";
    private static final String BAND_MAC = "AA:BB:CC:DD:EE:01";

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty login store, so flags such as watch_txtz start unset.
        EquipmentJobsTest.freshLoginStore();
    }

    @After
    public void tearDown() {
        // These properties configure the simulated band and location; clearing them keeps one
        // test's settings from reaching the next.
        System.clearProperty("sqws.ble.devices");
        System.clearProperty("sqws.location.lat");
        System.clearProperty("sqws.location.lon");
    }

    /** Started, the service runs in the foreground; each 5 s tick uploads a connected watch's history; with the watch gone it stops. */
    @Test
    public void serviceRunsInForegroundUploadsWatchHistoryAndStopsWithoutTheWatch() throws Exception {
        // The host's media stack: the silent keep-alive sound plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The service reads the saved login info, so the watch's MAC is stored before it starts.
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            WatchJobsTest.connectWatch();
            LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
            info.setBle_watch_mac("E8:80:00:00:00:01");
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);

            // startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
            ReceiveBluetoothNotifyService service = Robolectric.buildService(ReceiveBluetoothNotifyService.class).create().startCommand(0, 1).get();
            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertEquals("蓝牙数据接收服务", notification.extras.getString(Notification.EXTRA_TITLE));
            // the app's keep-alive service runs in the foreground as well
            ServiceController<MyAppRunningService> running = Robolectric.buildService(MyAppRunningService.class).create().startCommand(0, 1);
            assertEquals("健康管理", shadowOf(running.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
            // Destroying the keep-alive service leaves only the BLE service under test.
            running.destroy();

            // The service schedules its ticks with AlarmManager; firing the next alarm runs a tick
            // immediately instead of waiting.
            ShadowAlarmManager alarms = shadowOf(service.getSystemService(AlarmManager.class));
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            AppTestSupport.runUntil(() -> WatchJobsTest.historyUploaded(app));
            // After the upload, the watch reports 0 for this history query.
            assertEquals(0, WatchJobsTest.watchHistory(1286));

            // With the watch disconnected, the next tick makes the service stop itself, once the
            // main looper has run it.
            YCBTClient.disconnectBle();
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
    }

    /**
     * The app-level pull (home and health tabs) uploads every kind of watch history, then clears it on
     * the watch; a pull whose uploads fail leaves it there.
     */
    @Test
    public void appPullUploadsEveryKindOfWatchHistoryAndClearsIt() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            WatchJobsTest.connectWatch();
            // A plain activity is enough as the context the pull is given.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // Against a closed server all ten uploads fail and the watch keeps HISTORY unchanged.
            System.setProperty("sqws.server", WatchJobsTest.closedServer());
            DrpApplication.getInstance().doGetWatchE80Data(home);
            AppTestSupport.runUntil(() -> WatchJobsTest.failedUploads() == 10);
            assertArrayEquals(WatchJobsTest.HISTORY, WatchJobsTest.heldHistory());

            // With the server restored the same pull succeeds, and the held history becomes five
            // zeros.
            System.setProperty("sqws.server", "http://127.0.0.1:" + app.server.port());
            DrpApplication.getInstance().doGetWatchE80Data(home);
            AppTestSupport.runUntil(() -> WatchJobsTest.historyUploaded(app));
            AppTestSupport.runUntil(() -> Arrays.equals(new int[5], WatchJobsTest.heldHistory()));
        }
    }

    /** A WeChat notification and a ringing call reach the connected watch only while 提醒通知 (watch_txtz) is on. */
    @Test
    public void notificationsAndCallsReachTheWatchOnlyWhenRemindersAreOn() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            WatchJobsTest.connectWatch();
            // The listener is created directly, and onNotificationPosted is called by hand as the
            // system would.
            E80NLService listener = Robolectric.buildService(E80NLService.class).create().get();
            Notification wechat = new Notification.Builder(context, "chat").setContentText("张三: 晚上一起吃饭").build();
            StatusBarNotification posted = new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null,
                    1000, 0, wechat, Process.myUserHandle(), null, System.currentTimeMillis());

            listener.onNotificationPosted(posted);
            shadowOf(Looper.getMainLooper()).idle();
            // With reminders off, nothing reaches the watch's message setting.
            assertNull(WatchJobsTest.watchSetting("message"));

            // 提醒通知 turned on, as the watch screen's picker saves it.
            LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
            info.setWatch_txtz(1);
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
            listener.onNotificationPosted(posted);
            shadowOf(Looper.getMainLooper()).idle();
            // A chat notification goes to the watch as type 1, the app label, and the notification
            // text.
            assertArrayEquals(new Object[]{1, "微信", "张三: 晚上一起吃饭"}, (Object[]) WatchJobsTest.watchSetting("message"));

            // The shadow's call state and the broadcast both say ringing; the call reaches the
            // watch as type 0 with the number as both title and text.
            shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "13912345678");
            context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13912345678"));
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(new Object[]{0, "13912345678", "13912345678"}, (Object[]) WatchJobsTest.watchSetting("message"));
        }
    }

    /** A text message reaches the connected watch with its sender and text, only while 提醒通知 is on. */
    @Test
    public void smsReachesTheWatchWithItsTextOnlyWhenRemindersAreOn() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            WatchJobsTest.connectWatch();
            // The broadcast carries one PDU in 3GPP format, as the platform's SMS intent does.
            Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                    .putExtra("pdus", new Object[]{smsPdu("13912345678", "晚上七点开会")}).putExtra("format", "3gpp");

            context.sendBroadcast(sms);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(WatchJobsTest.watchSetting("message"));

            LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
            info.setWatch_txtz(1);
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
            context.sendBroadcast(sms);
            shadowOf(Looper.getMainLooper()).idle();
            // The SMS goes out as type 1, label 短信, with sender and text joined.
            assertArrayEquals(new Object[]{1, "短信", "13912345678: 晚上七点开会"}, (Object[]) WatchJobsTest.watchSetting("message"));
        }
    }

    /** An SMS-DELIVER PDU (3GPP): no SMS centre, the sender's digits, UCS-2 text. */
    private static byte[] smsPdu(String from, String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The address length is the digit count, not the octet count, as the format requires.
        pdu.write(new byte[]{0x00, 0x04, (byte) from.length(), (byte) 0x81});
        // An odd digit count is padded with F; for example, 11 digits become 12, packed into six
        // octets.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written low digit first, so 13 becomes the octet 0x31.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // Protocol 00, UCS-2, sent 2026-12-17 10:02:00 (semi-octets swapped).
        pdu.write(new byte[]{0x00, 0x08, 0x62, 0x21, 0x71, 0x01, 0x20, 0x00, 0x00});
        // UCS-2 text is written as UTF-16BE, and its length octet counts bytes; six characters
        // give 12. The single length octet holds at most 255.
        byte[] body = text.getBytes("UTF-16BE");
        pdu.write(body.length);
        pdu.write(body);
        return pdu.toByteArray();
    }

    /** The band gets the weather frame the server gives for the phone's location (latitude and longitude in their places). */
    @Test
    public void bandGetsTheWeatherForThePhonesLocation() throws Exception {
        // Names the simulated band's MAC and the location the app will read.
        System.setProperty("sqws.ble.devices", "A01-BAND=" + BAND_MAC);
        System.setProperty("sqws.location.lat", "-33.87");
        System.setProperty("sqws.location.lon", "151.21");
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            BleDevice band = connectBand(BAND_MAC);

            // The app fetches the frame for the location and writes it to the band.
            BlueWristBandUtil.doGetWeatherHex(DrpApplication.getInstance(), band);
            // The test asks the same endpoint itself to learn the expected frame.
            Matcher answer = Pattern.compile("\"entity\":\"(\\w+)\"").matcher(app.post("/user/getWeatherHex", "latitude=-33.87&longitude=151.21"));
            assertTrue(answer.find());
            // The band's stored reply is compared against the server's frame in upper case.
            AppTestSupport.runUntil(() -> answer.group(1).toUpperCase().equals(SqlManagerLoginUserInfo.getLoginUserInfo().getBle_reply_data()));
            BleManager.getInstance().disconnect(band);
        }
    }

    /** Connects the simulated band at the MAC (named in sqws.ble.devices) through FastBle; returns it. */
    public static BleDevice connectBand(String mac) {
        // A one-element array lets the anonymous callback hand back the device.
        final BleDevice[] band = new BleDevice[1];
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                band[0] = bleDevice;
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            }
        });
        // Idling the main looper runs the connect callbacks; band[0] stays null if the connection
        // failed.
        shadowOf(Looper.getMainLooper()).idle();
        return band[0];
    }
}
