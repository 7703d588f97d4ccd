/*
 * Stand-in for the watch SDK's scan callback (com.lanrovio.ycbtsdk): a simulated watch, see YCBTClient.
 */
package com.lanrovio.ycbtsdk.response;

import com.lanrovio.ycbtsdk.bean.ScanDeviceBean;

/**
 * Called once for each watch found by a scan.
 */
public interface BleScanResponse {
    void onScanResponse(int code, ScanDeviceBean scanDeviceBean);
}
