/*
 * Builds a GET request whose URL is the base address plus the query string, after putFields runs
 * and with headers applied.
 */
package com.fenrilio.helper.http;

import okhttp3.Request;

/**
 * GET 请求, 参数拼在地址后面
 */
public class AsyGet<T> extends Asy<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    Request buildRequest() throws Exception {
        putFields();
        return applyHeaders(new Request.Builder())
                .url(Http.getInstance().log(getClass().toString() + "->get: %s", baseUrl() + queryString()))
                .get()
                .build();
    }
}
