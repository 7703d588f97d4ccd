/*
 * Carries one exercise record between layers as strings: who it belongs to (phone), steps against
 * a target, distance, calories, active minutes, and two dates. Each field has a plain getter and
 * setter with no checks or conversion.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 运动的实体类
 */
public class YdBean implements Serializable{

	/**
	 * Every measure, including steps, km, kcal and minutes, is stored as text, so comparing or
	 * summing them needs parsing first; a null or non-numeric value passes through unchanged.
	 */
	private String fid;//运动id
	private String fphone;// 手机号码
	private String fstep;// 步数
	private String ftarget; // 目标
	private String fkm;// 行程：公里
	private String fkcal;// 卡路里
	private String fmin;// 活动时长：min
	private String fdate; // 日期
	private String frdate;// 记录时间
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFphone() {
		return fphone;
	}
	public void setFphone(String fphone) {
		this.fphone = fphone;
	}
	public String getFstep() {
		return fstep;
	}
	public void setFstep(String fstep) {
		this.fstep = fstep;
	}
	public String getFtarget() {
		return ftarget;
	}
	public void setFtarget(String ftarget) {
		this.ftarget = ftarget;
	}
	public String getFkm() {
		return fkm;
	}
	public void setFkm(String fkm) {
		this.fkm = fkm;
	}
	public String getFkcal() {
		return fkcal;
	}
	public void setFkcal(String fkcal) {
		this.fkcal = fkcal;
	}
	public String getFmin() {
		return fmin;
	}
	public void setFmin(String fmin) {
		this.fmin = fmin;
	}
	public String getFdate() {
		return fdate;
	}
	public void setFdate(String fdate) {
		this.fdate = fdate;
	}
	public String getFrdate() {
		return frdate;
	}
	public void setFrdate(String frdate) {
		this.frdate = frdate;
	}
	
}
