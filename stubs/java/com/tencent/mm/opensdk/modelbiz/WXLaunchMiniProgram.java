// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): WeChat pay and mini programs are not
// rebuilt here. The served SDK classes do not load on the JVM (they lack stack map frames), so these
// are the called members only; without a WeChat app nothing is sent and pay stays unpaid.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM;
        }
    }
}
