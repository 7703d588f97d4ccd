/*
 * Getter-only payment record filled by reflection.
 */
package com.android.sqws.mvp.model.Payment;

import java.math.BigDecimal;
import java.util.Date;

/**
 * /userPatient/getPaymentOrderRecords 返回的一条支付记录。
 */
public class PaymentOrderModel {

    private String fpayType;    // 支付方式，WECHAT or CARD
    private String forderType;    // 订单类型，1=签约，2=咨询
    /**
     * A BigDecimal, so amounts in yuan keep their cents exact rather than picking up the rounding
     * error of a double.
     */
    private BigDecimal ftotalFee;    // 金额（元）
    private String fdoctorId;    // 医生
    private Date fdate;    // 支付时间

    public String getFpayType() {
        return fpayType;
    }

    public String getForderType() {
        return forderType;
    }

    public BigDecimal getFtotalFee() {
        return ftotalFee;
    }

    public String getFdoctorId() {
        return fdoctorId;
    }

    public Date getFdate() {
        return fdate;
    }
}
