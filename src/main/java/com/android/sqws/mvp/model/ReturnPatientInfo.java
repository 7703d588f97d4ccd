/*
 * Holds fifteen record fields, two of them java.util.Date and the rest String, each with a plain
 * getter and setter. Nothing is validated or derived, and a new instance starts with every field
 * null. Because equals and hashCode are not overridden, two instances with identical field values
 * are still different objects to collections.
 */
package com.android.sqws.mvp.model;

import java.util.Date;

public class ReturnPatientInfo {
    private String fid;
    private String faccount;
    private String fname;
    private String fnickname;
    private String fnamePy;
    private String fidcd;
    private String fcode;
    private String fstate;
    /**
     * fdate and fbdate hold Date objects by reference: the getters return and the setters store
     * the same instance, so changing a returned Date through its own setters also changes this
     * object.
     */
    private Date fdate;
    private String ficon;
    /**
     * Unlike the String fbdate of AddSignPatientModel and PersonalInfoModel, this one is a Date,
     * so moving a value between them needs explicit formatting or parsing.
     */
    private Date fbdate;
    private String fsex;
    private String fmotto;
    private String favatar;
    private String fmutual;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public Date getFbdate() {
        return fbdate;
    }

    public void setFbdate(Date fbdate) {
        this.fbdate = fbdate;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFidcd() {
        return fidcd;
    }

    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }

    public String getFnamePy() {
        return fnamePy;
    }

    public void setFnamePy(String fnamePy) {
        this.fnamePy = fnamePy;
    }

    public String getFicon() {
        return ficon;
    }

    public void setFicon(String ficon) {
        this.ficon = ficon;
    }

    public Date getFdate() {
        return fdate;
    }

    public void setFdate(Date fdate) {
        this.fdate = fdate;
    }

    public String getFnickname() {
        return fnickname;
    }

    public void setFnickname(String fnickname) {
        this.fnickname = fnickname;
    }

    public String getFmotto() {
        return fmotto;
    }

    public void setFmotto(String fmotto) {
        this.fmotto = fmotto;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFmutual() {
        return fmutual;
    }

    public void setFmutual(String fmutual) {
        this.fmutual = fmutual;
    }

    public String getFavatar() {
        return favatar;
    }

    public void setFavatar(String favatar) {
        this.favatar = favatar;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }
}
