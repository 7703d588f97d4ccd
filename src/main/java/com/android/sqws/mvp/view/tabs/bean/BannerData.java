/*
 * Data holder for one banner entry; every field has a getter, but only type has a setter to change
 * it after creation.
 */
package com.android.sqws.mvp.view.tabs.bean;

/**
 * 首页轮播图（/user/getPictureSliderByType）。type 区分页面样式，首页第一张设为 10001。
 */
public class BannerData {

    private String fcontent;    // 标题
    private String furl;    // 点击打开的地址
    private String fpicPath;    // 图片地址
    private int type;    // 页面样式

    public String getFcontent() {
        return fcontent;
    }

    public String getFurl() {
        return furl;
    }

    public String getFpicPath() {
        return fpicPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
