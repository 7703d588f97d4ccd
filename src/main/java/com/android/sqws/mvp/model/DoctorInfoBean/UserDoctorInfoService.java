/*
 * Describes the services a doctor has opened: on-duty chat, consultation with its price, and a
 * list of sign-up packages. All values are read-only, and every package pairs a CardType with the
 * doctor's switch and price.
 */
package com.android.sqws.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 医生开通的服务：值班、咨询、签约套餐。
 *
 * fdutySwitch "1" opens on-duty chat; fconsultSwitch 0=关闭, 1=收费, 2=免费.
 */
public class UserDoctorInfoService implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fdutySwitch;    // 值班开关
    /**
     * Three states in text, so the price below is meant for the "1" (paid) case.
     */
    private String fconsultSwitch;    // 咨询开关
    /**
     * BigDecimal keeps the yuan amount exact.
     */
    private BigDecimal fconsultPrice;    // 咨询价格（元）
    private List<UserDoctorInfoServiceSign> userDoctorServiceSigns;    // 签约套餐

    public String getFdutySwitch() {
        return fdutySwitch;
    }

    public String getFconsultSwitch() {
        return fconsultSwitch;
    }

    public BigDecimal getFconsultPrice() {
        return fconsultPrice;
    }

    public List<UserDoctorInfoServiceSign> getUserDoctorServiceSigns() {
        return userDoctorServiceSigns;
    }
}
