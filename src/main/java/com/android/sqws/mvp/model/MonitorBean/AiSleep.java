/*
 * A holder of eleven String properties with getters and setters, used by AiLastRecord for its
 * sleep slot. It carries two pairs of start/end times (fstartTime/fendTime and startTime/endTime)
 * plus light and deep sleep counts and totals. No check ties the pairs together or requires an end
 * to follow its start. All numeric-looking values are text that callers must parse.
 */
package com.android.sqws.mvp.model.MonitorBean;

public class AiSleep {

    private String fid;
    private String fuserId;
    private String fstartTime;
    private String fendTime;
    private String flightSleepCount;
    /**
     * Totals and counts for light and deep sleep are separate Strings. Nothing here checks that a
     * total matches its count or that the parts add up to the start/end span.
     */
    private String flightSleepTotal;
    private String fdeepSleepCount;
    private String fdeepSleepTotal;
    private String fdate;
    private String startTime;
    /**
     * Paired with startTime, and separate from fendTime. Each setter updates only its own field.
     */
    private String endTime;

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

    public String getFendTime() {
        return fendTime;
    }

    public void setFendTime(String fendTime) {
        this.fendTime = fendTime;
    }

    public String getFdeepSleepCount() {
        return fdeepSleepCount;
    }

    public void setFdeepSleepCount(String fdeepSleepCount) {
        this.fdeepSleepCount = fdeepSleepCount;
    }

    public String getFlightSleepCount() {
        return flightSleepCount;
    }

    public void setFlightSleepCount(String flightSleepCount) {
        this.flightSleepCount = flightSleepCount;
    }

    public String getFdeepSleepTotal() {
        return fdeepSleepTotal;
    }

    public void setFdeepSleepTotal(String fdeepSleepTotal) {
        this.fdeepSleepTotal = fdeepSleepTotal;
    }

    public String getFlightSleepTotal() {
        return flightSleepTotal;
    }

    public void setFlightSleepTotal(String flightSleepTotal) {
        this.flightSleepTotal = flightSleepTotal;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
