/*
 * Bluetooth LE helpers run before a device scan. The two check methods return false after showing
 * a message or asking to enable Bluetooth: connectBluetooth checks support and then power, and
 * checkGPSIsOpen checks the GPS location provider. setScanRule then sets the BleManager scan
 * filter, either for one MAC address or, for wristbands, by device name. The caller is expected to
 * run the checks before scanning. After a result for request code 3 arrives, the caller runs the
 * checks again.
 */
package com.android.sqws.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;

/**
 * 蓝牙检查与扫描规则
 */
public class BluetoothUtils {
    private static final String TAG = "BluetoothUtils";

    /** 请求打开蓝牙的请求码；打开后页面在 onActivityResult 中按此码重新走权限检查和扫描 */
    private static final int REQUEST_CODE_ENABLE_BLUETOOTH = 3;

    /** 手环（设备类型 05）的蓝牙名称前缀 */
    private static final String[] WRIST_BAND_NAMES = {"A01", "A02"};

    /** 手机蓝牙是否已打开 */
    public static boolean isOpenBluetooth() {
        // Devices without Bluetooth have no default adapter, so this reports Bluetooth as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 连接/扫描前的检查：不支持蓝牙时提示并返回 false；蓝牙未打开时请求打开（请求码 3）并返回 false；
     * 可以使用时返回 true。
     *
     * @param type 要连接的设备类型（如 "05" 手环、"08" 心率血氧），null 表示不限
     */
    public static boolean connectBluetooth(Activity activity, String type) {
        // Support is checked before power, so a device without BLE never gets an enable request.
        if (!BleManager.getInstance().isSupportBle()) {
            ToastSimple.show(activity, "当前设备不支持蓝牙");
            return false;
        }
        if (!isOpenBluetooth()) {
            // The device type is only logged here and does not change the result.
            TLog.i(TAG, "蓝牙未打开，请求打开，设备类型：" + type);
            // The enable prompt's result arrives in onActivityResult with code 3, and this call
            // returns false without waiting for it.
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_CODE_ENABLE_BLUETOOTH);
            return false;
        }
        return true;
    }

    /**
     * 蓝牙扫描需要打开定位服务（GPS）。未打开时只提示并返回 false。
     */
    public static boolean checkGPSIsOpen(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network location alone reports false. Nothing is opened
        // for the user, only a toast is shown.
        boolean open = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!open) {
            ToastSimple.show(activity, "请先打开手机的定位服务（GPS）");
        }
        return open;
    }

    /**
     * 设置之后 BleManager.scan 使用的扫描规则。
     *
     * @param timeOut 扫描时长（毫秒）
     * @param code    设备编号：是 MAC 地址（如 "AA:BB:CC:DD:EE:FF"）时只找这一台设备；否则不按地址过滤
     * @param type    设备类型：手环 "05" 且没有 MAC 时只找名称以 A01/A02 开头的设备；null 不限
     */
    public static void setScanRule(long timeOut, String code, String type) {
        BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder().setScanTimeOut(timeOut);
        // The code is trimmed and upper-cased before the address check, because
        // checkBluetoothAddress accepts only uppercase hex. For example, " aa:bb:cc:dd:ee:ff "
        // becomes "AA:BB:CC:DD:EE:FF".
        String mac = code == null ? null : code.trim().toUpperCase();
        // A valid MAC takes precedence, so the wristband name filter applies only when the code is
        // not an address.
        if (mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
            builder.setDeviceMac(mac);
        } else if ("05".equals(type)) {
            builder.setDeviceName(true, WRIST_BAND_NAMES);
        }
        // This sets the rule that later BleManager scans use, so it must be called before the scan
        // starts.
        BleManager.getInstance().initScanRule(builder.build());
    }
}
