package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 好友列表项的实体类（queryFriendList 的 list）
 */
public class FriendBean implements Serializable {
	private String FACCOUNT;
	private String FNAME;
	private String FNICKNAME;
	private String FNOTENAME;
	private String FSEX;
	private String FTYPE;
	private String FICON;
	private String FADDRESS;
	private String FMOTTO;
	private String FREGION;

	public String getFaccount() {
		return FACCOUNT;
	}

	public String getFname() {
		return FNAME;
	}

	public String getFnickname() {
		return FNICKNAME;
	}

	public String getFnotename() {
		return FNOTENAME;
	}

	public String getFSEX() {
		return FSEX;
	}

	public String getFTYPE() {
		return FTYPE;
	}

	public String getFicon() {
		return FICON;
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
