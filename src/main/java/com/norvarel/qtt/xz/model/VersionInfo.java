package com.norvarel.qtt.xz.model;

import org.json.JSONObject;

/**
 * The data of getUpdateInfo: the newest version code and where its APK downloads from.
 */
public class VersionInfo {
    private String versionCode;
    private String url;

    public void parseData(JSONObject json) {
        versionCode = json.optString("versionCode");
        url = json.optString("url");
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
