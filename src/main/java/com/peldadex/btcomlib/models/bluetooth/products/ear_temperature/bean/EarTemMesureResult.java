/*
 * Holds one ear-thermometer reading: when it was taken, the mode byte that came with it, and the
 * temperature in degrees Celsius.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean;

/**
 * 耳温测量结果
 */
public class EarTemMesureResult {

    public long mesureTime;// 测量时间(ms)
    public int mesureModel;// the mode byte the thermometer sends with the result
    public float temperature;// 温度 ℃

    /**
     * Sets all three values at once; nothing checks their ranges.
     */
    public EarTemMesureResult(long mesureTime, int mesureModel, float temperature) {
        this.mesureTime = mesureTime;
        this.mesureModel = mesureModel;
        this.temperature = temperature;
    }

    /**
     * Formats the reading for logs.
     */
    @Override
    public String toString() {
        return "EarTemMesureResult{mesureTime=" + mesureTime + ", mesureModel=" + mesureModel + ", temperature=" + temperature + "}";
    }
}
