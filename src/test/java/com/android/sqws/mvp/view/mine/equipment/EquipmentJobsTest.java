package com.android.sqws.mvp.view.mine.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The device list (J56) and binding a device on the bind screen (J57): by serial number, and over
 * Bluetooth with a simulated heart-rate/ECG device.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentJobsTest {
    private static final String PHONE = "13800000561";
    private static final String XLXD_MAC = "11:22:33:44:55:66";

    @Before
    public void setUp() throws Exception {
        freshLoginStore();
    }

    @After
    public void tearDown() {
        System.clearProperty("sqws.ble.devices");
    }

    /** J56 + J57: a 9-digit serial gets its leading zero, is bound on the server, shows 已绑定 in the list, and unbinds. */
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
        }
    }

    /** J57 over Bluetooth: the scan lists the simulated device; connecting binds its MAC and starts the BLE service. */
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
