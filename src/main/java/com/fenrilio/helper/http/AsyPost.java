/*
 * Builds a form-encoded POST request. After putFields runs, every value in paramMap becomes a
 * field; headers are applied and the URL is the bare base address.
 */
package com.fenrilio.helper.http;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 (application/x-www-form-urlencoded) POST 请求
 */
public class AsyPost<T> extends Asy<T> {

    public AsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    Request buildRequest() throws Exception {
        putFields();
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<Object>> entry : paramMap.entrySet()) {
            // Each value becomes its own field under the same key, so key id with [1, 2] sends
            // id=1&id=2. A null value becomes the text "null".
            for (Object value : entry.getValue()) {
                builder.add(entry.getKey(), String.valueOf(value));
            }
        }
        return applyHeaders(new Request.Builder())
                .url(Http.getInstance().log(getClass().toString() + "->post: %s", baseUrl()))
                .post(builder.build())
                .build();
    }
}
