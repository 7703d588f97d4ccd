/*
 * Getter-only record of one monitoring warning, filled by reflection. fdatatype, with the codes
 * listed in the class comment, tells which measurement the value fields describe.
 */
package com.android.sqws.mvp.model.MonitorBean;

/**
 * 一条监测预警。fdatatype: 01=血压, 02=血糖, 03=血氧, 04=血脂, 05=尿酸；fflag 1=已读。
 */
public class WarningDataResult {

    private String faccount;    // 被监测人账号
    private String fflag;    // 标记
    private String fdate;    // 测量时间
    private String fdatatype;    // 数据类型
    private String fssy;    // 收缩压
    private String fszy;    // 舒张压
    private String fxl;    // 心率
    /**
     * Uses the same 0-4 glucose type code as ftype in UserRecCommon and UserRecGlu.
     */
    private String glutype;    // 血糖类型，0-4
    private String gluvalue;    // 血糖值
    private String fxybhd;    // 血氧饱和度
    /**
     * A single string for the blood-fat reading, while UserRecBfat splits that reading into four
     * separate components.
     */
    private String fatvalue;    // 血脂值
    private String buavalue;    // 尿酸值

    public String getFaccount() {
        return faccount;
    }

    public String getFflag() {
        return fflag;
    }

    public String getFdate() {
        return fdate;
    }

    public String getFdatatype() {
        return fdatatype;
    }

    public String getFssy() {
        return fssy;
    }

    public String getFszy() {
        return fszy;
    }

    public String getFxl() {
        return fxl;
    }

    public String getGlutype() {
        return glutype;
    }

    public String getGluvalue() {
        return gluvalue;
    }

    public String getFxybhd() {
        return fxybhd;
    }

    public String getFatvalue() {
        return fatvalue;
    }

    public String getBuavalue() {
        return buavalue;
    }
}
