/*
 * Static state shared by the SDK: the server base, client id, version and token that ServiceImpl
 * reads on every request, plus the context and task id.
 */
package com.raltalin.sdk.common;

import android.content.Context;

/**
 * SDK 的公共常量和状态: 服务地址, 注册的应用, 版本, 登录令牌, 最近一次请求的任务 Id
 */
public class BaseConstance {

    /** 曲库服务地址; 设置了系统属性 swallowvoice.server 时换成它的协议和主机 */
    public static final String BASE_URL = "https://openapi.raltalin.com/";

    public static final String SERVER_PROPERTY = "swallowvoice.server";

    public static Context context;

    public static String clientId = "";

    public static String version = "";

    public static String token = "";

    /** 最近一次成功请求返回的任务 Id, 由 HandleErrorInterceptor 写入 */
    public static String taskId = "";

    public static void setToken(String value) {
        // Null becomes "" because the token is sent as a request header.
        token = value == null ? "" : value;
    }

    public static String baseUrl() {
        String host = System.getProperty(SERVER_PROPERTY);
        if (host == null || host.isEmpty()) {
            return BASE_URL;
        }
        // The whole property value is used, with '/' appended when missing, so paths like
        // "openapi/SearchMusic" join directly; unset or empty falls back to BASE_URL.
        return host.endsWith("/") ? host : host + "/";
    }
}
