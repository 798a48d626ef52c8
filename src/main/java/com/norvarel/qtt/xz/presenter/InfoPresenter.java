/*
 * Requests one page of news for a language, positioned by an id and a last publish time, and hands
 * the parsed items to the owning InfoFragment. Each outcome ends in a fragment call: either
 * setInfoList with the items and a flag, or setRequestFail with a message.
 */
package com.norvarel.qtt.xz.presenter;

import com.norvarel.qtt.xz.activity.MainActivity;
import com.norvarel.qtt.xz.fragment.InfoFragment;
import com.norvarel.qtt.xz.model.InfoModel;
import com.norvarel.qtt.xz.net.NetCallBack;
import com.norvarel.qtt.xz.net.NetConstant;
import com.norvarel.qtt.xz.net.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 資訊相關的接口，獲取資訊列表
 */
public class InfoPresenter {
    private InfoFragment fragment;
    private MainActivity activity;

    public InfoPresenter(InfoFragment infoFragment) {
        this.fragment = infoFragment;
        // The fragment must already be attached, because getActivity is cast to MainActivity here.
        activity = (MainActivity) fragment.getActivity();
    }


    /**
     * 根据当前的语言设置获取相关的咨询
     */
    public void getNews(int language, String id, String lastPublishTime) {
        Map<String, String> temp = new HashMap<>();
        // The language int is sent as decimal text, so for example 2 becomes "2".
        temp.put("lang", "" + language);
        temp.put("id", id);
        temp.put("lastPublishTime", lastPublishTime);

        OkHttpUtils.getInstance().doPostWithThread(NetConstant.GET_NEWS, temp, new NetCallBack
                () {
            @Override
            public void callBackSuccess(JSONObject json) {
                List<InfoModel> list = new ArrayList<>();
                JSONObject data;
                // The starting value of 20 is always overwritten, and optInt yields 0 when
                // "pageSize" is absent.
                int pageSize = 20;
                int count = 0;
                try {
                    data = json.getJSONObject("data");
                    pageSize = data.optInt("pageSize");
                    count = data.optInt("count");
                    // A missing "data" or "list", or a list element that is not an object, throws
                    // JSONException, and the whole page is dropped in favour of setRequestFail.
                    JSONArray arr = data.getJSONArray("list");


                    for (int i = 0; i < arr.length(); i++) {
                        InfoModel temp = new InfoModel();
                        JSONObject temJson = arr.getJSONObject(i);

                        temp.parseData(temJson);
                        list.add(temp);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.setRequestFail(e.getMessage());
                    return;
                }

                // The flag is pageSize <= count. For example, pageSize 20 with count 20 gives
                // true, and count 7 gives false. With both fields absent it is 0 <= 0, which is
                // true.
                fragment.setInfoList(list, pageSize <= count);

            }

            @Override
            public void callBackFailed(String msg) {
                fragment.setRequestFail(msg);
            }
        });
    }


}
