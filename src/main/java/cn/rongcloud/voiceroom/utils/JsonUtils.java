/*
 * Converts between objects and JSON with one Gson instance shared by all calls.
 */
package cn.rongcloud.voiceroom.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** json 与对象互转 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** 解析失败或 json 为空时返回 null */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty input skips Gson entirely and yields null, the same result as malformed
        // JSON.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            VMLog.d("JsonUtils", "fromJson: " + e.getMessage());
            return null;
        }
    }
}
