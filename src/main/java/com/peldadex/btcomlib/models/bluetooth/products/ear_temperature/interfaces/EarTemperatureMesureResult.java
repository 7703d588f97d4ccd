/*
 * Receives the ear thermometer's outcomes: a reading, an error code, or notice that the device
 * switched off.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;

/**
 * 耳温枪回调，在主线程回调
 */
public interface EarTemperatureMesureResult {

    /**
     * Called once for each reading received.
     */
    void mesureResult(EarTemMesureResult earTemMesureResult);

    /** 错误码 1..6, see EarTemperatureManager.getErrorCodeDesc */
    void error(int errorCode);

    /** 设备关机 */
    void onDevicePoweroff();
}
