/*
 * Fetches update information with an empty POST body, parses the "data" object into a VersionInfo
 * and passes it to the MainActivity. Request failures are shown through the activity's toastInfo.
 */
package com.norvarel.qtt.xz.presenter;

import com.norvarel.qtt.xz.activity.MainActivity;
import com.norvarel.qtt.xz.model.VersionInfo;
import com.norvarel.qtt.xz.net.NetCallBack;
import com.norvarel.qtt.xz.net.NetConstant;
import com.norvarel.qtt.xz.net.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter {

    private MainActivity activity;

    public MainPresenter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * 获取版本更新信息
     */
    public void getVersionInfo() {
        Map<String, String> temp = new HashMap<>();

        OkHttpUtils.getInstance().doPostWithThread(NetConstant.GET_UPDATE_INFO, temp, new NetCallBack() {
            @Override
            public void callBackSuccess(JSONObject json) {
                VersionInfo versionInfo;

                try {
                    // If "data" is missing or parsing throws, the exception is only printed and
                    // the activity receives nothing, unlike on the failure path below.
                    JSONObject dataJson = json.getJSONObject("data");
                    versionInfo = new VersionInfo();
                    versionInfo.parseData(dataJson);

                    activity.setVersion(versionInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void callBackFailed(String msg) {
                activity.toastInfo(msg);
            }

        });

    }
}
