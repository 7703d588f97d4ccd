// Stand-in for FastBle's BleWriteCallback (com.clj.fastble.callback).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    /** current and total count the packets the data was split into; justWrite is this packet. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
