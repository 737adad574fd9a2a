/*
 * OkHttp interceptor that reads each response body as text and hands the rebuilt response, the
 * request URL and that text to the subclass, whose response is returned.
 */
package com.raltalin.sdk.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 读出响应体交给子类查看, 子类可换掉响应; 响应体读后重建, 下游照常可读
 */
public abstract class ResponseBodyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String json = body.string();
        // string() consumes the body, so the response is rebuilt from the text for the
        // interceptors and callers further up.
        Response rebuilt = response.newBuilder().body(ResponseBody.create(body.contentType(), json)).build();
        return intercept(rebuilt, chain.request().url().toString(), json);
    }

    abstract Response intercept(Response response, String url, String json);
}
