/*
 * Sends form-encoded POST requests and file downloads through one shared OkHttp client with
 * 15-second write, read and connect timeouts. Callers get the instance from getInstance, which
 * builds it once. Asynchronous posts parse the reply as JSON and report to a NetCallBack, treating
 * only a "code" of 0 as success. The client's cookie jar keeps one ci_session cookie from
 * responses and attaches it to every later request, so session state is shared by all calls on the
 * instance. Downloads stream the body into a file while reporting percent progress to a
 * DownLoadCallBack.
 */
package com.norvarel.qtt.xz.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {
    /**
     * Passed to callbacks when the call itself fails or the server answers with a non-2xx HTTP
     * status.
     */
    public static final String ERR_NET = "网络异常！";
    //服务器返回的数据不是标准的json数据
    private static final String ERR_RETURN_DATA = "服务器返回的数据不是标准的json数据！";
    private static final String TAG = "OkHttpUtils";
    private static final String CI_SESSION = "ci_session";

    /**
     * volatile so the double-checked lock in initClient never hands another thread a partly built
     * instance.
     */
    private static volatile OkHttpUtils mInstance = null;
    private OkHttpClient mOkHttpClient;
    // session id
    private static String ciSession = "";

    public OkHttpUtils() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient().newBuilder()
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .cookieJar(new CookieJar() {
                        // Holds only the latest ci_session cookie, which replaces the previous one
                        // rather than merging with it, and is sent whatever the host.
                        private Cookie cookie;

                        @Override
                        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                            // Responses without cookies leave the stored session untouched.
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            // Only the first cookie in the list is examined, so a ci_session
                            // cookie that arrives in a later position is not kept.
                            if (TextUtils.equals(CI_SESSION, list.get(0).name())) {
                                cookie = list.get(0);
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                            List<Cookie> cookies = new ArrayList<>();
                            if (cookie != null) {
                                cookies.add(cookie);
                            }
                            return cookies;
                        }
                    }).
                            build();
        }
    }

    public static OkHttpUtils initClient() {
        // The unsynchronized check skips the lock once the instance exists, and the second check
        // stops two threads that both saw null from each creating a client.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null)
                    mInstance = new OkHttpUtils();
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient();
    }

    /**
     * 在子线程对api发起请求
     *
     * @param url      url链接地址
     * @param bodyData post请求数据
     * @param callBack 回调
     */
    public void doPostWithThread(final String url, final Map<String, String> bodyData, final NetCallBack callBack) {
        // bodyData must be non-null, because its toString is logged before anything else runs.
        Log.e(TAG, "REQUEST : " + url + "---requestBody:" + bodyData.toString());

        if (mOkHttpClient == null) {
            return;
        }
        Request request = getRequest(url, bodyData);

        // enqueue returns at once, and both callbacks below run on an OkHttp worker thread rather
        // than the caller's thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts both reach the caller as ERR_NET.
                if (callBack != null) {
                    callBack.callBackFailed(ERR_NET);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, which is why only the non-2xx
                    // branch closes the response explicitly.
                    final String result = response.body().string();

                    if (!TextUtils.isEmpty(result)) {
                        //请求成功
                        Log.e(TAG, "REQUEST : " + url + "\nRESPONSE : " + result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            //0 为请求成功
                            int code = obj.getInt("code");
                            if (code == 0) {
                                if (callBack != null) {
                                    callBack.callBackSuccess(obj);
                                }
                            } else {
                                //请求失败
                                String errMsg = obj.getString("errMsg");
                                if (callBack != null) {
                                    callBack.callBackFailed(errMsg);
                                }
                            }
                        } catch (JSONException e) {
                            if (callBack != null) {
                                callBack.callBackFailed(ERR_RETURN_DATA);
                            }
                        }
                    } else if (callBack != null) {
                        // An empty body counts as malformed data, not as success.
                        callBack.callBackFailed(ERR_RETURN_DATA);
                    }
                } else {
                    response.close();
                    if (callBack != null) {
                        callBack.callBackFailed(ERR_NET);
                    }
                }
            }
        });
    }


    /**
     * 同步请求，会阻塞当前线程
     *
     * @param url      请求的url
     * @param bodyData 请求的body数据
     */
    public void doPostWithoutThread(final String url, final Map<String, String> bodyData) {

        if (mOkHttpClient == null) {
            return;
        }
        Request request = getRequest(url, bodyData);

        try {
            // Blocks the calling thread, and the reply is only logged. IOExceptions are printed
            // and swallowed, so the caller learns nothing about the outcome.
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                final String result = response.body().string();
                //请求成功
                Log.e(TAG, result);
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得一个请求
     *
     * @param url      请求链接
     * @param bodyData 请求数据
     * @return request
     */
    private Request getRequest(String url, Map<String, String> bodyData) {
        FormBody.Builder paramsBuilder = new FormBody.Builder();

        // A null map yields an empty form body, and the request is still sent as a POST.
        if (bodyData != null) {
            Iterator<String> it = bodyData.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Fields are added in the map's own iteration order.
                paramsBuilder.add(key, bodyData.get(key));
            }
        }
        RequestBody requestBody = paramsBuilder.build();

        return new Request.Builder()
                .url(url).post(requestBody)
                .build();
    }

    /**
     * SDPath is a directory that is created if absent, and any existing fileName inside it is
     * deleted before writing. callBack must not be null, since every outcome calls it without a
     * check.
     */
    public void downLoadRequest(String url, final String SDPath, final String fileName, final DownLoadCallBack callBack) {
        Log.i("h_bl", "url=" + url);

        Request request = new Request.Builder()
                .url(url)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.downLoadFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                byte[] buffer = new byte[2048];
                int len = 0;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    // A non-2xx status is turned into an IOException, so it takes the same
                    // downLoadFail path as read or write errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and the progress
                    // formula below then reports 0 after every read.
                    long total = response.body().contentLength();  //文件的大小
                    File file = new File(SDPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }  //文件夹不存在，就创建
                    File file_ = new File(SDPath, fileName); //创建File路径，和标识符
                    if (file_.exists()) {
                        file_.delete();
                    }  //如果有了就删除
                    fileOutputStream = new FileOutputStream(file_);
                    long sum = 0;
                    while ((len = inputStream.read(buffer)) != -1) {  //inputStream.read(buffer)意思是 输入流.读取(缓冲器),返回的是输入的字节数
                        fileOutputStream.write(buffer, 0, len);    //将Buff中的数据写到outputStream
                        sum += len;  //累加总共写入的长度
                        // Example: with total 4096 and two full 2048-byte reads, progress is 50
                        // and then 100. Progress is reported after every read, and reads may
                        // return fewer bytes than the buffer holds, so the same value can repeat
                        // many times for a large file.
                        int progress = total > 0 ? (int) ((sum * 1.0f / total) * 100) : 0;   //按float计算，然后比例*100，显示百分比
                        Log.i("h_bl", "progress=" + progress);  //方便调试的时候查看
                        //下载进度提示
                        callBack.downLoading(progress);
                    }
                    // Success is signalled only after the whole stream has been written and
                    // flushed. Both streams are closed afterwards in finally.
                    fileOutputStream.flush();
                    callBack.downLoadSuccess();
                    Log.d("h_bl", "文件下载成功");
                } catch (Exception e) {
                    callBack.downLoadFail();
                    Log.d("h_bl", "文件下载失败");
                    Log.d("h_bl", "Exception:" + e);
                } finally {
                    // Close errors are ignored, so a failure here cannot turn an already reported
                    // success into a failure.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });

    }
}
