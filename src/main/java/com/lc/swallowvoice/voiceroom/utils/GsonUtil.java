/*
 * Serialises any object to JSON through one shared Gson instance.
 */
package com.lc.swallowvoice.voiceroom.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String obj2Json(Object obj) {
        return GSON.toJson(obj);
    }
}
