/*
 * Holds ten string fields of personal and body data with plain accessors and no parsing, so
 * numeric-looking values such as fbodyHeight and fbodyWeight stay as text. Every field starts null
 * and is set independently, except that two accessor pairs share one field.
 */
package com.android.sqws.mvp.model;

public class PersonalInfoModel {
    private String fname;
    private String fbdate;
    private String fbodyHeight;
    private String fbodyWeight;
    private String fhealthState;
    private String fsex;
    /**
     * Kept as a String; nothing here converts it to a number.
     */
    private String fid;
    private String fbodyWaist;
    private String fbodyStep;
    private String fidcd;

    /**
     * getFbodyWaistline and setFbodyWaistline read and write the same fbodyWaist field as
     * getFbodyWaist and setFbodyWaist, so both getters always return the same value and whichever
     * setter runs last wins.
     */
    public String getFbodyWaistline() {
        return fbodyWaist;
    }

    public void setFbodyWaistline(String fbodyWaistline) {
        this.fbodyWaist = fbodyWaistline;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFbdate() {
        return fbdate;
    }

    public void setFbdate(String fbdate) {
        this.fbdate = fbdate;
    }

    public String getFbodyHeight() {
        return fbodyHeight;
    }

    public void setFbodyHeight(String fbodyHeight) {
        this.fbodyHeight = fbodyHeight;
    }

    public String getFbodyWeight() {
        return fbodyWeight;
    }

    public void setFbodyWeight(String fbodyWeight) {
        this.fbodyWeight = fbodyWeight;
    }

    public String getFhealthState() {
        return fhealthState;
    }

    public void setFhealthState(String fhealthState) {
        this.fhealthState = fhealthState;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFbodyWaist() {
        return fbodyWaist;
    }

    public void setFbodyWaist(String fbodyWaist) {
        this.fbodyWaist = fbodyWaist;
    }

    public String getFbodyStep() {
        return fbodyStep;
    }

    public void setFbodyStep(String fbodyStep) {
        this.fbodyStep = fbodyStep;
    }

    public String getFidcd() {
        return fidcd;
    }

    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }
}
