package com.android.sqws.bluetooth.comm;

import com.clj.fastble.data.BleDevice;

/**
 * Subject side of the disconnect notification. notifyObserver reports a lost device to registered
 * observers.
 */
public interface Observable {
    /**@describe 添加监听**/
    void  addObserver(Observer obj);

    /**@describe 删除监听**/
    void  deleteObserver(Observer obj);

    /**@describe 通知监听者设备断开**/
    void  notifyObserver(BleDevice bleDevice);

}
