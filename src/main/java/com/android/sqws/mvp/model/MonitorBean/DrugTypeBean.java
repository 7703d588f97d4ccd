package com.android.sqws.mvp.model.MonitorBean;

/**
 * 字典项：检查类型、用药类型、用药频率或单位。
 *
 * FTYPE: 1=类型, 2=频率, 3=单位. The upper-case names are the JSON keys.
 */
public class DrugTypeBean {

    private String FCODE;    // code
    private String FNAME;    // 名称
    private String FTYPE;    // 字典类别

    public String getFCODE() {
        return FCODE;
    }

    public String getFNAME() {
        return FNAME;
    }

    public String getFTYPE() {
        return FTYPE;
    }
}
