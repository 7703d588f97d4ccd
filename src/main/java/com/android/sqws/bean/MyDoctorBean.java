/*
 * Holds one doctor record. SqwsConsultFragment builds a list of these with Gson from the list
 * array of the doctor-list response, matching each field name to a JSON key. It passes a tapped
 * one as a Serializable extra to the doctor-info screen.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 医生的实体类（医生列表、医生信息）
 */
public class MyDoctorBean implements Serializable {
	private String FACCOUNT;
	private String FNAME;
	private String FICON;
	/**
	 * The doctor list drops the title when this is null or the literal text null, and otherwise
	 * shows it after the name.
	 */
	private String FTITLE;
	/**
	 * Shown on the second line of each doctor row.
	 */
	private String FORG;
	private String FOFFI_NAME;
	private String FBRIEF;
	private String FEXPERT_DISEASE;
	private String FOP_TYPE;
	private String FOP_SDATE;
	private String FOP_EDATE;
	private String FST;
	private String FGROUP;
	private String FCHARGE_TYPE;
	private String FCHARGE_FLAG;
	private String FCHARGE_CONSULT;
	private String FCHARGE_MONTH;
	private String FCHARGE_QUARTER;
	private String FCHARGE_YEAR;
	/**
	 * This is the only field with a setter, so it is the one value meant to be changed after
	 * parsing. Gson leaves it null when the response has no key of that name.
	 */
	private String openChattingNum;

	public String getFACCOUNT() {
		return FACCOUNT;
	}

	public String getFNAME() {
		return FNAME;
	}

	public String getFICON() {
		return FICON;
	}

	public String getFTITLE() {
		return FTITLE;
	}

	public String getFORG() {
		return FORG;
	}

	public String getFOFFI_NAME() {
		return FOFFI_NAME;
	}

	public String getFBRIEF() {
		return FBRIEF;
	}

	public String getFEXPERT_DISEASE() {
		return FEXPERT_DISEASE;
	}

	public String getFOP_TYPE() {
		return FOP_TYPE;
	}

	public String getFOP_SDATE() {
		return FOP_SDATE;
	}

	public String getFOP_EDATE() {
		return FOP_EDATE;
	}

	public String getFST() {
		return FST;
	}

	public String getFGROUP() {
		return FGROUP;
	}

	public String getFCHARGE_TYPE() {
		return FCHARGE_TYPE;
	}

	public String getFCHARGE_FLAG() {
		return FCHARGE_FLAG;
	}

	public String getFCHARGE_CONSULT() {
		return FCHARGE_CONSULT;
	}

	public String getFCHARGE_MONTH() {
		return FCHARGE_MONTH;
	}

	public String getFCHARGE_QUARTER() {
		return FCHARGE_QUARTER;
	}

	public String getFCHARGE_YEAR() {
		return FCHARGE_YEAR;
	}

	public String getOpenChattingNum() {
		return openChattingNum;
	}

	public void setOpenChattingNum(String openChattingNum) {
		this.openChattingNum = openChattingNum;
	}
}
