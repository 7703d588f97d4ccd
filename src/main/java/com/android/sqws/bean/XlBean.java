/*
 * Holds one reading as five unparsed strings with getters only. Date and time are separate fields,
 * so ordering readings means comparing FDATE first and then FTIME.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 心率项的实体类
 */
public class XlBean implements Serializable {
	private String FXL;// 心率
	private String FXYBHD;// 血氧饱和度
	private String FZDXLBFB;// 最大心率百分比
	private String FDATE; // 日期
	private String FTIME;// 时间

	public String getFXL() {
		return FXL;
	}

	public String getFXYBHD() {
		return FXYBHD;
	}

	public String getFZDXLBFB() {
		return FZDXLBFB;
	}

	public String getFDATE() {
		return FDATE;
	}

	public String getFTIME() {
		return FTIME;
	}
}
