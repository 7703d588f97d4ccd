package com.android.sqws.mvp.model.Payment;

import java.math.BigDecimal;
import java.util.Date;

/**
 * /user/getPaymentHistoryByUserId 返回的一条订单。
 *
 * forderType: 1=签约, 2=咨询; fstate: 0=申请中, 1=成功, 2=失败; fpayType: WECHAT or CARD.
 */
public class PaymentHistoryModel {

    private String fsn;    // 订单号
    private String fstate;    // 订单状态
    private String forderType;    // 订单类型
    private String ftype;    // 服务类型
    private String fpayType;    // 支付方式
    private Date fdate;    // 下单时间，签约为生效日期
    private Date fendDate;    // 签约到期日期
    private BigDecimal ftotalFee;    // 金额（元）
    private String fsellerName;    // 医生姓名

    public String getFsn() {
        return fsn;
    }

    public String getFstate() {
        return fstate;
    }

    public String getForderType() {
        return forderType;
    }

    public String getFtype() {
        return ftype;
    }

    public String getFpayType() {
        return fpayType;
    }

    public Date getFdate() {
        return fdate;
    }

    public Date getFendDate() {
        return fendDate;
    }

    public BigDecimal getFtotalFee() {
        return ftotalFee;
    }

    public String getFsellerName() {
        return fsellerName;
    }
}
