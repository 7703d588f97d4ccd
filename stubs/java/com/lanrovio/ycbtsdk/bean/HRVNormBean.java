/*
 * Stand-in for the watch SDK's HRV result (com.lanrovio.ycbtsdk): see AITools.
 */
package com.lanrovio.ycbtsdk.bean;

/**
 * flag: 0 computed, -1 too few beats. HRV_norm: SDNN of the RR intervals in ms. This stand-in
 * computes no load, pressure or body scores; they stay 0.
 */
public class HRVNormBean {
    public int flag;
    public float HRV_norm;
    public float heavy_load;
    public float pressure;
    public float body;
}
