/*
 * A holder of six String properties with getters and setters, no checking and identity-based
 * equality.
 */
package com.android.sqws.mvp.model.MonitorBean;

public class AiHeartRate {

    private String fid;
    private String fuserId;
    private String fstartTime;
    /**
     * A count kept as a String, so arithmetic needs a parse. AiMultiple has a property with the
     * same name.
     */
    private String fheartNum;
    private String fdate;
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

    public String getFheartNum() {
        return fheartNum;
    }

    public void setFheartNum(String fheartNum) {
        this.fheartNum = fheartNum;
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
