// Stand-in for FastBle's BleManager (com.clj.fastble): a simulated BLE stack with no radio.
// The devices "in range" are those listed in the system property sqws.ble.devices as
// NAME=MAC pairs separated by commas (e.g. A01-BAND=AA:BB:CC:DD:EE:FF,AMSU_E=11:22:33:44:55:66);
// with the property unset a scan finds nothing. A scan reports each of them, then finishes after
// SCAN_MILLIS (or when cancelled). Connecting to one of them succeeds and gives a BluetoothGatt
// holding the services the app talks to (the UART service 6e400001 with characteristics 6e400002
// to 6e400006, and service 0000ff12 with ff01 and ff02); notify, write and MTU requests on a
// connected device succeed. What the app writes to a device is kept (written, by MAC, as hex). A
// device sends the notification frames listed in the system property sqws.ble.frames.<MAC> (see
// Playback). Callbacks arrive on the main thread, as FastBle delivers them.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class BleManager {

    private static final String TAG = "BleManager";
    private static final long SCAN_MILLIS = 2000;
    private static final long FRAME_MILLIS = 100;

    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> connected = new LinkedHashMap<>();
    private final Map<String, BluetoothGatt> gatts = new LinkedHashMap<>();
    private final Map<String, BleGattCallback> gattCallbacks = new LinkedHashMap<>();
    private final Map<String, List<String>> written = new LinkedHashMap<>();
    private final Map<String, Playback> playbacks = new LinkedHashMap<>();
    private final List<BleDevice> scanResults = new ArrayList<>();
    private BleScanCallback scanCallback;
    private int splitWriteNum = 20;

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** The simulated stack needs no context. */
    public void init(Application application) {
    }

    private BleScanRuleConfig scanRule = new BleScanRuleConfig();

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** The simulated radio always supports BLE. */
    public boolean isSupportBle() {
        // Always true here, while FastBle checks the device for the Bluetooth LE feature and the
        // API level.
        return true;
    }

    public void scan(final BleScanCallback callback) {
        // There is no check that Bluetooth is on, unlike FastBle, which reports
        // onScanStarted(false) when it is off; here only a scan already running gives false.
        if (scanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        callback.onScanStarted(true);
        for (final BleDevice device : devicesInRange()) {
            if (!scanRule.accepts(device.getName(), device.getMac())) {
                continue;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanCallback == callback) {
                        scanResults.add(device);
                        callback.onLeScan(device);
                        callback.onScanning(device);
                    }
                }
            });
        }
        // The scan ends after at most SCAN_MILLIS, so under the default rule of 10000 ms it stops
        // at 2000 ms, whereas FastBle scans for the rule's whole timeout.
        handler.postDelayed(scanTimeout, Math.min(SCAN_MILLIS, scanRule.getScanTimeOut()));
    }

    public void cancelScan() {
        handler.removeCallbacks(scanTimeout);
        stopScan();
    }

    private void stopScan() {
        final BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        final List<BleDevice> found = new ArrayList<>(scanResults);
        scanCallback = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(found);
            }
        });
    }

    public BluetoothGatt connect(String mac, final BleGattCallback callback) {
        callback.onStartConnect();
        final String key = key(mac);
        // Unlike FastBle, which fails first when Bluetooth is off and otherwise connects over the
        // radio, this fails at once, on the main thread, for a MAC not listed in sqws.ble.devices
        // or for which no gatt can be made. It also reuses the gatt of a device that is already
        // connected.
        BleDevice inRange = null;
        for (BleDevice device : devicesInRange()) {
            if (device.getMac().equals(key)) {
                inRange = device;
            }
        }
        final BleDevice device = inRange != null ? inRange : new BleDevice(null, mac);
        final BluetoothGatt gatt = inRange == null ? null : gatts.containsKey(key) ? gatts.get(key) : openGatt(key);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt == null) {
                    callback.onConnectFail(device, new BleException("no device " + device.getMac() + " in range"));
                    return;
                }
                connected.put(key, device);
                gatts.put(key, gatt);
                gattCallbacks.put(key, callback);
                callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
            }
        });
        return gatt;
    }

    public void disconnect(BleDevice bleDevice) {
        if (!isConnected(bleDevice)) {
            return;
        }
        String key = key(bleDevice.getMac());
        final BleDevice device = connected.remove(key);
        final BluetoothGatt gatt = gatts.remove(key);
        final BleGattCallback callback = gattCallbacks.remove(key);
        playbacks.remove(key);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDisConnected(true, device, gatt, BluetoothGatt.GATT_SUCCESS);
            }
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        return connected.containsKey(key(mac));
    }

    public List<BleDevice> getAllConnectedDevice() {
        return new ArrayList<>(connected.values());
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        return bleDevice == null ? null : gatts.get(key(bleDevice.getMac()));
    }

    public void notify(BleDevice bleDevice, String uuid_service, String uuid_notify, final BleNotifyCallback callback) {
        final BleException failure = characteristicFailure(bleDevice, uuid_service, uuid_notify);
        String frames = failure == null ? System.getProperty("sqws.ble.frames." + key(bleDevice.getMac())) : null;
        if (frames != null && !playbacks.containsKey(key(bleDevice.getMac()))) {
            Playback playback = new Playback(bleDevice, uuid_service, uuid_notify, callback, frames);
            playbacks.put(key(bleDevice.getMac()), playback);
            playback.advance();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onNotifyFailure(failure);
                } else {
                    callback.onNotifySuccess();
                }
            }
        });
    }

    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, final byte[] data, final BleWriteCallback callback) {
        BleException failure = characteristicFailure(bleDevice, uuid_service, uuid_write);
        if (failure == null && (data == null || data.length == 0)) {
            failure = new BleException("data is null or empty");
        }
        final BleException writeFailure = failure;
        if (failure == null) {
            String hex = HexUtil.formatHexString(data, false).toUpperCase(Locale.US);
            List<String> sent = written.get(key(bleDevice.getMac()));
            if (sent == null) {
                written.put(key(bleDevice.getMac()), sent = new ArrayList<>());
            }
            sent.add(hex);
            Playback playback = playbacks.get(key(bleDevice.getMac()));
            if (playback != null) {
                playback.onWrite(hex);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (writeFailure != null) {
                    callback.onWriteFailure(writeFailure);
                    return;
                }
                // Sent in packets of splitWriteNum bytes, each reported as written.
                int total = (data.length + splitWriteNum - 1) / splitWriteNum;
                for (int i = 0; i < total; i++) {
                    // Every packet is reported in one posted run with no radio behind it, while
                    // FastBle reports each packet only after the device has taken it.
                    callback.onWriteSuccess(i + 1, total,
                            Arrays.copyOfRange(data, i * splitWriteNum, Math.min(data.length, (i + 1) * splitWriteNum)));
                }
            }
        });
    }

    public void setMtu(BleDevice bleDevice, final int mtu, final BleMtuChangedCallback callback) {
        final boolean ok = isConnected(bleDevice) && mtu >= 23 && mtu <= 512;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    // The requested MTU comes back unchanged, while FastBle reports the MTU the
                    // device negotiated, which can be lower.
                    callback.onMtuChanged(mtu);
                } else {
                    callback.onSetMTUFailure(new BleException("mtu " + mtu + " not set"));
                }
            }
        });
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public int getSplitWriteNum() {
        return splitWriteNum;
    }

    private BleException characteristicFailure(BleDevice bleDevice, String uuidService, String uuidCharacteristic) {
        BluetoothGatt gatt = isConnected(bleDevice) ? getBluetoothGatt(bleDevice) : null;
        if (gatt == null) {
            return new BleException("This device not connect!");
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
        if (service == null || service.getCharacteristic(UUID.fromString(uuidCharacteristic)) == null) {
            return new BleException("no characteristic " + uuidCharacteristic + " in service " + uuidService);
        }
        return null;
    }

    /**
     * A connected device's notification frames: the hex frames of sqws.ble.frames.<MAC>, separated
     * by commas, each sent as one notification on the first characteristic the app enables
     * notifications on, FRAME_MILLIS after the one before. A frame written PATTERN>FRAME waits for
     * an answer: it is sent once the app writes data whose hex starts with a match of the regular
     * expression PATTERN (e.g. FFFE0006FC>FFFE000AFC000800010C answers a write of type FC).
     */
    private class Playback {
        private final BleDevice device;
        private final String service;
        private final String notify;
        private final BleNotifyCallback callback;
        private final List<String> frames = new ArrayList<>();
        private boolean sending;

        Playback(BleDevice device, String service, String notify, BleNotifyCallback callback, String setting) {
            this.device = device;
            this.service = service;
            this.notify = notify;
            this.callback = callback;
            for (String frame : setting.split(",")) {
                if (!frame.trim().isEmpty()) {
                    frames.add(frame.trim().toUpperCase(Locale.US));
                }
            }
        }

        /** Sends the next frame unless it waits for a write. */
        void advance() {
            if (!sending && !frames.isEmpty() && frames.get(0).indexOf('>') < 0) {
                send();
            }
        }

        void onWrite(String hex) {
            int gt = frames.isEmpty() ? -1 : frames.get(0).indexOf('>');
            if (!sending && gt > 0 && Pattern.compile(frames.get(0).substring(0, gt)).matcher(hex).lookingAt()) {
                send();
            }
        }

        private void send() {
            sending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String frame = frames.remove(0);
                    sending = false;
                    if (playbacks.get(key(device.getMac())) != Playback.this) {
                        return;
                    }
                    byte[] value = HexUtil.hexStringToBytes(frame.substring(frame.indexOf('>') + 1));
                    getBluetoothGatt(device).getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(notify)).setValue(value);
                    callback.onCharacteristicChanged(value);
                    advance();
                }
            }, FRAME_MILLIS);
        }
    }

    private static String key(String mac) {
        return mac == null ? "" : mac.trim().toUpperCase(Locale.US);
    }

    private static List<BleDevice> devicesInRange() {
        List<BleDevice> devices = new ArrayList<>();
        String setting = System.getProperty("sqws.ble.devices");
        if (setting != null) {
            for (String entry : setting.split(",")) {
                int eq = entry.lastIndexOf('=');
                if (eq > 0) {
                    devices.add(new BleDevice(entry.substring(0, eq).trim(), key(entry.substring(eq + 1))));
                }
            }
        }
        return devices;
    }

    /** The services of a simulated device. */
    private static List<BluetoothGattService> profile() {
        List<BluetoothGattService> services = new ArrayList<>();
        BluetoothGattService uart = new BluetoothGattService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 2; i <= 6; i++) {
            uart.addCharacteristic(characteristic(UUID.fromString("6e40000" + i + "-b5a3-f393-e0a9-e50e24dcca9e")));
        }
        services.add(uart);
        BluetoothGattService vendor = new BluetoothGattService(UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        vendor.addCharacteristic(characteristic(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")));
        vendor.addCharacteristic(characteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")));
        services.add(vendor);
        return services;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid) {
        return new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /**
     * A BluetoothGatt for the device, holding profile(). The platform class has no public
     * constructor, so it is made by reflection; under Robolectric its services live in its
     * shadow, which is filled through the shadow's own methods.
     */
    private static BluetoothGatt openGatt(String mac) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                return null;
            }
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            BluetoothGatt gatt;
            Class<?> shadowClass;
            try {
                shadowClass = Class.forName("org.robolectric.shadows.ShadowBluetoothGatt");
            } catch (ClassNotFoundException e) {
                shadowClass = null;
            }
            if (shadowClass != null) {
                gatt = (BluetoothGatt) shadowClass.getMethod("newInstance", BluetoothDevice.class).invoke(null, device);
                Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, gatt);
                Method add = shadowClass.getMethod("addDiscoverableService", BluetoothGattService.class);
                for (BluetoothGattService service : profile()) {
                    add.invoke(shadow, service);
                }
                gatt.discoverServices();
            } else {
                Constructor<?> constructor = BluetoothGatt.class.getDeclaredConstructors()[0];
                Class<?>[] types = constructor.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == BluetoothDevice.class ? device
                            : types[i] == int.class ? (Object) 0 : types[i] == boolean.class ? (Object) false : null;
                }
                constructor.setAccessible(true);
                gatt = (BluetoothGatt) constructor.newInstance(args);
                Field services = BluetoothGatt.class.getDeclaredField("mServices");
                services.setAccessible(true);
                services.set(gatt, profile());
            }
            return gatt;
        } catch (Exception e) {
            Log.w(TAG, "cannot open a simulated gatt for " + mac, e);
            return null;
        }
    }
}
