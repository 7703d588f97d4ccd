/*
 * Stand-in for the watch SDK's real-time data callback (com.lanrovio.ycbtsdk): a simulated watch, see YCBTClient.
 */
package com.lanrovio.ycbtsdk.response;

import java.util.HashMap;

/**
 * Receives the live data of an ECG test; dataType selects the payload (see YCBTClient.appEcgTestStart).
 */
public interface BleRealDataResponse {
    void onRealDataResponse(int dataType, HashMap dataMap);
}
