/*
 * Stand-in for the watch SDK's scan result (com.lanrovio.ycbtsdk): a simulated watch, see YCBTClient.
 */
package com.lanrovio.ycbtsdk.bean;

/**
 * One watch found by a scan.
 */
public class ScanDeviceBean {
    private final String deviceMac;
    private final String deviceName;
    private final int deviceRssi;

    public ScanDeviceBean(String deviceMac, String deviceName, int deviceRssi) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.deviceRssi = deviceRssi;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }
}
