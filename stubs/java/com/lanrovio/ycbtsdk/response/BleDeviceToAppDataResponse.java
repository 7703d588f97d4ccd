/*
 * Stand-in for the watch SDK's device-to-app callback (com.lanrovio.ycbtsdk): a simulated watch, see YCBTClient.
 */
package com.lanrovio.ycbtsdk.response;

import java.util.HashMap;

/**
 * Receives what the watch sends on its own. The simulated watch sends nothing unasked.
 */
public interface BleDeviceToAppDataResponse {
    void onDataResponse(int code, HashMap resultMap);
}
