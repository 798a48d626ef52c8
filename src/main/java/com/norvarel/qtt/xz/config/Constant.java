/*
 * Fixed paths under the external storage root for the app's image, update and video folders, plus
 * the file name for a downloaded update package, all built once when the class loads.
 */
package com.norvarel.qtt.xz.config;

import android.os.Environment;

import java.io.File;

public class Constant {

    public final static String BASE_PACKAGE_NAME=(Environment.getExternalStorageDirectory()).getPath()
            +File.separator+"qutoutiao_file";
    public final static String IMAGE_DIRECTORY=BASE_PACKAGE_NAME+File.separator+"image";
    public final static String UPDATE_DIRECTORY =BASE_PACKAGE_NAME+File.separator+"update";
    public final static String UPDATE_APP ="update_app.apk";
    public final static String VIDEO_DIRECTORY =BASE_PACKAGE_NAME+File.separator+"video";

}
