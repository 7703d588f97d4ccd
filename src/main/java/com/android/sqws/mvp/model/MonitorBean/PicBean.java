/*
 * Holds the address of one picture in a record, read-only.
 */
package com.android.sqws.mvp.model.MonitorBean;

/**
 * 记录中的一张图片。
 */
public class PicBean {

    private String fpicPath;    // 图片地址

    public String getFpicPath() {
        return fpicPath;
    }
}
