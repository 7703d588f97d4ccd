/*
 * Getter-only article filled by reflection. Its four values are the source for a NewsBean's title,
 * category, picture and link.
 */
package com.android.sqws.mvp.model;

/**
 * /user/getArticleByType 返回的一篇资讯。
 */
public class WebcrawlerArticle {

    private String ftitle;    // 标题
    private String ftypeName;    // 分类名称
    private String fpicPath;    // 图片地址
    private String furl;    // 文章地址

    public String getFtitle() {
        return ftitle;
    }

    public String getFtypeName() {
        return ftypeName;
    }

    public String getFpicPath() {
        return fpicPath;
    }

    public String getFurl() {
        return furl;
    }
}
