/*
 * Receives either the parsed JSON reply of a POST request or an error message text.
 */
package com.norvarel.qtt.xz.net;

import org.json.JSONObject;

public interface NetCallBack {
    void callBackSuccess(JSONObject obj);

    void callBackFailed(String msg);
}
