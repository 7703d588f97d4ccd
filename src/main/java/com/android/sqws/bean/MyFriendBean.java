package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 我的好友的实体类（好友信息页的参数）
 */
public class MyFriendBean implements Serializable {
	private String FACCOUNT;
	private String FNAME;
	private String FSEX;
	private String FICON;

	public String getFACCOUNT() {
		return FACCOUNT;
	}

	public String getFNAME() {
		return FNAME;
	}

	public String getFSEX() {
		return FSEX;
	}

	public String getFICON() {
		return FICON;
	}
}
