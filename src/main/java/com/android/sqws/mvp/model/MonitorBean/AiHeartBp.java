/*
 * A holder of seven String properties with getters and setters and no checking. AiLastRecord keeps
 * one instance in its bp slot. Every field of this class also appears by the same name in
 * AiMultiple.
 */
package com.android.sqws.mvp.model.MonitorBean;

public class AiHeartBp {

    private String fid;
    private String fuserId;
    private String fstartTime;
    /**
     * fdbp and fsbp are independent Strings. No numeric parse or ordering check between them
     * happens here.
     */
    private String fdbp;
    private String fsbp;
    private String fdate;
    /**
     * Stored apart from fstartTime, and nothing here copies one into the other.
     */
    private String startTime;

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

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
