package com.android.sqws.mvp.model;

import java.util.Date;

/**
 * 登录接口 /userPatient/login 返回的用户信息。
 *
 * Also used as the request body of /equipment/getEquipmentList, where only fid is set; the
 * bean is turned into form fields, so fid has a getter too.
 */
public class UserBean {

    private String fid;    // 用户ID
    private String token;    // token
    private String faccount;    // 账号
    private String faccountId;    // 账号ID
    private String fname;    // 姓名
    private String fsex;    // 性别，1=男，2=女
    private String fidcd;    // 身份证号
    private Date fbdate;    // 出生日期
    private String fbodyHeight;    // 身高
    private String fbodyWeight;    // 体重
    private String fbodyWaist;    // 腰围
    private String fbodyStep;    // 步数目标
    private String forgCode;    // 组织机构code
    private String forg;    // 组织机构名称
    private String favatar;    // 头像
    private int pVersion;    // 协议版本

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getToken() {
        return token;
    }

    public String getFaccount() {
        return faccount;
    }

    public String getFaccountId() {
        return faccountId;
    }

    public String getFname() {
        return fname;
    }

    public String getFsex() {
        return fsex;
    }

    public String getFidcd() {
        return fidcd;
    }

    public Date getFbdate() {
        return fbdate;
    }

    public String getFbodyHeight() {
        return fbodyHeight;
    }

    public String getFbodyWeight() {
        return fbodyWeight;
    }

    public String getFbodyWaist() {
        return fbodyWaist;
    }

    public String getFbodyStep() {
        return fbodyStep;
    }

    public String getForgCode() {
        return forgCode;
    }

    public String getForg() {
        return forg;
    }

    public String getFavatar() {
        return favatar;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }
}
