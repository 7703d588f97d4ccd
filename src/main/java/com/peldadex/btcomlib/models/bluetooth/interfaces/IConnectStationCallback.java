package com.peldadex.btcomlib.models.bluetooth.interfaces;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;

/**
 * 蓝牙连接状态回调，在主线程回调
 */
public interface IConnectStationCallback {

    void onConnecting(ProductStyle productStyle, BluetoothDevice device);

    /** The services are found and the notify characteristics are enabled. */
    void onConnected(ProductStyle productStyle, BluetoothDevice device);

    void onDisConnected(ProductStyle productStyle);
}
