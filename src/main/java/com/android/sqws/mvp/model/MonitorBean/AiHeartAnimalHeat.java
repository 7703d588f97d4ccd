/*
 * A holder of seven String properties with getters and setters, no checking and identity-based
 * equality. AiLastRecord keeps one of these in its temp slot.
 */
package com.android.sqws.mvp.model.MonitorBean;

public class AiHeartAnimalHeat {

    private String fid;
    private String fuserId;
    private String fstartTime;
    private String fmode;
    /**
     * Kept as text, so a numeric reading must be parsed by the caller. null or a non-numeric value
     * is stored as given.
     */
    private String ftemp;
    private String fdate;
    /**
     * Separate from fstartTime, and each setter changes only its own field, so the two can
     * disagree.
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

    public String getFmode() {
        return fmode;
    }

    public void setFmode(String fmode) {
        this.fmode = fmode;
    }

    public String getFtemp() {
        return ftemp;
    }

    public void setFtemp(String ftemp) {
        this.ftemp = ftemp;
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
