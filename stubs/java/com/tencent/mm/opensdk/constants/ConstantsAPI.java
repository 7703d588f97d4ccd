// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): WeChat pay and mini programs are not
// rebuilt here. The served SDK classes do not load on the JVM (they lack stack map frames), so these
// are the called members only; without a WeChat app nothing is sent and pay stays unpaid.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;

    private ConstantsAPI() {
    }
}
