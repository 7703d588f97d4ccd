/*
 * Stand-in for the watch SDK's connection callback (com.lanrovio.ycbtsdk): a simulated watch, see YCBTClient.
 */
package com.lanrovio.ycbtsdk.response;

/**
 * Answers connectBle (0 connected, 1 failed) and, once registered, each change of the link state
 * (3 disconnected, 6 connected, 10 connected and ready for commands).
 */
public interface BleConnectResponse {
    void onConnectResponse(int code);
}
