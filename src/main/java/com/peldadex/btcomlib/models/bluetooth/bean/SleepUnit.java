/*
 * Holds one sleep segment: its time span and a type taken from the TYPE_ constants.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

/**
 * 一段睡眠：开始、结束时间（毫秒）和睡眠状态
 */
public class SleepUnit {

    public static final int TYPE_AWAKE = 0;// 清醒
    public static final int TYPE_LIGHT = 1;// 浅睡
    public static final int TYPE_DEEP = 2;// 深睡

    public long startTime;
    public long endTime;
    /**
     * The constructor does not check type against those constants.
     */
    public int type;

    public SleepUnit(long startTime, long endTime, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }
}
