// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): WeChat pay and mini programs are not
// rebuilt here. The served SDK classes do not load on the JVM (they lack stack map frames), so these
// are the called members only; without a WeChat app nothing is sent and pay stays unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
