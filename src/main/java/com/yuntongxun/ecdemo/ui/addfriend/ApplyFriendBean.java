package com.yuntongxun.ecdemo.ui.addfriend;

/**
 * 个推透传消息（payload）的内容：FFLAG 消息类别（1 申请加好友、2 申请结果、3 删除好友……），
 * 发送人的账号、名字、头像，附言 FNOTE，结果或群号 FRESULT
 */
public class ApplyFriendBean {
	private String FFLAG;// 消息类别
	private String faccount;// 发送人账号
	private String fname;// 发送人显示的名字
	private String ficon;// 发送人头像地址
	private String FNOTE;// 附言
	private String FRESULT;// 申请结果（0 没通过，1 通过）或群号

	public String getFFLAG() {
		return FFLAG;
	}

	public String getFaccount() {
		return faccount;
	}

	public String getFname() {
		return fname;
	}

	public String getFicon() {
		return ficon;
	}

	public String getFNOTE() {
		return FNOTE;
	}

	public String getFRESULT() {
		return FRESULT;
	}
}
