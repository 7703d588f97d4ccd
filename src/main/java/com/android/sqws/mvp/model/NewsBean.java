/*
 * Setter-only item for the home page news list. It has no getters, so its values can only be read
 * back by reflection.
 */
package com.android.sqws.mvp.model;

/**
 * 首页今日资讯，由 WebcrawlerArticle 转来。
 */
public class NewsBean {

    private String fdate;    // 资讯分类
    private String image;    // 图片地址
    private String fcontent;    // 标题
    private String furl;    // 文章地址

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }
}
