/*
 * Holds one medication record entirely as strings with getters only. The type code and the
 * #-joined multi-value fields stay unparsed here, so any caller must split FDOSAGE and FTIMES and
 * interpret FTYPE itself. The three picture fields are separate slots rather than a list.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 用药记录项的实体类
 */
public class MyRecordBean implements Serializable {
	private String FID;// 记录id
	private String FNAME;// 药物名称
	private String FDOSAGE;// 用药频次，多个值以#分隔
	private String FTIMES;// 用药剂量，多个值以#分隔
	private String FNOTE;// 备注
	private String FTYPE;// 用药类别：1口服 2注射 3外用 4其他
	private String FDATE;// 日期
	private String FTIME;// 时间
	private String FPIC1;// 图片地址1
	private String FPIC2;// 图片地址2
	private String FPIC3;// 图片地址3

	public String getFID() {
		return FID;
	}

	public String getFNAME() {
		return FNAME;
	}

	public String getFDOSAGE() {
		return FDOSAGE;
	}

	public String getFTIMES() {
		return FTIMES;
	}

	public String getFNOTE() {
		return FNOTE;
	}

	public String getFTYPE() {
		return FTYPE;
	}

	public String getFDATE() {
		return FDATE;
	}

	public String getFTIME() {
		return FTIME;
	}

	public String getFPIC1() {
		return FPIC1;
	}

	public String getFPIC2() {
		return FPIC2;
	}

	public String getFPIC3() {
		return FPIC3;
	}
}
