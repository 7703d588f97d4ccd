/*
 * Local stored row for one contact of a logged-in account, with plain getters and setters for each
 * column. The full constructor fills every column. The two doctor constructors pass through it,
 * copying shared fields from a doctor list item or a doctor detail. Because it is Serializable, a
 * whole contact can be written and read with Java serialization.
 */
package com.android.sqws.mvp.model.DataBase;

import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;

import java.io.Serializable;

/*
 *联系人表（医生、好友、亲属）
 */
public class ContactBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long so it can be null; both doctor constructors leave it null.
     */
    private Long id;
    private String userId;    //所属登录账号
    private String contact_id;    //联系人ID（医生ID）
    private String faccount;    //联系人账号
    private String user_name;    //联系人姓名
    private String name;    //显示名称
    private String avatar;    //头像地址
    private String letter;    //排序首字母
    /**
     * The type codes are held as strings, so compare with "1" and not with a number.
     */
    private String type;    //1=医生，2=好友/亲属
    private String type_d;    //医生关系：1=签约，2=咨询，3=关注，4=值班，9=处理中
    private String type_p;    //关系状态细分
    private String fmutual;    //是否互相关注，1=是
    private String fstate;    //服务端关系状态
    private String is_duty;    //是否值班咨询，1=是

    /**
     * Sets every column as given, in table order; the DAO builds loaded rows through it.
     */
    public ContactBean(Long id, String userId, String contact_id, String faccount, String user_name, String name, String avatar, String letter, String type, String type_d, String type_p, String fmutual, String fstate, String is_duty) {
        this.id = id;
        this.userId = userId;
        this.contact_id = contact_id;
        this.faccount = faccount;
        this.user_name = user_name;
        this.name = name;
        this.avatar = avatar;
        this.letter = letter;
        this.type = type;
        this.type_d = type_d;
        this.type_p = type_p;
        this.fmutual = fmutual;
        this.fstate = fstate;
        this.is_duty = is_duty;
    }

    /**
     * Leaves every field null.
     */
    public ContactBean() {
    }

    /**
     * 由医生列表项生成本地联系人；显示名称取医生姓名，排序首字母由列表页再填
     *
     * @param userId 当前登录账号
     * @param type   联系人类型，1=医生
     * @param type_d 医生关系
     * @param type_p 关系状态细分
     */
    public ContactBean(String userId, ReturnDoctorInfo doctor, String type, String type_d, String type_p) {
        // The doctor's fname fills both user_name and name; id, letter and is_duty stay null.
        // doctor must not be null, as it is read directly.
        this(null, userId, doctor.getDoctorFid(), doctor.getFaccount(), doctor.getFname(), doctor.getFname(),
                doctor.getFavatar(), null, type, type_d, type_p, doctor.getFmutual(), doctor.getFstate(), null);
    }

    /**
     * 由医生详情生成本地联系人；详情不带互相关注标记，fmutual留空
     */
    public ContactBean(String userId, ReturnDoctorInfoDetailModel doctor, String type, String type_d, String type_p) {
        // Same mapping as the list-item constructor, except fmutual, which stays null.
        this(null, userId, doctor.getDoctorFid(), doctor.getFaccount(), doctor.getFname(), doctor.getFname(),
                doctor.getFavatar(), null, type, type_d, type_p, null, doctor.getFstate(), null);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContact_id() {
        return this.contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public String getFaccount() {
        return this.faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLetter() {
        return this.letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_d() {
        return this.type_d;
    }

    public void setType_d(String type_d) {
        this.type_d = type_d;
    }

    public String getType_p() {
        return this.type_p;
    }

    public void setType_p(String type_p) {
        this.type_p = type_p;
    }

    public String getFmutual() {
        return this.fmutual;
    }

    public void setFmutual(String fmutual) {
        this.fmutual = fmutual;
    }

    public String getFstate() {
        return this.fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getIs_duty() {
        return this.is_duty;
    }

    public void setIs_duty(String is_duty) {
        this.is_duty = is_duty;
    }
}
