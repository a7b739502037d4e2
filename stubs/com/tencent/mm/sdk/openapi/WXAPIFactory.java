// Stand-in for the messaging SDK's WXAPIFactory (old package com.tencent.mm.sdk.openapi). The
// IWXAPI it makes opens the messaging app (package com.tencent.mm) through the package manager's
// launch intent when it is installed, else returns false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    private static final String MESSAGING_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean openWXApp() {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(MESSAGING_PACKAGE);
                if (launch == null) {
                    return false;
                }
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return true;
            }
        };
    }
}
