/*
 * Holds one entry of the friend list with getters only. With no setters or constructor, only
 * direct field writes can fill it, so each field name must stay equal to its JSON key, case
 * included.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 好友列表项的实体类（queryFriendList 的 list）
 */
public class FriendBean implements Serializable {
	/**
	 * FamilyGroupFragment reads the same keys (faccount, fname, fnotename, FTYPE) straight from
	 * the JSON.
	 */
	private String faccount;
	private String fname;
	private String fnickname;
	private String fnotename;
	private String FSEX;
	private String FTYPE;
	private String ficon;
	private String FADDRESS;
	private String FMOTTO;
	private String FREGION;

	public String getFaccount() {
		return faccount;
	}

	public String getFname() {
		return fname;
	}

	public String getFnickname() {
		return fnickname;
	}

	public String getFnotename() {
		return fnotename;
	}

	public String getFSEX() {
		return FSEX;
	}

	public String getFTYPE() {
		return FTYPE;
	}

	public String getFicon() {
		return ficon;
	}

	public String getFADDRESS() {
		return FADDRESS;
	}

	public String getFMOTTO() {
		return FMOTTO;
	}

	public String getFREGION() {
		return FREGION;
	}
}
