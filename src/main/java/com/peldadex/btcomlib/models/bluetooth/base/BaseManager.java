/*
 * Drives one BLE connection and a timed command queue for a device of a given ProductStyle.
 * connectDevice starts ServiceGatt.connect. The GATT callbacks then discover the service and
 * enable each notify characteristic in turn through writeNextDescriptor; only after that do they
 * mark the station connected and post onConnected. addSendMsg feeds mSendQueue, which the handler
 * drains with WHAT_SEND_NEXT messages spaced sendInterval ms apart, and commands polled while not
 * connected are logged and dropped. A disconnect that ends an active or starting connection clears
 * the queue and posts onDisConnected; exit also resets the queue so that a later addSendMsg starts
 * a new drain.
 */
package com.peldadex.btcomlib.models.bluetooth.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.LinkedList;
import java.util.UUID;

/**
 * BLE 设备管理基类. Connects to one device by address, finds its service, enables notifications on
 * the notify characteristics one after another, and then reports the device connected. Outgoing
 * messages wait in a queue and go to the first write characteristic the service has, one every
 * sendInterval ms. Notified bytes go to mServiceGatt's IDataReadWriteCallback.
 */
public class BaseManager extends BaseHandle {

    private static final String TAG = "BaseManager";
    /**
     * The handler message code for one step of the send-queue drain; each step schedules the next
     * one.
     */
    private static final int WHAT_SEND_NEXT = 0x7F01;
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the device to send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Values of ServiceGatt.station. CONNECTING covers the time from connectGatt until the last
     * notify descriptor write, and CONNECTED comes only after that.
     */
    private static final int STATION_DISCONNECTED = 0;
    private static final int STATION_CONNECTING = 1;
    private static final int STATION_CONNECTED = 2;

    protected Context mContext;
    protected ProductStyle mProductStyle;
    protected BluetoothAdapter mBluetoothAdapter;
    protected ServiceGatt mServiceGatt;

    private final UUID mServiceUUID;
    /**
     * Tried in order; the first one the service actually has is used for every write.
     */
    private final UUID[] mWriteUUIDs;
    private final UUID[] mNotifyUUIDs;
    private final boolean isWriteWithResponse;
    private final long mSendInterval;

    private IConnectStationCallback mIConnectStationCallback;
    private final LinkedList<SendMessage> mSendQueue = new LinkedList<>();
    /**
     * True while a WHAT_SEND_NEXT chain is running. It is read and written under the mSendQueue
     * lock, so only one chain runs at a time.
     */
    private boolean isSending;

    /**
     * @param writeUUIDs          写特征值
     * @param notifyUUIDs         通知特征值
     * @param isWriteWithResponse true writes with a response from the device, false without
     * @param sendInterval        发送队列里两条指令的间隔(ms)
     */
    public BaseManager(Context mContext, ProductStyle productStyle, String serviceUUID, String[] writeUUIDs,
                       String[] notifyUUIDs, boolean isWriteWithResponse, long sendInterval) {
        super(mContext);
        this.mContext = mContext;
        this.mProductStyle = productStyle;
        this.mServiceUUID = UUID.fromString(serviceUUID);
        // UUID.fromString throws IllegalArgumentException for a malformed string, so a bad UUID
        // fails here in the constructor.
        this.mWriteUUIDs = toUUIDs(writeUUIDs);
        this.mNotifyUUIDs = toUUIDs(notifyUUIDs);
        this.isWriteWithResponse = isWriteWithResponse;
        this.mSendInterval = sendInterval;
        // Null on hardware without Bluetooth, which connectDevice checks for.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mServiceGatt = new ServiceGatt();
    }

    private static UUID[] toUUIDs(String[] uuids) {
        UUID[] result = new UUID[uuids.length];
        for (int i = 0; i < uuids.length; i++) {
            result[i] = UUID.fromString(uuids[i]);
        }
        return result;
    }

    public void setBlueConnectStationCallback(IConnectStationCallback iConnectStationCallback) {
        this.mIConnectStationCallback = iConnectStationCallback;
    }

