/*
 * Stand-in for the watch SDK's ECG diagnosis result (com.lanrovio.ycbtsdk): see AITools.
 */
package com.lanrovio.ycbtsdk.bean;

/**
 * heart: beats per minute; qrstype: 1 normal, 14 unusable signal, 15 slow (heart <= 50),
 * 16 fast (heart >= 120), 17 irregular (HRV >= 125 ms), the codes the app's tables describe.
 */
public class AIDataBean {
    public short heart;
    public int qrstype;
    public boolean is_atrial_fibrillation;
}
