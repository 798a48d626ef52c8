/*
 * Runs once per process start: it sets up the shared OkHttp client, applies the stored language
 * choice to the app resources, then starts Umeng analytics. A stored language of 0 maps to
 * simplified Chinese and anything else maps to bo-CN. The value is written back as 0 or 1, so
 * later reads only see those two.
 */
package com.norvarel.qtt.xz;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.norvarel.qtt.xz.model.LanguageModel;
import com.norvarel.qtt.xz.net.OkHttpUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.Locale;

public class App extends Application {
    private final String appKey = "YOUR_UMENG_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化OKHTTP
        OkHttpUtils.initClient();

        //设置app语言
        setLanguage();

        //友盟初始化
        UMConfigure.init(this, appKey, "", UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    private void setLanguage(){

        int language = LanguageModel.getInstance().getLanguage(this);

        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        if (language == 0) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
            LanguageModel.getInstance().setLanguage(this,0);
        } else{
            config.locale  = Locale.forLanguageTag( "bo-CN");
            LanguageModel.getInstance().setLanguage(this,1);
        }
        // Pushes the chosen locale into the application Resources, so string lookups made
        // afterwards use it.
        resources.updateConfiguration(config, dm);
    }
}
