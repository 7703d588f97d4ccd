/*
 * A serializable holder for one ECG result, with fifteen properties exposed by plain getters and
 * setters. Thirteen of the properties are Strings and two are Long timestamps. There is no
 * explicit serialVersionUID, so the JVM derives one from the class structure, and adding or
 * removing a field changes it and makes earlier serialized instances unreadable. No equals or
 * hashCode is defined, so instances compare by identity.
 */
package com.android.sqws.mvp.model.MonitorBean;

import java.io.Serializable;

/**
 * 获取 ai 心电
 */
public class AiEcg implements Serializable {

    private String fid;
    private String fdate;
    private String fqrstype;
    private String fheartRate;
    private String fhrv;
    private String fdbp;
    private String fsbp;
    private String fqrstypeResultDesc;
    private String fqrstypeDetailDesc;
    private String fimg;
    /**
     * A String, not a boolean, so callers must compare its text. null is also possible.
     */
    private String fisAtrialFibrillation;
    /**
     * These two times are Long wrappers, while fdate and fstartTime hold time-like values as
     * Strings. Unboxing a null Long into a long throws NullPointerException.
     */
    private Long collectSendTime;
    private Long collectStartTime;
    /**
     * Free-form text with no size or format limit enforced here. Whatever is set is carried
     * through serialization unchanged.
     */
    private String fdata;
    /**
     * A separate String, not derived from collectStartTime. The setters update each field on its
     * own and nothing keeps the two consistent.
     */
    private String fstartTime;

    public String getFstartTime() {
        return fstartTime;
    }

    public void setFstartTime(String fstartTime) {
        this.fstartTime = fstartTime;
    }

    public String getFisAtrialFibrillation() {
        return fisAtrialFibrillation;
    }

    public void setFisAtrialFibrillation(String fisAtrialFibrillation) {
        this.fisAtrialFibrillation = fisAtrialFibrillation;
    }

    public String getFqrstype() {
        return fqrstype;
    }

    public void setFqrstype(String fqrstype) {
        this.fqrstype = fqrstype;
    }

    public String getFheartRate() {
        return fheartRate;
    }

    public void setFheartRate(String fheartRate) {
        this.fheartRate = fheartRate;
    }

    public String getFhrv() {
        return fhrv;
    }

    public void setFhrv(String fhrv) {
        this.fhrv = fhrv;
    }

    public String getFdbp() {
        return fdbp;
    }

    public void setFdbp(String fdbp) {
        this.fdbp = fdbp;
    }

    public String getFsbp() {
        return fsbp;
    }

    public void setFsbp(String fsbp) {
        this.fsbp = fsbp;
    }

    public String getFqrstypeResultDesc() {
        return fqrstypeResultDesc;
    }

    public void setFqrstypeResultDesc(String fqrstypeResultDesc) {
        this.fqrstypeResultDesc = fqrstypeResultDesc;
    }

    public String getFqrstypeDetailDesc() {
        return fqrstypeDetailDesc;
    }

    public void setFqrstypeDetailDesc(String fqrstypeDetailDesc) {
        this.fqrstypeDetailDesc = fqrstypeDetailDesc;
    }

    public String getFimg() {
        return fimg;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

    public Long getCollectSendTime() {
        return collectSendTime;
    }

    public void setCollectSendTime(Long collectSendTime) {
        this.collectSendTime = collectSendTime;
    }

    public Long getCollectStartTime() {
        return collectStartTime;
    }

    public void setCollectStartTime(Long collectStartTime) {
        this.collectStartTime = collectStartTime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFdata() {
        return fdata;
    }

    public void setFdata(String fdata) {
        this.fdata = fdata;
    }
}
