/*
 * Asks the system to open an APK file on disk with the package installer.
 */
package com.norvarel.qtt.xz.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class InstallUtil {

    /**
     * Hands the APK at path to the system package installer.
     */
    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // A non-Activity context can start an activity only with this flag, and any Context may be
        // passed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
