/*
 * Stand-in for the watch SDK's ECG diagnosis callback (com.lanrovio.ycbtsdk): see AITools.
 */
package com.lanrovio.ycbtsdk.response;

import com.lanrovio.ycbtsdk.bean.AIDataBean;

/**
 * Receives the diagnosis of the collected ECG, or null when there was no ECG to analyse.
 */
public interface BleAIDiagnosisResponse {
    void onAIDiagnosisResponse(AIDataBean aiDataBean);
}
