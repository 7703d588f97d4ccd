/*
 * Holds a patient's or relative's profile as strings. PatientInfoFragment receives it as a
 * Serializable argument and shows name, sex, birth date, height, weight and ID number, adding
 * units to height and weight. FSTEP and FWC have getters but are not shown there.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 患者（好友）资料的实体类
 */
public class PatientBean implements Serializable {
	private String FACCOUNT;
	private String FNAME;
	private String FSEX;
	private String FBDATE;
	private String FIDCD;
	private String FHEIGHT;
	private String FWEIGHT;
	private String FSTEP;
	private String FWC;

	public String getFACCOUNT() {
		return FACCOUNT;
	}

	public String getFNAME() {
		return FNAME;
	}

	public String getFSEX() {
		return FSEX;
	}

	public String getFBDATE() {
		return FBDATE;
	}

	public String getFIDCD() {
		return FIDCD;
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

	public String getFWC() {
		return FWC;
	}
}
