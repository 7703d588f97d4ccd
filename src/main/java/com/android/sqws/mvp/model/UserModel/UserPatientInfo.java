/*
 * Holds one person's profile as a serializable bean: text fields for identity, contact, location,
 * push and account data, one Date, boxed numeric body measurements, three relation fields and a
 * nested UserAccount. Every field is private and is reached only through a getter and setter pair
 * with no checks. Any value, including null, is stored as given and returned unchanged, and
 * nothing is derived or validated here.
 */
package com.android.sqws.mvp.model.UserModel;

import java.io.Serializable;
import java.util.Date;

public class UserPatientInfo implements Serializable{
	/**
	 * Fixed version stamp for Java serialization. Changing it makes instances serialized earlier
	 * fail to deserialize with an InvalidClassException, so keep it unless the stored form is
	 * meant to be dropped.
	 */
	private static final long serialVersionUID = 1L;
	private String fid;
	private String fsex;
	/**
	 * Kept as raw text, unlike fdate below, so no date parsing or format check happens here;
	 * callers must agree on the text format among themselves.
	 */
	private String fbdate;
	private String fname;
	private String fidcd;
	private String fnamePy;
	private String ficon;
	private Date fdate;
	private String fnickname;//昵称
	private String fmotto;//格言
	/**
	 * Coordinates are stored as strings, so any numeric use requires the caller to parse them and
	 * to handle null or malformed text.
	 */
	private String flongitude;
	private String flatitude;
	private String faddGps;
	private String ftoken;
	private String fpushable;
	private String faddress;
	private String fstoken;
	private String fvoip;
	private String fsid;
	private String fvtoken;
	private String fcid;
	private String frandom;
	private String fregion;
	private String fcodeHjk;
	private String openid;
	private String fprovince;
	private String fcity;
	private String fcounty;
	/**
	 * Body measurements use boxed Long and Float so that an unknown value can stay null. Unboxing
	 * one into a primitive, such as long h = getFbodyHeight(), throws NullPointerException when it
	 * was never set.
	 */
	private Long fbodyHeight;
	private Float fbodyWeight;
	private Long fbodyStep;
	private Long fbodyWaist;
	private String fphone;
	private String faccount;
	private String faccountId;
	/**
	 * When this nested object is non-null it is serialized together with this bean, so UserAccount
	 * must itself be serializable or writing this object fails.
	 */
	private UserAccount userAccount;

    /**
     * These three strings are independent of each other and of the nested account; setting one
     * leaves the others untouched.
     */
    private String frelaName;
    private String frelaPhone;
    private String frelaType;
    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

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
	
	public String getFbdate() {
		return fbdate;
	}
	public void setFbdate(String fbdate) {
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
	/**
	 * Returns the stored Date instance itself, not a copy, so a caller that mutates it, for
	 * example with setTime, also changes this object's value.
	 */
	public Date getFdate() {
		return fdate;
	}
	/**
	 * Keeps the caller's Date reference, so later changes the caller makes to that Date also show
	 * up here.
	 */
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
	public String getFlongitude() {
		return flongitude;
	}
	public void setFlongitude(String flongitude) {
		this.flongitude = flongitude;
	}
	public String getFlatitude() {
		return flatitude;
	}
	public void setFlatitude(String flatitude) {
		this.flatitude = flatitude;
	}
	public String getFaddGps() {
		return faddGps;
	}
	public void setFaddGps(String faddGps) {
		this.faddGps = faddGps;
	}
	public String getFtoken() {
		return ftoken;
	}
	public void setFtoken(String ftoken) {
		this.ftoken = ftoken;
	}
	public String getFpushable() {
		return fpushable;
	}
	public void setFpushable(String fpushable) {
		this.fpushable = fpushable;
	}
	public String getFaddress() {
		return faddress;
	}
	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}
	public String getFstoken() {
		return fstoken;
	}
	public void setFstoken(String fstoken) {
		this.fstoken = fstoken;
	}
	public String getFvoip() {
		return fvoip;
	}
	public void setFvoip(String fvoip) {
		this.fvoip = fvoip;
	}
	public String getFsid() {
		return fsid;
	}
	public void setFsid(String fsid) {
		this.fsid = fsid;
	}
	public String getFvtoken() {
		return fvtoken;
	}
	public void setFvtoken(String fvtoken) {
		this.fvtoken = fvtoken;
	}

	public String getFcid() {
		return fcid;
	}
	public void setFcid(String fcid) {
		this.fcid = fcid;
	}
	public String getFrandom() {
		return frandom;
	}
	public void setFrandom(String frandom) {
		this.frandom = frandom;
	}
	public String getFregion() {
		return fregion;
	}
	public void setFregion(String fregion) {
		this.fregion = fregion;
	}
	public String getFcodeHjk() {
		return fcodeHjk;
	}
	public void setFcodeHjk(String fcodeHjk) {
		this.fcodeHjk = fcodeHjk;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getFprovince() {
		return fprovince;
	}
	public void setFprovince(String fprovince) {
		this.fprovince = fprovince;
	}
	public String getFcity() {
		return fcity;
	}
	public void setFcity(String fcity) {
		this.fcity = fcity;
	}
	public String getFcounty() {
		return fcounty;
	}
	public void setFcounty(String fcounty) {
		this.fcounty = fcounty;
	}
	public Long getFbodyHeight() {
		return fbodyHeight;
	}
	public void setFbodyHeight(Long fbodyHeight) {
		this.fbodyHeight = fbodyHeight;
	}
	public Float getFbodyWeight() {
		return fbodyWeight;
	}
	public void setFbodyWeight(Float fbodyWeight) {
		this.fbodyWeight = fbodyWeight;
	}
	public Long getFbodyStep() {
		return fbodyStep;
	}
	public void setFbodyStep(Long fbodyStep) {
		this.fbodyStep = fbodyStep;
	}
	public Long getFbodyWaist() {
		return fbodyWaist;
	}
	public void setFbodyWaist(Long fbodyWaist) {
		this.fbodyWaist = fbodyWaist;
	}
	public String getFphone() {
		return fphone;
	}
	public void setFphone(String fphone) {
		this.fphone = fphone;
	}
	public String getFaccountId() {
		return faccountId;
	}
	public void setFaccountId(String faccountId) {
		this.faccountId = faccountId;
	}
	/**
	 * Returns the same nested object that was set, so changes made through it are visible from
	 * this bean.
	 */
	public UserAccount getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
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
}
