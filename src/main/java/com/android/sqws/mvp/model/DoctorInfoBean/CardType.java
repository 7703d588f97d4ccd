package com.android.sqws.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 签约服务套餐（健康卡类型）。
 *
 * fmoney is replaced by the doctor's price when the combo view is built, and checked is only
 * local state.
 */
public class CardType implements Serializable {

    private static final long serialVersionUID = 1L;

    private int fid;    // 套餐ID
    private String fcode;    // 套餐code，如V0、A0
    private String fname;    // 套餐名称
    private BigDecimal fmoney;    // 价格（元）
    private String fcardOnly;    // 1=仅限健康卡
    private boolean checked;    // 是否选中
    private Agreement agreement;    // 服务协议

    /**
     * 套餐的服务协议
     */
    public static class Agreement implements Serializable {
        private static final long serialVersionUID = 1L;

        private String fdoctorUrl;  // 协议页面地址

        public String getFdoctorUrl() {
            return fdoctorUrl;
        }
    }

    public int getFid() {
        return fid;
    }

    public String getFcode() {
        return fcode;
    }

    public String getFname() {
        return fname;
    }

    public BigDecimal getFmoney() {
        return fmoney;
    }

    public void setFmoney(BigDecimal fmoney) {
        this.fmoney = fmoney;
    }

    public String getFcardOnly() {
        return fcardOnly;
    }

    public boolean isChecked() {
        return checked;
    }

    public Agreement getAgreement() {
        return agreement;
    }
}
