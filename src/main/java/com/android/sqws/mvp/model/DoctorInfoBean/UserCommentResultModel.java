/*
 * Holds one patient comment on a doctor: who wrote it, the text and the date, all as read-only
 * strings. It is Serializable so it can travel inside the doctor detail model.
 */
package com.android.sqws.mvp.model.DoctorInfoBean;

import java.io.Serializable;

/**
 * 患者对医生的一条评价。
 */
public class UserCommentResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fname;    // 评价人
    private String fcontent;    // 评价内容
    private String fdate;    // 评价时间

    public String getFname() {
        return fname;
    }

    public String getFcontent() {
        return fcontent;
    }

    public String getFdate() {
        return fdate;
    }
}
