// Stand-in for the Yuntongxun (Cloopen) IM demo's CCPAppManager (com.yuntongxun.ecdemo.common):
// holds the signed-in IM account.
package com.yuntongxun.ecdemo.common;

import com.yuntongxun.ecdemo.core.ClientUser;

public class CCPAppManager {

    private static ClientUser clientUser;

    public static void setClientUser(ClientUser user) {
        clientUser = user;
    }

    public static ClientUser getClientUser() {
        return clientUser;
    }
}
