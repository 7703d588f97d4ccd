/*
 * Account ID and login account, both read-only once the parser fills them.
 */
package com.android.sqws.mvp.model.UserModel;

import java.io.Serializable;

/**
 * 用户账号。UserPatientInfo 持有它并随之序列化，所以可序列化。
 */
public class UserAccount implements Serializable {

    /**
     * Fixed at 1, so stored or passed copies still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String fid;    // 账号ID
    private String faccount;    // 账号（手机号）

    public String getFid() {
        return fid;
    }

    public String getFaccount() {
        return faccount;
    }
}
