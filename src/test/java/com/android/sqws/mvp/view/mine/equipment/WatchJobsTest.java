package com.android.sqws.mvp.view.mine.equipment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.lanrovio.ycbtsdk.YCBTClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The E80 watch: bound and connected from the device list, its history uploaded, and the
 * setting screens whose values reach the simulated watch and are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {
    private static final String PHONE = "13800000581";
    private static final String WATCH_MAC = "E8:80:00:00:00:01";

    @Before
    public void setUp() throws Exception {
        EquipmentJobsTest.freshLoginStore();
    }

    /** The scan lists the watch, connecting binds and connects it, and the upload sends its history to the server and clears it. */
    @Test
    public void watchFromDeviceListIsBoundConnectedAndUploadsItsHistory() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            EquipListManageActivity list = Robolectric.buildActivity(EquipListManageActivity.class).setup().get();
            AppTestSupport.runUntil(() -> EquipmentJobsTest.row(list, R.string.device_label_e80) != null);
            EquipmentJobsTest.row(list, R.string.device_label_e80).performClick();
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(EquipmentBindE80Activity.class.getName(), intent.getComponent().getClassName());
            EquipmentBindE80Activity screen = Robolectric.buildActivity(EquipmentBindE80Activity.class, intent).setup().get();

            ListView devices = screen.findViewById(R.id.list_view_bluetooth);
            AppTestSupport.runUntil(() -> devices.getAdapter().getCount() == 1);
            View watch = devices.getAdapter().getView(0, null, devices);
            assertEquals(WATCH_MAC, ((TextView) watch.findViewById(R.id.item_mac_view)).getText().toString());
            assertEquals("未连接", ((TextView) watch.findViewById(R.id.tv_state)).getText().toString());

            // The settings wait for a connected watch.
            screen.findViewById(R.id.tv_personal_column2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请先连接手表", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());

            watch.findViewById(R.id.btn_connect).performClick();
            View upload = screen.findViewById(R.id.btn_upload);
            AppTestSupport.runUntil(() -> upload.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_disconnect).getVisibility());
            assertEquals("解除绑定", ((TextView) screen.findViewById(R.id.btn_bind)).getText().toString());
            assertEquals(WATCH_MAC, SqlManagerLoginUserInfo.getLoginUserInfo().getBle_watch_mac());
            assertEquals("已连接", ((TextView) devices.getAdapter().getView(0, null, devices).findViewById(R.id.tv_state)).getText().toString());
            assertEquals(1, watchSetting("language"));
            screen.findViewById(R.id.tv_personal_column2).performClick();
            assertEquals(WatchSettingJZTXActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            // Uploads that fail leave the history on the watch for the next upload.
            System.setProperty("sqws.server", closedServer());
            upload.performClick();
            AppTestSupport.runUntil(() -> failedUploads() == 10);
            assertArrayEquals(HISTORY, heldHistory());

            System.setProperty("sqws.server", "http://127.0.0.1:" + app.server.port());
            upload.performClick();
            AppTestSupport.runUntil(() -> historyUploaded(app));
            // Each kind is deleted from the watch once all its readings are saved.
            AppTestSupport.runUntil(() -> Arrays.equals(new int[5], heldHistory()));
        }
    }

    /**
     * Two reminder windows, an interval and Monday + Wednesday go to the watch; reopening keeps them,
     * and a reminder saved off is sent with the 15-minute interval when turned on again.
     */
    @Test
    public void sedentaryReminderReachesTheWatchAndIsKept() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            connectWatch();
            WatchSettingJZTXActivity screen = Robolectric.buildActivity(WatchSettingJZTXActivity.class).setup().get();
            screen.findViewById(R.id.service_switch).performClick();
            screen.findViewById(R.id.layout_time_start1).performClick();
            pick(9, 0);
            screen.findViewById(R.id.layout_time_start2).performClick();
            pick(12, 0);
            screen.findViewById(R.id.layout_time_start3).performClick();
            pick(14, 30);
            screen.findViewById(R.id.layout_time_start4).performClick();
            pick(18, 0);
            screen.findViewById(R.id.layout_jg).performClick();
            pick(1);
            screen.findViewById(R.id.tv_day1).performClick();
            screen.findViewById(R.id.tv_day3).performClick();
            screen.findViewById(R.id.layout_right).performClick();
            AppTestSupport.runUntil(() -> "久坐提醒设置成功".equals(ShadowToast.getTextOfLatestToast()));
            // Repeat: Monday (1) + Wednesday (4) + the day-repeat flag (128).
            int[] sent = {9, 0, 12, 0, 14, 30, 18, 0, 30, 133};
            assertArrayEquals(sent, (int[]) watchSetting("longsite"));
            LoginUserInfo saved = SqlManagerLoginUserInfo.getLoginUserInfo();
            assertEquals("1", saved.getWatch_jztx_switch());
            assertEquals("30", saved.getWatch_jztx_jg());

            WatchSettingJZTXActivity reopened = Robolectric.buildActivity(WatchSettingJZTXActivity.class).setup().get();
            assertEquals("14:30", ((TextView) reopened.findViewById(R.id.tv_time_start3)).getText().toString());
            settings().clear();
            reopened.findViewById(R.id.layout_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(sent, (int[]) watchSetting("longsite"));

            // Saved off, the interval is kept as 0; reopened and turned on, it is sent as 15.
            reopened.findViewById(R.id.service_switch).performClick();
            reopened.findViewById(R.id.layout_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0", SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_jztx_jg());
            WatchSettingJZTXActivity turnedOn = Robolectric.buildActivity(WatchSettingJZTXActivity.class).setup().get();
            turnedOn.findViewById(R.id.service_switch).performClick();
            ShadowToast.reset();
            turnedOn.findViewById(R.id.layout_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("久坐提醒设置成功", ShadowToast.getTextOfLatestToast());
            assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 15, 133}, (int[]) watchSetting("longsite"));
            assertEquals("15", SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_jztx_jg());
        }
    }

    /** The temperature alarm's switch and threshold go to the watch and are saved, but not while the watch answers a failure. */
    @Test
    public void temperatureAlarmReachesTheWatchAndIsSaved() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            connectWatch();
            WatchSettingWDYJActivity screen = Robolectric.buildActivity(WatchSettingWDYJActivity.class).setup().get();
            assertEquals("37℃", ((TextView) screen.findViewById(R.id.tv_value_gwbjyz)).getText().toString());
            screen.findViewById(R.id.layout_gwbjyz).performClick();
            pick(1);
            screen.findViewById(R.id.service_switch).performClick();

            // A watch that dropped the link answers a failure: nothing is saved and the screen stays.
            YCBTClient.disconnectBle();
            screen.findViewById(R.id.layout_right).performClick();
            AppTestSupport.runUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_wdyj_temp());
            assertFalse(SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_wdyj_switch());
            assertFalse(screen.isFinishing());

            connectWatch();
            screen.findViewById(R.id.layout_right).performClick();
            AppTestSupport.runUntil(screen::isFinishing);
            assertArrayEquals(new Object[]{true, 38}, (Object[]) watchSetting("temperatureAlarm"));
            assertEquals("38", SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_wdyj_temp());
            assertTrue(SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_wdyj_switch());
        }
    }

    /** The heart-rate alarm's switch, upper and lower limit go to the watch in one command and are saved. */
    @Test
    public void heartRateAlarmReachesTheWatchAndIsSaved() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            connectWatch();
            WatchSettingWXXLGJActivity screen = Robolectric.buildActivity(WatchSettingWXXLGJActivity.class).setup().get();
            screen.findViewById(R.id.layout_wxxlz).performClick();
            pick(20);
            screen.findViewById(R.id.layout_wxxlz_l).performClick();
            pick(15);
            assertEquals("120", ((TextView) screen.findViewById(R.id.tv_value_wxxlz)).getText().toString());
            screen.findViewById(R.id.service_switch).performClick();
            screen.findViewById(R.id.layout_right).performClick();
            AppTestSupport.runUntil(screen::isFinishing);
            assertArrayEquals(new int[]{1, 120, 45}, (int[]) watchSetting("heartAlarm"));
            LoginUserInfo saved = SqlManagerLoginUserInfo.getLoginUserInfo();
            assertTrue(saved.getWatch_wxxlyj_switch());
            assertEquals(120, saved.getWatch_wxxlyj_xl_h());
            assertEquals(45, saved.getWatch_wxxlyj_xl_l());
        }
    }

    /** The do-not-disturb switch and window go to the watch; reopened, the screen shows and sends them again. */
    @Test
    public void doNotDisturbReachesTheWatchAndIsShownOnReopening() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            connectWatch();
            WatchSettingWRActivity screen = Robolectric.buildActivity(WatchSettingWRActivity.class).setup().get();
            screen.findViewById(R.id.service_switch).performClick();
            screen.findViewById(R.id.layout_time_start).performClick();
            pick(23, 30);
            screen.findViewById(R.id.layout_right).performClick();
            AppTestSupport.runUntil(screen::isFinishing);
            int[] sent = {1, 23, 30, 7, 0};
            assertArrayEquals(sent, (int[]) watchSetting("notDisturb"));

            WatchSettingWRActivity reopened = Robolectric.buildActivity(WatchSettingWRActivity.class).setup().get();
            assertEquals("23:30", ((TextView) reopened.findViewById(R.id.tv_time_start)).getText().toString());
            settings().clear();
            reopened.findViewById(R.id.layout_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(sent, (int[]) watchSetting("notDisturb"));
        }
    }

    /** Connects the simulated watch, as the E80 screen leaves it before opening a setting screen. */
    public static void connectWatch() {
        YCBTClient.connectBle(WATCH_MAC, code -> {
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, YCBTClient.connectState());
    }

    /** Turns the wheels of the open picker to the given positions and confirms. */
    private static void pick(int... positions) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = picker.findViewById(R.id.picker_content);
        for (int i = 0, w = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) wheels.getChildAt(i)).setValue(positions[w++]);
            }
        }
        picker.findViewById(R.id.picker_confirm).performClick();
    }

    /** What the simulated watch keeps from the settings sent to it. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> settings() throws Exception {
        Field settings = YCBTClient.class.getDeclaredField("settings");
        settings.setAccessible(true);
        return (HashMap<String, Object>) settings.get(null);
    }

    public static Object watchSetting(String name) throws Exception {
        return settings().get(name);
    }

    /** How many readings of a kind the watch still holds. */
    public static int watchHistory(int kind) {
        final List<Object> held = new ArrayList<>();
        YCBTClient.healthHistoryData(kind, (code, ratio, map) -> held.addAll((List<?>) map.get("data")));
        shadowOf(Looper.getMainLooper()).idle();
        return held.size();
    }

    /** Readings the watch file holds of sport, sleep, heart, blood and combined (1282, 1284, 1286, 1288, 1289). */
    public static final int[] HISTORY = {2, 1, 3, 2, 2};

    /** How many readings of each kind the watch still holds, in HISTORY's order. */
    public static int[] heldHistory() {
        int[] kinds = {1282, 1284, 1286, 1288, 1289};
        int[] held = new int[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            held[i] = watchHistory(kinds[i]);
        }
        return held;
    }

    /** An address where nothing listens, for sqws.server: every request to it fails to connect. */
    public static String closedServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Requests that failed (OnSuccessAndFaultSub logs each failure once). */
    public static long failedUploads() {
        return ShadowLog.getLogsForTag("OnSuccessAndFaultSub").stream().filter(l -> l.msg.startsWith("onError")).count();
    }

    /** The server has each reading of the watch file once: 2 sport, 3 heart, 2 blood, 1 sleep and 2 combined. */
    public static boolean historyUploaded(AppTestSupport app) {
        return uploads(app, "sendStep") == 2 && uploads(app, "sendHeart") == 3 && uploads(app, "sendBp") == 2
                && uploads(app, "sendSleep") == 1 && uploads(app, "sendMultiple") == 2;
    }

    /** Successful AI uploads of the kind in the server's log. */
    private static int uploads(AppTestSupport app, String send) {
        try {
            Matcher m = Pattern.compile("/smarthealth/" + send + " -> 1 ").matcher(app.log.toString("UTF-8"));
            int n = 0;
            while (m.find()) {
                n++;
            }
            return n;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
