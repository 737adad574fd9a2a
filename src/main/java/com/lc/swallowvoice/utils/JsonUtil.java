/*
 * Parses JSON into a bean of the given class, using one shared Gson instance.
 */
package com.lc.swallowvoice.utils;

import com.google.gson.Gson;

/**
 * JSON 转实体
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        // Malformed JSON makes Gson throw rather than return null.
        return gson.fromJson(json, cls);
    }
}
