/*
 * Holds one heart-rate reading: when it was taken, the rate, and a state code.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

/**
 * 心率
 */
public class RateBean {

    public long timeLong;// 时间
    public int rate;// 心率 次/分
    public int station;// 0 测量中(暂无读数) 1 有心率 2 未在测量

    /**
     * The state is not set here, so it stays 0 until the caller assigns it.
     */
    public RateBean(long timeLong, int rate) {
        this.timeLong = timeLong;
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "RateBean{timeLong=" + timeLong + ", rate=" + rate + ", station=" + station + "}";
    }
}
