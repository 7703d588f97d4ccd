package com.android.sqws.mvp.model.MonitorBean;

/**
 * 上传一条测量数据（/monitorData/upEquData）。
 *
 * The field names are the form field names and unset fields are left out, so the numbers are
 * boxed and stay null until set. dataType: 01=血压, 02=血糖, 05=尿酸; the blood-fat values go with
 * the input screen's other types.
 */
public class UpEquData {

    private String dataType;    // 数据类型
    private String fuserid;    // 用户ID
    private String faccount;    // 账号
    private String fdate;    // 测量时间
    private Integer fssy;    // 收缩压
    private Integer fszy;    // 舒张压
    private String fxl;    // 心率
    private String fGluType;    // 血糖类型，0-4
    private Float fGluValue;    // 血糖值
    private Integer fBuaValue;    // 尿酸值
    private Float fzdgc;    // 总胆固醇
    private Float fgysz;    // 甘油三酯
    private Float fdmdzdb;    // 低密度脂蛋白
    private Float fgmdzdb;    // 高密度脂蛋白

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public void setFssy(Integer fssy) {
        this.fssy = fssy;
    }

    public void setFszy(Integer fszy) {
        this.fszy = fszy;
    }

    public void setFxl(String fxl) {
        this.fxl = fxl;
    }

    public void setfGluType(String fGluType) {
        this.fGluType = fGluType;
    }

    public void setfGluValue(Float fGluValue) {
        this.fGluValue = fGluValue;
    }

    public void setfBuaValue(Integer fBuaValue) {
        this.fBuaValue = fBuaValue;
    }

    public void setFzdgc(Float fzdgc) {
        this.fzdgc = fzdgc;
    }

    public void setFgysz(Float fgysz) {
        this.fgysz = fgysz;
    }

    public void setFdmdzdb(Float fdmdzdb) {
        this.fdmdzdb = fdmdzdb;
    }

    public void setFgmdzdb(Float fgmdzdb) {
        this.fgmdzdb = fgmdzdb;
    }
}
