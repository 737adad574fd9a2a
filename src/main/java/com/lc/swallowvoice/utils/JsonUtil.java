package com.lc.swallowvoice.utils;

import com.google.gson.Gson;

/**
 * json 解析
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
