/*
 * Holds one family-archive record of any kind in one flat shape. It has shared fields (dates,
 * type, remark, pictures) and then one field group per kind: diet, drug, check, lab test,
 * outpatient, hospital stay, surgery, referral and physical exam. Nothing here marks which kind a
 * record is, so a reader picks the group it needs and fields it never filled stay null. Every
 * value is a read-only string or picture list, and nothing here parses them.
 */
package com.android.sqws.mvp.model.MonitorBean;

import java.util.List;

/**
 * 家庭档案记录：饮食、用药、检查检验、门诊、住院、手术、转诊、体检。
 *
 * Dates are text of the form "yyyy-MM-dd HH:mm:ss".
 */
public class DietDrugCheckRecord {

    /**
     * frecDate and fdate are separate fields; this class never copies one into the other.
     */
    private String frecDate;    // 记录时间
    private String fdate;    // 记录时间
    private String ftype;    // 住院记录类型，2=出院
    private String fremark;    // 备注
    /**
     * There are four picture lists: pics for the shared part, and dietPics, drugPics and checkPics
     * for their groups. Each may be null, and each getter returns the stored list itself.
     */
    private List<PicBean> pics;    // 图片
    /**
     * Text from "1" to "4"; nothing here checks that range.
     */
    private String fdietType;    // 饮食类型，1-4
    private String fdietDesc;    // 饮食记录
    private List<PicBean> dietPics;    // 饮食图片
    private String fdrugType;    // 用药类型
    private String fdrugDesc;    // 用药记录
    private String fdrugName;    // 药品名称
    /**
     * Dosage and frequency each come as a value plus a unit field, such as a dosage of 2 in one
     * unit field and a frequency of 3 in another, and the reader joins them for display.
     */
    private String fdrugDosage;    // 用量
    private String fdrugDosageUnit;    // 用量单位
    private String fdrugFreqValue;    // 频率
    private String fdrugFreq;    // 频率单位
    private List<PicBean> drugPics;    // 用药图片
    /**
     * Check fields (fcheck*) and lab test fields (fjc*) are separate groups, each with its own
     * time, type and item.
     */
    private String fcheckTime;    // 检查时间
    private String fcheckType;    // 检查类别
    private String fcheckDesc;    // 检查记录
    private String fcheckName;    // 检查项目
    private List<PicBean> checkPics;    // 检查图片
    private String fjcTime;    // 检验时间
    private String fjcType;    // 检验类别
    private String fjcItemName;    // 检验项目
    private String fmzType;    // 门诊类别
    private String fzd;    // 诊断
    private String fvisitTime;    // 就诊时间
    private String fleaveTime;    // 出院时间
    private String fopDesc;    // 手术名称
    private String fopTime;    // 手术时间
    private String ftransType;    // 转诊项目类别
    private String ftransTime;    // 转诊时间
    private String fexamType;    // 体检类别
    private String fexamItemName;    // 体检项目
    /**
     * As with the other dates, text in the "yyyy-MM-dd HH:mm:ss" form sorts in time order when
     * compared as strings, but only while every value keeps that exact format.
     */
    private String fexamDate;    // 体检时间

    public String getFrecDate() {
        return frecDate;
    }

    public String getFdate() {
        return fdate;
    }

    public String getFtype() {
        return ftype;
    }

    public String getFremark() {
        return fremark;
    }

    public List<PicBean> getPics() {
        return pics;
    }

    public String getFdietType() {
        return fdietType;
    }

    public String getFdietDesc() {
        return fdietDesc;
    }

    public List<PicBean> getDietPics() {
        return dietPics;
    }

    public String getFdrugType() {
        return fdrugType;
    }

    public String getFdrugDesc() {
        return fdrugDesc;
    }

    public String getFdrugName() {
        return fdrugName;
    }

    public String getFdrugDosage() {
        return fdrugDosage;
    }

    public String getFdrugDosageUnit() {
        return fdrugDosageUnit;
    }

    public String getFdrugFreqValue() {
        return fdrugFreqValue;
    }

    public String getFdrugFreq() {
        return fdrugFreq;
    }

    public List<PicBean> getDrugPics() {
        return drugPics;
    }

    public String getFcheckTime() {
        return fcheckTime;
    }

    public String getFcheckType() {
        return fcheckType;
    }

    public String getFcheckDesc() {
        return fcheckDesc;
    }

    public String getFcheckName() {
        return fcheckName;
    }

    public List<PicBean> getCheckPics() {
        return checkPics;
    }

    public String getFjcTime() {
        return fjcTime;
    }

    public String getFjcType() {
        return fjcType;
    }

    public String getFjcItemName() {
        return fjcItemName;
    }

    public String getFmzType() {
        return fmzType;
    }

    public String getFzd() {
        return fzd;
    }

    public String getFvisitTime() {
        return fvisitTime;
    }

    public String getFleaveTime() {
        return fleaveTime;
    }

    public String getFopDesc() {
        return fopDesc;
    }

    public String getFopTime() {
        return fopTime;
    }

    public String getFtransType() {
        return ftransType;
    }

    public String getFtransTime() {
        return ftransTime;
    }

    public String getFexamType() {
        return fexamType;
    }

    public String getFexamItemName() {
        return fexamItemName;
    }

    public String getFexamDate() {
        return fexamDate;
    }
}
