/*
 * Keeps the app's chosen language as an int in the preference group named by NAME, behind one
 * instance that is created lazily on first request.
 */
package com.norvarel.qtt.xz.model;

import android.content.Context;

import com.norvarel.qtt.xz.utils.SharedPreferenceUtils;

/**
 * 非资料相关的model,存储一次用到的相关信息
 */

public class LanguageModel {
    private static final String NAME = "BASE_INFO";
    private static final String KEY_LANGUAGE = "LANGUAGE";

    private static LanguageModel instance;

    public static LanguageModel getInstance() {
        if (instance == null) {
            instance = new LanguageModel();
        }
        return instance;
    }

    /**
     * 存储APP当前的语言选項
     *
     * @param context 上下文
     * @param lan     当前的语言
     */
    public void setLanguage(Context context, int lan) {
        SharedPreferenceUtils.setIntSP(context, NAME, KEY_LANGUAGE, lan);
    }

    /**
     * 获取当前的语言类型
     *
     * @return 语言类型
     */
    public int getLanguage(Context context) {
        // 0 is passed as the fallback value, so it is the result when no language has been stored
        // under KEY_LANGUAGE yet.
        return SharedPreferenceUtils.getIntSP(context, NAME, KEY_LANGUAGE, 0);
    }
}
