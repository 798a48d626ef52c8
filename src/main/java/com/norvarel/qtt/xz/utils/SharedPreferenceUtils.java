package com.norvarel.qtt.xz.utils;

import android.content.Context;

/**
 * An int kept in the SharedPreferences file of the given name.
 */
public class SharedPreferenceUtils {

    public static void setIntSP(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getIntSP(Context context, String name, String key, int defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
