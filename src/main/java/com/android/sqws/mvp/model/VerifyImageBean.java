/*
 * Both images arrive as base64 text and must be decoded before they can be shown. locationY is a
 * String, so it needs parsing before it can be used as a pixel offset.
 */
package com.android.sqws.mvp.model;

/**
 * /imgVerify/getDragImage 返回的拖动拼图验证码。
 */
public class VerifyImageBean {

    private String srcImageBase64;    // 背景图base64
    private String markImageBase64;    // 拼图块base64
    private String locationY;    // 拼图块纵坐标(px)

    public String getSrcImageBase64() {
        return srcImageBase64;
    }

    public String getMarkImageBase64() {
        return markImageBase64;
    }

    public String getLocationY() {
        return locationY;
    }
}
