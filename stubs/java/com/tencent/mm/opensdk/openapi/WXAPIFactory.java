// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): WeChat pay and mini programs are not
// rebuilt here. The served SDK classes do not load on the JVM (they lack stack map frames), so these
// are the called members only; without a WeChat app nothing is sent and pay stays unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            /** Whether the WeChat app is on this device. */
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            /** Nothing is handed to WeChat here: the request is not sent. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            /** No WeChat reply ever arrives in an intent. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
