/*
 * A wide holder of fifteen String properties that covers every field of AiHeartBp and AiHeartRate
 * plus blood oxygen, steps, fcvrr, fhrv, respiratory rate and temperature. AiLastRecord uses this
 * one type for its heart, breathe and spo2 slots, so a given instance usually has only some
 * properties set and the rest null. Values are stored as text without parsing or range checks, and
 * equality is by identity.
 */
package com.android.sqws.mvp.model.MonitorBean;

public class AiMultiple {

    private String fid;
    private String fuserId;
    private String fstartTime;
    /**
     * fheartRate and fheartNum are distinct fields with separate setters. Setting one leaves the
     * other unchanged.
     */
    private String fheartRate;
    private String fdbp;
    private String fsbp;
    /**
     * Kept as text, so a percentage or other numeric use requires parsing, and the empty string or
     * null is stored as given.
     */
    private String fbloodOxygen;
    private String fstep;
    private String fcvrr;
    private String fhrv;
    private String frespiratoryRate;
    private String ftemp;
    /**
     * Independent of fstartTime. The two are never synchronised by this class.
     */
    private String startTime;
    private String fdate;
    private String fheartNum;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFuserId() {
        return fuserId;
    }

    public void setFuserId(String fuserId) {
        this.fuserId = fuserId;
    }

    public String getFstartTime() {
        return fstartTime;
    }

    public void setFstartTime(String fstartTime) {
        this.fstartTime = fstartTime;
    }

    public String getFstep() {
        return fstep;
    }

    public void setFstep(String fstep) {
        this.fstep = fstep;
    }

    public String getFheartRate() {
        return fheartRate;
    }

    public void setFheartRate(String fheartRate) {
        this.fheartRate = fheartRate;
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

    public String getFbloodOxygen() {
        return fbloodOxygen;
    }

    public void setFbloodOxygen(String fbloodOxygen) {
        this.fbloodOxygen = fbloodOxygen;
    }

    public String getFrespiratoryRate() {
        return frespiratoryRate;
    }

    public void setFrespiratoryRate(String frespiratoryRate) {
        this.frespiratoryRate = frespiratoryRate;
    }

    public String getFhrv() {
        return fhrv;
    }

    public void setFhrv(String fhrv) {
        this.fhrv = fhrv;
    }

    public String getFcvrr() {
        return fcvrr;
    }

    public void setFcvrr(String fcvrr) {
        this.fcvrr = fcvrr;
    }

    public String getFtemp() {
        return ftemp;
    }

    public void setFtemp(String ftemp) {
        this.ftemp = ftemp;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFheartNum() {
        return fheartNum;
    }

    public void setFheartNum(String fheartNum) {
        this.fheartNum = fheartNum;
    }
}
