/*
 * Opens the system settings screen for this app's package, found through a package: Uri, where the
 * user can grant permissions that were refused.
 */
package com.dalvanex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionUtils {
    /**
     * 打开本应用在系统设置中的详情页，用户在此管理权限
     */
    public static void autoGotoPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
