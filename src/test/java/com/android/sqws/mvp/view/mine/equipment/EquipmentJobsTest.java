package com.android.sqws.mvp.view.mine.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.server.BackendServer;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device list and binding a device on the bind screen: by serial number, and over
 * Bluetooth with a simulated heart-rate/ECG device.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentJobsTest {
    private static final String PHONE = "13800000561";
    private static final String XLXD_MAC = "11:22:33:44:55:66";
    private static final String BAND_MAC = "AA:BB:CC:DD:EE:05";

    @Before
    public void setUp() throws Exception {
        freshLoginStore();
    }

    @After
    public void tearDown() {
        System.clearProperty("sqws.ble.devices");
        System.clearProperty("sqws.ble.frames." + BAND_MAC);
        System.clearProperty("sqws.location.lat");
        System.clearProperty("sqws.location.lon");
        BleManager.getInstance().cancelScan();
        for (BleDevice device : BleManager.getInstance().getAllConnectedDevice()) {
            BleManager.getInstance().disconnect(device);
        }
        DrpApplication.myBleDevice = null;
        DrpApplication.receive_ble_data = "";
    }

    /** A 9-digit serial gets its leading zero, is bound on the server, shows 已绑定 in the list, and unbinds. */
    @Test
    public void serialBoundOnBindScreenShowsBoundInListAndUnbinds() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo user = app.logIn(PHONE);
            ActivityController<EquipListManageActivity> listController = Robolectric.buildActivity(EquipListManageActivity.class).setup();
            EquipListManageActivity list = listController.get();
            AppTestSupport.runUntil(() -> row(list, R.string.device_label_xyxt) != null);
            assertEquals("未绑定", state(row(list, R.string.device_label_xyxt)));

            row(list, R.string.device_label_xyxt).performClick();
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(EquipmentBindDetailActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<EquipmentBindDetailActivity> detail = Robolectric.buildActivity(EquipmentBindDetailActivity.class, intent).setup();
            EquipmentBindDetailActivity screen = detail.get();
            ((EditText) screen.findViewById(R.id.tv_equip_code)).setText("123456789");
            Button bind = screen.findViewById(R.id.btn_bind);

            // Without height, weight, ... the bind asks for the personal info first and sends nothing.
            bind.performClick();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) prompt.findViewById(R.id.conform_message)).getText().toString().startsWith("请先完善个人信息"));
            prompt.dismiss();
            AppTestSupport.run(500);
            assertNull(app.last("(/equipment/bindEquipment)"));

            completeProfile();
            detail.pause().resume();
            bind.performClick();
            AppTestSupport.runUntil(() -> "解除绑定".equals(bind.getText().toString()));
            assertEquals("0123456789", ((EditText) screen.findViewById(R.id.tv_equip_code)).getText().toString());
            assertTrue(app.post("/equipment/getEquipmentList", "fid=" + user.getFaccountId()).contains("\"FSN\":\"0123456789\""));
            detail.pause().stop().destroy();

            listController.pause().resume();
            AppTestSupport.runUntil(() -> "已绑定".equals(state(row(list, R.string.device_label_xyxt))));
            assertEquals("0123456789", SqlManagerLoginUserInfo.getLoginUserInfo().getEqu_ytj());

            // Opened again from the list, the screen offers unbinding.
            row(list, R.string.device_label_xyxt).performClick();
            EquipmentBindDetailActivity again = Robolectric.buildActivity(EquipmentBindDetailActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            Button unbind = again.findViewById(R.id.btn_bind);
            assertEquals("解除绑定", unbind.getText().toString());
            unbind.performClick();
            AppTestSupport.runUntil(() -> "绑定".equals(unbind.getText().toString()));
            assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
            assertFalse(app.post("/equipment/getEquipmentList", "fid=" + user.getFaccountId()).contains("0123456789"));
            assertEquals("", SqlManagerLoginUserInfo.getLoginUserInfo().getEqu_ytj());
            // Back on the list, the server's now empty list clears the last binding there too.
            listController.pause().resume();
            AppTestSupport.runUntil(() -> "未绑定".equals(state(row(list, R.string.device_label_xyxt))));
        }
    }

    /** Over Bluetooth: the scan lists the simulated device; connecting binds its MAC and starts the BLE service. */
    @Test
    public void scannedHeartRateDeviceIsBoundByItsMacAndTheServiceStarts() throws Exception {
        System.setProperty("sqws.ble.devices", "AMSU_E01=" + XLXD_MAC);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo user = app.logIn("13800000562");
            completeProfile();
            EquipListManageActivity list = Robolectric.buildActivity(EquipListManageActivity.class).setup().get();
            AppTestSupport.runUntil(() -> row(list, R.string.device_label_xlxdy) != null);
            row(list, R.string.device_label_xlxdy).performClick();
            EquipmentBindDetailActivity screen = Robolectric.buildActivity(EquipmentBindDetailActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();

            screen.findViewById(R.id.btn_scan).performClick();
            ListView devices = screen.findViewById(R.id.list_view_bluetooth);
            AppTestSupport.runUntil(() -> devices.getAdapter().getCount() == 1);
            View device = devices.getAdapter().getView(0, null, devices);
            assertEquals(XLXD_MAC, ((TextView) device.findViewById(R.id.item_mac_view)).getText().toString());

            device.findViewById(R.id.btn_connect).performClick();
            Button bind = screen.findViewById(R.id.btn_bind);
            AppTestSupport.runUntil(() -> "解除绑定".equals(bind.getText().toString()));
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            assertEquals(XLXD_MAC, SqlManagerLoginUserInfo.getLoginUserInfo().getBle_equ_xlxd_mac());
            String bound = app.post("/equipment/getEquipmentList", "fid=" + user.getFaccountId());
            assertTrue(bound, bound.contains("\"FSN\":\"" + XLXD_MAC + "\"") && bound.contains("\"FEQU_TYPE\":\"08\""));
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(ReceiveBluetoothNotifyService.class.getName(), service.getComponent().getClassName());
        }
    }

    /**
     * A scanned band is bound by its MAC and the BLE service connects it; the app asks
     * to bind it (FF), the band accepts, the bind screen welcomes it, the band gets the time and
     * weather, and its two readings (types 03 and 04) reach the server, each acknowledged to the band,
     * also after a notification longer than its declared length (a stray byte) is dropped.
     */
    @Test
    public void scannedBandIsConnectedByTheServiceAndItsReadingsReachTheServer() throws Exception {
        String steps = frame("03", "0BB8"), heart = frame("04", "48");
        System.setProperty("sqws.location.lat", "39.9");
        System.setProperty("sqws.location.lon", "116.4");
        try (AppTestSupport app = new AppTestSupport()) {
            connectScannedBand(app, "13800000563", frame("FF", "00") + "," + steps + "00," + steps + "," + heart);
            AppTestSupport.runUntil(() -> Collections.frequency(written(BAND_MAC), "FFEF000600F4") == 2);
            assertEquals("FF", written(BAND_MAC).get(0).substring(8, 10));
            assertEquals("手环连接成功，欢迎使用", prompt());
            String uploaded = serverRecords(app);
            assertTrue(uploaded, uploaded.contains(steps) && uploaded.contains(heart));
            Matcher weather = Pattern.compile("\"entity\":\"(\\w+)\"").matcher(app.post("/user/getWeatherHex", "latitude=39.9&longitude=116.4"));
            assertTrue(weather.find());
            AppTestSupport.runUntil(() -> written(BAND_MAC).contains(weather.group(1).toUpperCase()));
        }
    }

    /** A band that refuses the bind request is unbound on the server once, and the bind screen says so. */
    @Test
    public void bandRefusingTheBindIsUnboundOnce() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            LoginUserInfo user = connectScannedBand(app, "13800000564", frame("FF", "FF"));
            AppTestSupport.runUntil(() -> "手环拒绝了连接请求，已解除绑定".equals(prompt()));
            AppTestSupport.runUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
            AppTestSupport.run(1000);
            assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, app.log.toString("UTF-8").split("/equipment/unbindEquipment", -1).length - 1);
            assertFalse(app.post("/equipment/getEquipmentList", "fid=" + user.getFaccountId()).contains(BAND_MAC));
        }
    }

    /**
     * Binds the scanned band on the bind screen and runs the BLE service that connects it; the
     * band answers the bind request (FF) with the first of the frames.
     */
    private static LoginUserInfo connectScannedBand(AppTestSupport app, String phone, String frames) throws Exception {
        System.setProperty("sqws.ble.devices", "A01-BAND=" + BAND_MAC);
        System.setProperty("sqws.ble.frames." + BAND_MAC, "FFFE....FF>" + frames);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The service's looping keep-alive sound, long enough not to loop during the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        LoginUserInfo user = app.logIn(phone);
        completeProfile();
        // No band yet, as the home screen leaves it.
        LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
        info.setBle_wrist_mac("");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
        EquipListManageActivity list = Robolectric.buildActivity(EquipListManageActivity.class).setup().get();
        AppTestSupport.runUntil(() -> row(list, R.string.device_label_bluetooth_wristband) != null);
        row(list, R.string.device_label_bluetooth_wristband).performClick();
        EquipmentBindDetailActivity screen = Robolectric.buildActivity(EquipmentBindDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.btn_scan).performClick();
        ListView devices = screen.findViewById(R.id.list_view_bluetooth);
        AppTestSupport.runUntil(() -> devices.getAdapter().getCount() == 1);
        devices.getAdapter().getView(0, null, devices).findViewById(R.id.btn_connect).performClick();
        AppTestSupport.runUntil(() -> BAND_MAC.equals(SqlManagerLoginUserInfo.getLoginUserInfo().getBle_wrist_mac()));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ReceiveBluetoothNotifyService service = Robolectric.buildService(ReceiveBluetoothNotifyService.class, started).create().startCommand(0, 1).get();
        ShadowAlarmManager alarms = shadowOf(service.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        return user;
    }

    /** The message of the prompt showing last, or null. */
    private static String prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.conform_message);
        return message == null ? null : message.getText().toString();
    }

    /** A band frame: FFFE, the length in bytes, the type, the payload and the check byte (low byte of the sum). */
    public static String frame(String type, String payload) {
        String body = "FFFE" + String.format("%04X", 6 + payload.length() / 2) + type + payload;
        int sum = 0;
        for (int i = 0; i < body.length(); i += 2) {
            sum += Integer.parseInt(body.substring(i, i + 2), 16);
        }
        return body + String.format("%02X", sum & 0xFF);
    }

    /** What the app wrote to the simulated device, as hex, in order. */
    @SuppressWarnings("unchecked")
    public static List<String> written(String mac) {
        try {
            Field written = BleManager.class.getDeclaredField("written");
            written.setAccessible(true);
            List<String> sent = ((Map<String, List<String>>) written.get(BleManager.getInstance())).get(mac);
            return sent == null ? new ArrayList<>() : new ArrayList<>(sent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records the server keeps, as text. */
    private static String serverRecords(AppTestSupport app) throws Exception {
        Field lists = BackendServer.class.getDeclaredField("lists");
        lists.setAccessible(true);
        synchronized (app.server) {
            return lists.get(app.server).toString();
        }
    }

    /** The login store opens this test's own database (its DAO is kept in a static field), as on a fresh install. */
    public static void freshLoginStore() throws Exception {
        AppTestSupport.freshLocalStores();
    }

    /** Fills the body data that binding asks for, as the personal info screen saves it. */
    private static void completeProfile() {
        LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
        info.setFidcd("110105194912310021");
        info.setFbodyHeight("170");
        info.setFbodyWeight("65");
        info.setFbodyWaist("80");
        info.setFbodyStep("70");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(info);
    }

    /** The list row showing the device type's name, or null while it is not laid out. */
    static View row(EquipListManageActivity list, int name) {
        RecyclerView rows = ((LucklyRecyclerView) list.findViewById(R.id.load_list_data)).getOriginalRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (label != null && list.getString(name).equals(label.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static String state(View row) {
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
    }
}