    /**
     * 连接设备
     *
     * @return false when Bluetooth is off, the address is invalid or the connection can't start
     */
    public boolean connectDevice(String address) {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            LogUtils.i(TAG, mProductStyle + "--蓝牙未打开，无法连接");
            return false;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            LogUtils.i(TAG, mProductStyle + "--蓝牙地址不正确 address = " + address);
            return false;
        }
        // Also returns true when a connection is already starting or up, because
        // ServiceGatt.connect ignores the repeat call.
        return mServiceGatt.connect(mBluetoothAdapter.getRemoteDevice(address));
    }

    /**
     * 是否已连接（服务已发现，通知已打开）
     */
    public boolean isConnect() {
        // Stays false during service discovery and notification setup, so commands polled in that
        // time are dropped.
        return mServiceGatt.station == STATION_CONNECTED;
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        mServiceGatt.disconnect();
    }

    /**
     * 加入发送队列
     */
    public void addSendMsg(SendMessage sendMessage) {
        if (sendMessage == null) return;
        synchronized (mSendQueue) {
            mSendQueue.add(sendMessage);
            // Only the call that finds no chain running sends the first WHAT_SEND_NEXT, outside
            // the lock; later calls just append. With sendInterval 200, three messages added
            // together go out at about 0, 200 and 400 ms, and the poll at about 600 ms finds the
            // queue empty and clears isSending.
            if (isSending) return;
            isSending = true;
        }
        sendEmptyMessage(WHAT_SEND_NEXT);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == WHAT_SEND_NEXT) {
            sendNext();
        }
    }

    private void sendNext() {
        SendMessage sendMessage;
        synchronized (mSendQueue) {
            sendMessage = mSendQueue.poll();
            if (sendMessage == null) {
                isSending = false;
                return;
            }
        }
        if (isConnect()) {
            mServiceGatt.write(sendMessage);
        } else {
            LogUtils.i(TAG, mProductStyle + "--设备未连接，丢弃指令--" + sendMessage.desc);
        }
        // The delay follows every step, including one whose command was dropped; the chain ends
        // only on a poll that finds the queue empty.
        sendEmptyMessageDelayed(WHAT_SEND_NEXT, mSendInterval);
    }

    /**
     * 退出：断开连接并清空发送队列
     */
    @Override
    public void exit() {
        // disConnect clears the queue only when a connection was on. The clear below also covers
        // the disconnected case, and resetting isSending lets a later addSendMsg start a fresh
        // chain.
        disConnect();
        synchronized (mSendQueue) {
            mSendQueue.clear();
            isSending = false;
        }
        super.exit();
    }

    /**
     * The GATT callback of this manager's connection.
     */
    public class ServiceGatt extends BluetoothGattCallback {

        private IDataReadWriteCallback mIDataReadWriteCallback;
        private BluetoothGatt mBluetoothGatt;
        private BluetoothDevice mDevice;
        /**
         * Volatile because it is written inside the synchronized methods but read without the lock
         * by isConnect and the Bluetooth callbacks.
         */
        private volatile int station = STATION_DISCONNECTED;
        /**
         * Descriptors still waiting for their notification-enable write, guarded by their own
         * lock.
         */
        private final LinkedList<BluetoothGattDescriptor> mNotifyDescriptors = new LinkedList<>();

        public void setIDataReadWriteCallback(IDataReadWriteCallback iDataReadWriteCallback) {
            this.mIDataReadWriteCallback = iDataReadWriteCallback;
        }

        synchronized boolean connect(final BluetoothDevice device) {
            if (station != STATION_DISCONNECTED) {
                LogUtils.i(TAG, mProductStyle + "--正在连接或已连接 station = " + station);
                // A repeat call reports success without touching the running connection.
                return true;
            }
            LogUtils.i(TAG, mProductStyle + "--开始连接 " + device.getAddress());
            // Set before connectGatt, so any later connect call is turned away until disconnect
            // resets it.
            station = STATION_CONNECTING;
            mDevice = device;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mIConnectStationCallback != null)
                        mIConnectStationCallback.onConnecting(mProductStyle, device);
                }
            });
            // On API 23 and up the LE transport is requested explicitly; autoConnect false asks
            // for a direct connection attempt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = device.connectGatt(mContext, false, this);
            }
            // A null gatt means the attempt never started; resetting station allows another
            // connect.
            if (mBluetoothGatt == null) {
                station = STATION_DISCONNECTED;
                return false;
            }
            return true;
        }

        synchronized void disconnect() {
            // Cleared first: gatt.disconnect() may report the state change at once, back into here.
            BluetoothGatt gatt = mBluetoothGatt;
            mBluetoothGatt = null;
            // A call that finds the station already disconnected sends no notice, so listeners
            // hear about each connection's end once.
            boolean wasOn = station != STATION_DISCONNECTED;
            station = STATION_DISCONNECTED;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            if (wasOn) notifyDisConnected();
        }

        synchronized void write(SendMessage sendMessage) {
            // When mBluetoothGatt is already null this returns null, so the write is skipped
            // before reaching writeCharacteristic.
            BluetoothGattCharacteristic characteristic = findWriteCharacteristic();
            if (characteristic == null) {
                LogUtils.i(TAG, mProductStyle + "--没有找到写特征值--" + sendMessage.desc);
                return;
            }
            characteristic.setWriteType(isWriteWithResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            characteristic.setValue(sendMessage.datas);
            // A false return, for instance while another GATT operation is pending, is only
            // logged; the command is not queued again.
            boolean isWrite = mBluetoothGatt.writeCharacteristic(characteristic);
            LogUtils.i(TAG, mProductStyle + "--写入 " + isWrite + "--" + sendMessage.desc + "--" + BytesUtils.bytes2HexStr(sendMessage.datas));
            // writeData reports bytes the stack accepted, before any reply from the device.
            if (isWrite && mIDataReadWriteCallback != null) {
                mIDataReadWriteCallback.writeData(sendMessage.datas);
            }
        }

        private BluetoothGattCharacteristic findWriteCharacteristic() {
            if (mBluetoothGatt == null) return null;
            BluetoothGattService service = mBluetoothGatt.getService(mServiceUUID);
            if (service == null) return null;
            for (UUID uuid : mWriteUUIDs) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                if (characteristic != null) return characteristic;
            }
            return null;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtils.i(TAG, mProductStyle + "--onConnectionStateChange status = " + status + " newState = " + newState);
            // disconnect nulls mBluetoothGatt first, so state changes from the gatt it just closed
            // stop here.
            if (gatt != mBluetoothGatt) return;// 已断开或已关闭的连接
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // Connected at link level only; station stays CONNECTING until the notifications
                // are set up.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                disconnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(mServiceUUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                LogUtils.i(TAG, mProductStyle + "--没有找到服务 " + mServiceUUID + " status = " + status);
                disconnect();
                return;
            }
            synchronized (mNotifyDescriptors) {
                // Cleared so that leftovers from an earlier discovery are not written. Notify
                // UUIDs the service lacks are skipped, and a characteristic without the descriptor
                // gets local notification only, with nothing to write.
                mNotifyDescriptors.clear();
                for (UUID uuid : mNotifyUUIDs) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                    if (characteristic == null) continue;
                    gatt.setCharacteristicNotification(characteristic, true);
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    if (descriptor != null) mNotifyDescriptors.add(descriptor);
                }
            }
            // With no descriptors to write, this goes straight to the connected state.
            writeNextDescriptor(gatt);
        }

        /**
         * Android allows one descriptor write at a time, so the next one is written from
         * onDescriptorWrite. When none is left the device counts as connected.
         */
        private void writeNextDescriptor(BluetoothGatt gatt) {
            BluetoothGattDescriptor descriptor;
            // A descriptor whose write can't start yields no onDescriptorWrite, so the loop moves
            // on to the next one. With two descriptors and the first rejected, the second is
            // written; its callback then polls, finds the list empty and marks the station
            // connected.
            while (true) {
                synchronized (mNotifyDescriptors) {
                    descriptor = mNotifyDescriptors.poll();
                }
                if (descriptor == null) break;
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (gatt.writeDescriptor(descriptor)) return;
                LogUtils.i(TAG, mProductStyle + "--打开通知失败 " + descriptor.getCharacteristic().getUuid());
            }
            // Only a CONNECTING station is promoted, so a disconnect during setup prevents
            // onConnected, and an extra callback can't announce the connection twice.
            if (station == STATION_CONNECTING) {
                station = STATION_CONNECTED;
                LogUtils.i(TAG, mProductStyle + "--连接成功");
                final BluetoothDevice device = mDevice;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIConnectStationCallback != null)
                            mIConnectStationCallback.onConnected(mProductStyle, device);
                    }
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The write status is ignored, so a failed enable still moves on to the next
            // descriptor.
            writeNextDescriptor(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (mIDataReadWriteCallback != null) {
                // The value is read when the callback runs, on the Bluetooth thread, as
                // IDataReadWriteCallback states.
                mIDataReadWriteCallback.onCharacteristicChanged(characteristic.getValue());
            }
        }

        private void notifyDisConnected() {
            LogUtils.i(TAG, mProductStyle + "--连接断开");
            synchronized (mSendQueue) {
                // Commands left from this connection are dropped. isSending is not touched, so a
                // running chain ends at its next empty poll.
                mSendQueue.clear();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (mIConnectStationCallback != null)
                        mIConnectStationCallback.onDisConnected(mProductStyle);
                }
            });
        }
    }
}
