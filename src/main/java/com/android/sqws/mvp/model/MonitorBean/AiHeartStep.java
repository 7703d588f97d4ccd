/*
 * Holds one step summary: steps, distance, calories and the time range they cover, all as
 * read-only text.
 */
package com.android.sqws.mvp.model.MonitorBean;

/**
 * 获取 ai 步数
 */
public class AiHeartStep {

    /**
     * Numbers come as strings, so totals must be parsed first, and Integer.parseInt throws
     * NumberFormatException on null or empty text.
     */
    private String fstep;    // 步数
    private String fdist;    // 距离（米）
    private String fcalo;    // 卡路里
    private String fstartTime;    // 开始时间
    private String fendTime;    // 结束时间

    public String getFstep() {
        return fstep;
    }

    public String getFdist() {
        return fdist;
    }

    public String getFcalo() {
        return fcalo;
    }

    public String getFstartTime() {
        return fstartTime;
    }

    public String getFendTime() {
        return fendTime;
    }
}
