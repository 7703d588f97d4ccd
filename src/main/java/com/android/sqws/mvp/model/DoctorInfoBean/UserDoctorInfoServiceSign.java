/*
 * Pairs one sign-up package with the doctor's own on/off switch and price for it, all read-only.
 */
package com.android.sqws.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 医生开通的一个签约套餐。
 */
public class UserDoctorInfoServiceSign implements Serializable {

    private static final long serialVersionUID = 1L;

    private CardType cardType;    // 套餐
    /**
     * Only "0" is given a meaning (closed).
     */
    private String fsignServiceSwitch;    // 开关，0=关闭
    /**
     * The doctor's own price, which may differ from the package's fmoney.
     */
    private BigDecimal fsignServicePrice;    // 医生定的价格（元）

    public CardType getCardType() {
        return cardType;
    }

    public String getFsignServiceSwitch() {
        return fsignServiceSwitch;
    }

    public BigDecimal getFsignServicePrice() {
        return fsignServicePrice;
    }
}
