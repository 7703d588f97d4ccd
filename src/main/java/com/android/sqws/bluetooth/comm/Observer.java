/*
 * Callback for being told that a BLE device has disconnected.
 */
package com.android.sqws.bluetooth.comm;

import com.clj.fastble.data.BleDevice;

public interface Observer {
    /**@describe 设备断开连接的监听**/
    void  disConnected(BleDevice bleDevice);
}
