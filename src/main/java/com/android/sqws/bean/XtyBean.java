/*
 * Holds one blood-glucose record as plain strings: a type, a value, a flag, and a separate date
 * and time that getFdateAndFtime joins for display.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 血糖项的实体类
 */
public class XtyBean implements Serializable {
	private String FTYPE;// 类型
	private String FVALUE;// 数值
	private String FFLAG;// 标记
	private String FDATE; // 日期
	private String FTIME;// 时间
	private String ROWNUM_;
	public String getFtype() {
		return FTYPE;
	}
	public void setFtype(String ftype) {
		FTYPE = ftype;
	}
	public String getFvalue() {
		return FVALUE;
	}
	public void setFvalue(String fvalue) {
		FVALUE = fvalue;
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
		// Joined with one space; an unset part becomes the text "null", so a date "a" with no time
		// gives "a null".
		return FDATE+" "+FTIME;
	}
	
}
