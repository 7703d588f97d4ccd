// Stand-in for the Yuntongxun (Cloopen) IM demo's ClientUser (com.yuntongxun.ecdemo.core): the
// IM account the old tab host signs in with. The IM itself is not rebuilt (see SDKCoreHelper).
package com.yuntongxun.ecdemo.core;

import com.yuntongxun.ecsdk.ECInitParams;

public class ClientUser {

    private final String userId;
    private String appKey;
    private String appToken;
    private ECInitParams.LoginAuthType loginAuthType;

    public ClientUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }
}
