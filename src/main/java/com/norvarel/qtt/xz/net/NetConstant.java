package com.norvarel.qtt.xz.net;

public class NetConstant {
    // The system property frontapi.baseUrl points the app at another server, such as the stand-in
    // in stubs/; on a phone it is unset and the given address stays.
    public static final String BASE_URL = System.getProperty("frontapi.baseUrl", "http://api.example/index.php/FrontApi/");
    //注冊
    public static final String REGISTER = BASE_URL + "register";
    // 获取资讯
    public static final String GET_NEWS = BASE_URL + "getNews";
    // 获取版本信息
    public static final String GET_UPDATE_INFO = BASE_URL + "getUpdateInfo";
    //注销
    public static final String DELETE = BASE_URL + "delete";
    //获取视频列表
    public static final String GET_VIDEOS = BASE_URL + "getVideo";
}
