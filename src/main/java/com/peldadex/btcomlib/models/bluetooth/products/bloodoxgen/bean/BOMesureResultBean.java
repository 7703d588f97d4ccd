/*
 * Holds one blood-oxygen reading with its pulse and measurement time, the value that
 * BOMesureResult.mesureResult delivers.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean;

/**
 * 血氧测量结果
 */
public class BOMesureResultBean {

    public int bloodOxygen;// 血氧饱和度 %
    public int pulse;// 脉率 次/分
    /**
     * toString prints this raw number, without formatting it as a date.
     */
    public long mesureTime;// 测量时间(ms)

    public BOMesureResultBean(int bloodOxygen, int pulse, long mesureTime) {
        this.bloodOxygen = bloodOxygen;
        this.pulse = pulse;
        this.mesureTime = mesureTime;
    }

    @Override
    public String toString() {
        return "BOMesureResultBean{bloodOxygen=" + bloodOxygen + ", pulse=" + pulse + ", mesureTime=" + mesureTime + "}";
    }
}
