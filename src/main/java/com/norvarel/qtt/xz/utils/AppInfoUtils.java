/*
 * Reads the app's own installed version code from the package manager.
 */
package com.norvarel.qtt.xz.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    /**
     * The installed versionCode, from the manifest, as a String.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked and must be caught even for the app's own package;
            // in that case the result is "0".
            return "0";
        }
    }
}
