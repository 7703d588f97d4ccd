/*
 * Holds a user profile in string fields with getters only. An instance is either filled from a
 * response's patient object, or made from the logged-in account and push client id through the
 * two-argument constructor.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 旧版用户资料的实体类（应答中的 patient，或由当前登录信息生成）
 */
public class UserBean implements Serializable {
	private String FACCOUNT;
	private String FCID;
	private String FNAME;
	private String FSEX;
	private String FHEIGHT;
	private String FWEIGHT;
	private String FSTEP;
	private String FSBBM1;
	private String FSBBM3;
	private String FMONEY;

	/**
	 * A no-argument constructor that leaves every field null.
	 */
	public UserBean() {
	}

	/**
	 * @param faccount 账号
	 * @param fcid 推送 cid
	 */
	public UserBean(String faccount, String fcid) {
		// Only account and cid are set. Every other getter on an instance built this way returns
		// null, so callers must not expect a name, body data or money here.
		this.FACCOUNT = faccount;
		this.FCID = fcid;
	}

	public String getFACCOUNT() {
		return FACCOUNT;
	}

	public String getFCID() {
		return FCID;
	}

	public String getFNAME() {
		return FNAME;
	}

	public String getFSEX() {
		return FSEX;
	}

	public String getFHEIGHT() {
		return FHEIGHT;
	}

	public String getFWEIGHT() {
		return FWEIGHT;
	}

	public String getFSTEP() {
		return FSTEP;
	}

	public String getFSBBM1() {
		return FSBBM1;
	}

	public String getFSBBM3() {
		return FSBBM3;
	}

	public String getFMONEY() {
		return FMONEY;
	}
}
