package com.peldadex.btcomlib;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;

import java.lang.reflect.Proxy;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * A simulated BLE device for the manager tests: it offers one service with one notify
 * characteristic, and notifies the bytes a test gives it.
 */
public final class BleTestSupport {

    public static final String MAC = "A4:C1:38:0B:12:7F";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Connects the manager to the device and returns the connection once the manager reports it. */
    public static BluetoothGatt connect(BaseManager manager, String service, String notify) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertTrue(manager.connectDevice(MAC));
        return answer(manager, service, notify);
    }

    /** The device answers the connection the manager opened to MAC; returns it once the manager reports it. */
    public static BluetoothGatt answer(BaseManager manager, String service, String notify) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);

        BluetoothGattService gattService = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(notify),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(characteristic);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        shadowOf(gatt).addDiscoverableService(gattService);

        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isConnect());
        return gatt;
    }

    /** The device notifies value on the characteristic; the main looper then runs what it posted. */
    public static void notify(BluetoothGatt gatt, String service, String notify, byte[] value) {
        BluetoothGattCharacteristic characteristic = gatt.getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(notify));
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work included), at most 5 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A callback that ignores every call. */
    @SuppressWarnings("unchecked")
    public static <T> T ignoring(Class<T> callback) {
        return (T) Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback}, (proxy, method, args) -> null);
    }
}
