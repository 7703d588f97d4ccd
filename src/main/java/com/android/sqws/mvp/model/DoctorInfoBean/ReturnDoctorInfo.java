/*
 * Describes one doctor as a row of the doctor list, with identity, profile text, consultation
 * price and count, department and title, and the relation to the current user. Every field has a
 * getter and setter, so a row can be updated in place. It is Serializable with a fixed version, so
 * a whole row can be passed on or stored as one object.
 */
package com.android.sqws.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 医生列表中的一位医生。
 *
 * fstate: SIGN_PROCESSING, SIGNED, CONSULT_PROCESSING, CONSULTED, ATTENTIONED, DUTY_ON, DUTY_OFF;
 * fmutual "1" marks mutual attention.
 */
public class ReturnDoctorInfo implements Serializable {

    /**
     * Serialization compares this value when an instance is read back; changing it makes earlier
     * serialized forms fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String doctorFid;    // 医生ID
    private String faccount;    // 医生账号
    private String fname;    // 姓名
    private String favatar;    // 头像
    private String fmotto;    // 简介
    /**
     * BigDecimal keeps the yuan amount exact, so 9.90 stays 9.90 instead of becoming a binary
     * fraction.
     */
    private BigDecimal fconsultPrice;    // 咨询价格（元）
    /**
     * Boxed, so a missing count is null, not 0; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer fconsultCount;    // 咨询次数
    /**
     * Plain text holding one of the state names listed on the class; nothing here limits it to
     * those values.
     */
    private String fstate;    // 与当前用户的关系状态
    /**
     * Each code field has a matching name field, and setting one never updates the other.
     */
    private String foffi;    // 科室code
    private String foffiName;    // 科室名称
    private String ftitle;    // 职称code
    private String ftitleName;    // 职称名称
    /**
     * Text, not boolean: only "1" marks mutual attention, so any other value, null included, means
     * not mutual.
     */
    private String fmutual;    // 是否互相关注，1=是

    public String getDoctorFid() {
        return doctorFid;
    }

    public void setDoctorFid(String doctorFid) {
        this.doctorFid = doctorFid;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFavatar() {
        return favatar;
    }

    public void setFavatar(String favatar) {
        this.favatar = favatar;
    }

    public String getFmotto() {
        return fmotto;
    }

    public void setFmotto(String fmotto) {
        this.fmotto = fmotto;
    }

    public BigDecimal getFconsultPrice() {
        return fconsultPrice;
    }

    public void setFconsultPrice(BigDecimal fconsultPrice) {
        this.fconsultPrice = fconsultPrice;
    }

    public Integer getFconsultCount() {
        return fconsultCount;
    }

    public void setFconsultCount(Integer fconsultCount) {
        this.fconsultCount = fconsultCount;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFoffi() {
        return foffi;
    }

    public void setFoffi(String foffi) {
        this.foffi = foffi;
    }

    public String getFoffiName() {
        return foffiName;
    }

    public void setFoffiName(String foffiName) {
        this.foffiName = foffiName;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFtitleName() {
        return ftitleName;
    }

    public void setFtitleName(String ftitleName) {
        this.ftitleName = ftitleName;
    }

    public String getFmutual() {
        return fmutual;
    }

    public void setFmutual(String fmutual) {
        this.fmutual = fmutual;
    }
}
