/*
 * Looks up the app's own versionName through the PackageManager, logging through CLog and falling
 * back to an empty string.
 */
package com.dorvevo.infrastructure.commom.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dorvevo.infrastructure.commom.logger.CLog;

public class VersionUtil {
    private static final String TAG = "VersionUtil";

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo only, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CLog.i(TAG, "getVersionName>>>" + e.getMessage());
            return "";
        }
    }
}
