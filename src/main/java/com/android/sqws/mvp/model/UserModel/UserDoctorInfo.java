/*
 * Holds only the account ID, which code can set but not read back.
 */
package com.android.sqws.mvp.model.UserModel;

/**
 * 医生资料。
 */
public class UserDoctorInfo {

    private String faccountId;    // 账号ID

    public void setFaccountId(String faccountId) {
        this.faccountId = faccountId;
    }
}
