/*
 * Carries the full profile of one doctor from the detail query: the same basic fields as a list
 * row, plus counts, rating, department, opened services, the current user's relation flags and
 * recent comments. Only isAttention has a setter, so after loading only the follow state can
 * change in place; every other value is read-only. The nested Department, UserDoctorInfoService
 * and comment types are Serializable too, which serializing the whole model needs.
 */
package com.android.sqws.mvp.model.DoctorInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * /userPatient/getDoctorInfoByPrimaryKey 返回的医生详情，作为 Serializable extra "doctorInfo" 传递。
 *
 * isAttention: 1=已关注, 3=医生关注了我; isSign and isConsult "1" mean signed or consulting.
 */
public class ReturnDoctorInfoDetailModel implements Serializable {

    /**
     * Serialization checks this value when reading an instance back; changing it breaks loading of
     * earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;

    private String doctorFid;    // 医生ID
    private String faccount;    // 医生账号
    private String fname;    // 姓名
    private String favatar;    // 头像
    private String fmotto;    // 简介
    private BigDecimal fconsultPrice;    // 咨询价格（元）
    private Integer fconsultCount;    // 咨询次数
    private String fstate;    // 与当前用户的关系状态
    private String foffi;    // 科室code
    private String foffiName;    // 科室名称
    private String ftitle;    // 职称code
    private String ftitleName;    // 职称名称
    /**
     * Null until filled, so reading getDepartment().getFname() needs a null check first.
     */
    private Department department;    // 科室
    /**
     * Primitive counts, so an absent value reads as 0 rather than null.
     */
    private int signNum;    // 签约人数
    private int consultNum;    // 咨询人数
    private int attentionNum;    // 关注人数
    /**
     * Kept as text; any arithmetic on the rate must parse it first.
     */
    private String goodComment;    // 好评率（百分数）
    private UserDoctorInfoService userDoctorInfoService;    // 医生开通的服务
    /**
     * Only "1" and "3" have the meanings given on the class; other text, null included, is
     * neither.
     */
    private String isAttention;    // 关注关系
    private String isSign;    // 是否已签约，1=是
    private String isConsult;    // 是否咨询中，1=是
    /**
     * Null until filled; the getter returns this list itself, so changes made through it change
     * this model.
     */
    private List<UserCommentResultModel> userComments;    // 最近评价

    /**
     * 医生所在科室
     */
    public static class Department implements Serializable {
        private static final long serialVersionUID = 1L;

        private String fname;   // 科室名称

        public String getFname() {
            return fname;
        }
    }

    public String getDoctorFid() {
        return doctorFid;
    }

    public String getFaccount() {
        return faccount;
    }

    public String getFname() {
        return fname;
    }

    public String getFavatar() {
        return favatar;
    }

    public String getFmotto() {
        return fmotto;
    }

    public BigDecimal getFconsultPrice() {
        return fconsultPrice;
    }

    public Integer getFconsultCount() {
        return fconsultCount;
    }

    public String getFstate() {
        return fstate;
    }

    public String getFoffi() {
        return foffi;
    }

    public String getFoffiName() {
        return foffiName;
    }

    public String getFtitle() {
        return ftitle;
    }

    public String getFtitleName() {
        return ftitleName;
    }

    public Department getDepartment() {
        return department;
    }

    public int getSignNum() {
        return signNum;
    }

    public int getConsultNum() {
        return consultNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public String getGoodComment() {
        return goodComment;
    }

    public UserDoctorInfoService getUserDoctorInfoService() {
        return userDoctorInfoService;
    }

    public String getIsAttention() {
        return isAttention;
    }

    /**
     * The only setter: it lets the follow state change after a follow or unfollow without
     * reloading the whole detail.
     */
    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getIsConsult() {
        return isConsult;
    }

    public List<UserCommentResultModel> getUserComments() {
        return userComments;
    }
}
