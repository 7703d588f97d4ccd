package com.android.sqws.mvp.model.WeChat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 签约、咨询下单返回的微信支付参数，作为 Serializable extra "request" 交给支付页面。
 *
 * The fields are those of a WeChat app payment request; "package" is a Java keyword, so its
 * field is packageValue with the JSON key pinned.
 */
public class WeChatRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appid;    // 应用ID
    private String partnerid;    // 商户号
    private String prepayid;    // 预支付交易会话ID
    @SerializedName("package")
    private String packageValue;    // 扩展字段
    private String noncestr;    // 随机字符串
    private String timestamp;    // 时间戳
    private String sign;    // 签名

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
