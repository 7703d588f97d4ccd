// Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase, libammsdk).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String openId;

    public abstract int getType();
}
