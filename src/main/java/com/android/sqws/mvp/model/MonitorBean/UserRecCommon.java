/*
 * Read-only holder for the latest reading of one measurement kind. It has getters but no setters
 * or constructor, so its values can only be set by reflection, such as by a JSON parser. data_type
 * tells which of the value fields a caller should read.
 */
package com.android.sqws.mvp.model.MonitorBean;

/**
 * 最近一次监测数据，data_type 为 BloodPressure、BloodGlucose、BloodOxygenSingle、
 * BloodUricAcid 或 BloodFat。
 */
public class UserRecCommon {

    private String data_type;    // 数据类型
    /**
     * Used only for blood glucose, and uses the same 0-4 code as ftype in UserRecGlu.
     */
    private String ftype;    // 血糖类型，0-4
    private String fssy;    // 收缩压
    private String fszy;    // 舒张压
    private String fxl;    // 心率
    /**
     * One field serves both glucose and uric acid, so read it together with data_type to know
     * which it is and in what unit.
     */
    private String fvalue;    // 血糖或尿酸值
    private String fxybhd;    // 血氧饱和度
    private String ftw;    // 体温
    private String fzdgc;    // 总胆固醇
    private String fgysz;    // 甘油三酯
    private String fdmdzdb;    // 低密度脂蛋白
    private String fgmdzdb;    // 高密度脂蛋白
    private String flag;    // 预警，1=黄，2=红
    /**
     * Unlike the other fields, this is an int, so it stays 0 unless something sets it.
     */
    private int image;    // 图标资源ID

    public String getData_type() {
        return data_type;
    }

    public String getFtype() {
        return ftype;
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

    public String getFvalue() {
        return fvalue;
    }

    public String getFxybhd() {
        return fxybhd;
    }

    public String getFtw() {
        return ftw;
    }

    public String getFzdgc() {
        return fzdgc;
    }

    public String getFgysz() {
        return fgysz;
    }

    public String getFdmdzdb() {
        return fdmdzdb;
    }

    public String getFgmdzdb() {
        return fgmdzdb;
    }

    public String getFlag() {
        return flag;
    }

    public int getImage() {
        return image;
    }
}
