package com.android.sqws.mvp.model.SystemMessage;

import java.util.Date;

/**
 * 申请记录（签约、问诊、关注、好友、亲属等）。
 *
 * fapplyType: 1=签约, 2=问诊, 3=关注, 4=好友, 5=亲属, 6=义诊; fstate: PROCESSING, AGREE, REFUSE,
 * CLOSED, INVALID, OVERDUE; fvalid "1" marks a record that is still valid.
 */
public class ApplyRecordModel {

    private String fid;    // 记录ID
    private String fsender;    // 申请人ID
    private String freceiver;    // 接收人ID
    private String fname;    // 对方姓名
    private String ftitle;    // 职称code
    private String ftitleName;    // 职称名称
    private String foffi;    // 科室code
    private String foffiName;    // 科室名称
    private Date fsendTime;    // 申请时间
    private String fmessage;    // 留言
    private String fapplyType;    // 申请类型
    private String fstate;    // 处理状态
    private String fvalid;    // 是否有效，1=有效

    public String getFid() {
        return fid;
    }

    public String getFsender() {
        return fsender;
    }

    public String getFreceiver() {
        return freceiver;
    }

    public String getFname() {
        return fname;
    }

    public String getFtitle() {
        return ftitle;
    }

    public String getFtitleName() {
        return ftitleName;
    }

    public String getFoffi() {
        return foffi;
    }

    public String getFoffiName() {
        return foffiName;
    }

    public Date getFsendTime() {
        return fsendTime;
    }

    public String getFmessage() {
        return fmessage;
    }

    public String getFapplyType() {
        return fapplyType;
    }

    public String getFstate() {
        return fstate;
    }

    public String getFvalid() {
        return fvalid;
    }
}
