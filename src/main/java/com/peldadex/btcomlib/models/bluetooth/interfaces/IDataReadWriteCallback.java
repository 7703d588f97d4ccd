package com.peldadex.btcomlib.models.bluetooth.interfaces;

/**
 * 数据读写回调。Both are called on the Bluetooth thread that reports them.
 */
public interface IDataReadWriteCallback {

    /** The bytes just written to the write characteristic. */
    void writeData(byte[] data);

    /** The bytes the device notified on one of its notify characteristics. */
    void onCharacteristicChanged(byte[] data);
}
