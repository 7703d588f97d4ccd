// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): WeChat pay and mini programs are not
// rebuilt here. The served SDK classes do not load on the JVM (they lack stack map frames), so these
// are the called members only; without a WeChat app nothing is sent and pay stays unpaid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
