// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg, libammsdk): only the
// sign-in response is used.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Resp extends BaseResp {

        public String code;

        /** 1: a sign-in (auth) response. */
        @Override
        public int getType() {
            return 1;
        }
    }
}
