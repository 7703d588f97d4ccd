/*
 * Holds twenty independent string fields, each reached only through a plain getter and setter pair
 * with no validation, conversion or derived values. No constructor is declared, so an instance
 * starts with every field null and callers fill it field by field before handing it on. Nothing
 * here ties one field to another, so setting one never changes any other, and reading a field that
 * was never set returns null.
 */
package com.android.sqws.mvp.model;

public class AddSignPatientModel {
    private String faccount;
    private String fname;
    private String fsex;
    private String fidcd;
    /**
     * Kept as a String, so any date format the caller chooses passes through unchecked; the same
     * holds for fsignDate.
     */
    private String fbdate;
    /**
     * fssbm1 to fssbm4 are four separate values; their accessors sit in a different order from the
     * fields but map one to one by name.
     */
    private String fssbm4;
    private String faddress;
    private String frelaName;
    private String frelaPhone;
    /**
     * frelaType and frelationType are separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private String frelaType;
    private String cardNo;
    private String fsignDate;
    private String verCode;
    private String fgroup;
    private String fssbm1;
    private String fssbm2;
    private String fssbm3;
    /**
     * patientID and sendPatientID are distinct fields, and neither is derived from faccount, fidcd
     * or cardNo.
     */
    private String patientID;
    private String sendPatientID;
    private String frelationType;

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

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFidcd() {
        return fidcd;
    }

    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }

    public String getFbdate() {
        return fbdate;
    }

    public void setFbdate(String fbdate) {
        this.fbdate = fbdate;
    }

    public String getFssbm4() {
        return fssbm4;
    }

    public void setFssbm4(String fssbm4) {
        this.fssbm4 = fssbm4;
    }

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public String getFrelaName() {
        return frelaName;
    }

    public void setFrelaName(String frelaName) {
        this.frelaName = frelaName;
    }

    public String getFrelaPhone() {
        return frelaPhone;
    }

    public void setFrelaPhone(String frelaPhone) {
        this.frelaPhone = frelaPhone;
    }

    public String getFrelaType() {
        return frelaType;
    }

    public void setFrelaType(String frelaType) {
        this.frelaType = frelaType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getFsignDate() {
        return fsignDate;
    }

    public void setFsignDate(String fsignDate) {
        this.fsignDate = fsignDate;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getFgroup() {
        return fgroup;
    }

    public void setFgroup(String fgroup) {
        this.fgroup = fgroup;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getSendPatientID() {
        return sendPatientID;
    }

    public void setSendPatientID(String sendPatientID) {
        this.sendPatientID = sendPatientID;
    }

    public String getFssbm1() {
        return fssbm1;
    }

    public void setFssbm1(String fssbm1) {
        this.fssbm1 = fssbm1;
    }

    public String getFssbm2() {
        return fssbm2;
    }

    public void setFssbm2(String fssbm2) {
        this.fssbm2 = fssbm2;
    }

    public String getFssbm3() {
        return fssbm3;
    }

    public void setFssbm3(String fssbm3) {
        this.fssbm3 = fssbm3;
    }

    public String getFrelationType() {
        return frelationType;
    }

    public void setFrelationType(String frelationType) {
        this.frelationType = frelationType;
    }
}
