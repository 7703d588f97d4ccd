/*
 * Holds one blood-pressure reading as plain strings: systolic and diastolic pressure, heart rate,
 * a flag, and separate date and time fields. getFdateAndFtime joins the date and time into one
 * display string.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 血压的实体类
 */
public class XyBean implements Serializable{

	/**
	 * The pressures and the rate are kept as text and never parsed here, so callers must convert
	 * and check them before doing any arithmetic.
	 */
	private String FSSY;//收缩压
	private String FSZY;//舒张压
	private String FXL;//心率
	private String FFLAG;// 标记
	private String FDATE; // 日期
	private String FTIME;// 时间
	private String ROWNUM_;
	public String getFssy() {
		return FSSY;
	}
	public void setFssy(String fssy) {
		FSSY = fssy;
	}
	public String getFszy() {
		return FSZY;
	}
	public void setFszy(String fszy) {
		FSZY = fszy;
	}
	public String getFxl() {
		return FXL;
	}
	public void setFxl(String fxl) {
		FXL = fxl;
	}
	public String getFflag() {
		return FFLAG;
	}
	public void setFflag(String fflag) {
		FFLAG = fflag;
	}
	public void setFdate(String fdate) {
		this.FDATE = fdate;
	}
	public String getFdate() {
		return FDATE;
	}
	public void setFtime(String ftime) {
		this.FTIME = ftime;
	}
	public String getFtime() {
		return FTIME;
	}
	/**
	 * 返回日期+时间
	 * 
	 * @return String
	 */
	public String getFdateAndFtime() {
		// Same join as the glucose bean: one space between, and an unset field shows as "null".
		return FDATE+" "+FTIME;	
	}
}
