// Stand-in for the Yuntongxun (Cloopen) IM demo's ECContacts (com.yuntongxun.ecdemo.ui.contact): one
// contact (friend or doctor) kept by ContactSqlManager; remark holds the avatar address and type the
// relation (2: friend).
package com.yuntongxun.ecdemo.ui.contact;

import java.io.Serializable;

public class ECContacts implements Serializable {

    private String contactid;
    private String nickname;
    private String remark;
    private String message;
    private int type;
    private String fname;
    private String fnotename;
    private String fsex;
    private String address;
    private String fmotto;
    private String fregion;

    public ECContacts(String contactid) {
        this.contactid = contactid;
    }

    public String getContactid() {
        return contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFnotename() {
        return fnotename;
    }

    public void setFnotename(String fnotename) {
        this.fnotename = fnotename;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFmotto() {
        return fmotto;
    }

    public void setFmotto(String fmotto) {
        this.fmotto = fmotto;
    }

    public String getFregion() {
        return fregion;
    }

    public void setFregion(String fregion) {
        this.fregion = fregion;
    }
}
