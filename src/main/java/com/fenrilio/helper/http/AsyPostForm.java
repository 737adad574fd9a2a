/*
 * Builds a multipart POST request from paramMap after putFields runs. File values are sent as file
 * parts and everything else as text parts; headers are then applied and the request posts to the
 * base address.
 */
package com.fenrilio.helper.http;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * multipart/form-data POST 请求, File 字段作为文件上传
 */
public class AsyPostForm<T> extends Asy<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    Request buildRequest() throws Exception {
        putFields();
        RequestBody body;
        // OkHttp's MultipartBody refuses to build with no parts, so an empty map sends an empty
        // form body instead.
        if (paramMap.isEmpty()) {
            body = new FormBody.Builder().build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<Object>> entry : paramMap.entrySet()) {
                for (Object value : entry.getValue()) {
                    // File parts carry the file's name and a generic binary type. The file is read
                    // when the body is written, not here.
                    if (value instanceof File) {
                        File file = (File) value;
                        builder.addFormDataPart(entry.getKey(), file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    } else {
                        builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                    }
                }
            }
            body = builder.build();
        }
        return applyHeaders(new Request.Builder())
                .url(Http.getInstance().log(getClass().toString() + "->post: %s", baseUrl()))
                .post(body)
                .build();
    }
}
