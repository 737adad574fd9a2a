/*
 * Pretty-prints JSON text for logs with a four-space indent, leaving anything else as it was.
 */
package com.fenrilio.helper.log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 日志格式化
 */
public class LogParserJson {

    /**
     * 缩进后的 JSON, 不是 JSON 时原样返回
     */
    public static String json(String json) {
        if (json == null) {
            return "null";
        }
        // Only the first character after trimming decides the case. ' {"a":1}' becomes a
        // four-space indented object, while invalid JSON or other text returns the original,
        // untrimmed string.
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (Exception e) {
            return json;
        }
        return json;
    }
}
