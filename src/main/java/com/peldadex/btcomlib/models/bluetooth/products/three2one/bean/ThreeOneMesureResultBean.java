/*
 * Holds one three-in-one reading; type picks what value measures and in which unit.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one.bean;

/**
 * 三合一测量结果
 */
public class ThreeOneMesureResultBean {

    /**
     * For example, type 2 with value 350 means a uric acid result of 350 umol/L.
     */
    public int type;// 1 血糖(mmol/L) 2 尿酸(umol/L) 3 胆固醇(mmol/L)
    public float value;
    public long mesureTime;// 测量时间(ms)

    public ThreeOneMesureResultBean(int type, float value, long mesureTime) {
        this.type = type;
        this.value = value;
        this.mesureTime = mesureTime;
    }

    @Override
    public String toString() {
        return "ThreeOneMesureResultBean{type=" + type + ", value=" + value + ", mesureTime=" + mesureTime + "}";
    }
}
