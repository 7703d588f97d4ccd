// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase, libammsdk).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String openId;

    public abstract int getType();
}
