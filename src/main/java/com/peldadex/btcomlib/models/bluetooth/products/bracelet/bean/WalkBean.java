/*
 * Holds one live activity sample of steps, distance and calories; only the timestamp sits behind a
 * getter and setter.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

/**
 * 实时运动数据
 */
public class WalkBean {

    /**
     * Kept private while the counters are public, so reads and writes of the time go through the
     * accessors below.
     */
    private long timeLong;// 时间(ms)
    public int steps;// 步数
    public int distance;// 距离
    public int calories;// 卡路里

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    @Override
    public String toString() {
        return "WalkBean{timeLong=" + timeLong + ", steps=" + steps + ", distance=" + distance + ", calories=" + calories + "}";
    }
}
