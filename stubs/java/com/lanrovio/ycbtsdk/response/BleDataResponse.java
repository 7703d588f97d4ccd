/*
 * Stand-in for the watch SDK's command callback (com.lanrovio.ycbtsdk): a simulated watch, see YCBTClient.
 */
package com.lanrovio.ycbtsdk.response;

import java.util.HashMap;

/**
 * Answers one command: code 0 on success, 1 when the watch is not connected or has no such data.
 * resultMap holds "code" and, for queries, "data"; it is null when the command failed.
 */
public interface BleDataResponse {
    void onDataResponse(int code, float ratio, HashMap resultMap);
}
