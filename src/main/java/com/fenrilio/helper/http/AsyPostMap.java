/*
 * Builds an HTTP POST whose form body comes from the subclass's own field values. buildRequest
 * reads each field returned by getFieldList through reflection and keeps the non-null ones as
 * strings in a map. It logs that map and then copies it into a FormBody. The request gets its
 * headers from applyHeaders and a URL made of baseUrl plus queryString, and a failure while
 * building returns null.
 */
package com.fenrilio.helper.http;

import android.util.Log;

import com.google.gson.Gson;
import com.fenrilio.helper.http.note.HttpCache;
import com.fenrilio.helper.http.note.HttpEncoder;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpFinish;
import com.fenrilio.helper.http.note.HttpGZIP;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpNew;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpSeparator;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.log.LogParserJson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

@HttpCache
@HttpEncoder
@HttpFiltration
@HttpFinish
@HttpGZIP
@HttpInlet
@HttpNew
@HttpSecret
@HttpSeparator
@HttpServer
public class AsyPostMap<T> extends Asy<T> {

    public AsyPostMap(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    Request buildRequest() throws Exception {

        FormBody.Builder builder = new FormBody.Builder();
        Map<String, Object> map = new HashMap<>();
        // Fields that cannot be read are skipped without notice, and a null value is left out
        // entirely rather than sent as an empty parameter.
        for (Field field : getFieldList()) {
            try {
                Object value = field.get(AsyPostMap.this);
                // Values are stored as String, which is what lets the later cast to String
                // succeed.
                if (value != null) map.put(field.getName(), String.valueOf(value));
            } catch (Exception e) {

            }
        }

        Set set = map.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> mapEntry = (Map.Entry) iterator.next();
            Log.e("MAP_POST--->", "key = " + mapEntry.getKey() + ", value = " + mapEntry.getValue());
        }

        // HashMap keeps no fixed order, so the form parameters may appear in any order in the
        // body.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            System.out.println("key->" + entry.getKey() + "- velue=" + entry.getValue());
            builder.add(entry.getKey(), (String) entry.getValue());
        }

        LogParserJson.json(new Gson().toJson(map));
        try {
            Http.getInstance().log(getClass().toString() + "->post: %s", "RequestBody=" + LogParserJson.json(new Gson().toJson(map)));
            // The URL handed to the builder is the value returned by the log call.
            return applyHeaders(new Request.Builder())
                    .url(Http.getInstance().log(getClass().toString() + "->post: %s", baseUrl() + queryString()))
                    .post(builder.build())
                    .build();
        } catch (Exception e) {
            // On failure the message is left in TOAST and the method returns null instead of
            // rethrowing.
            TOAST = "请求模块生成失败";
            Http.getInstance().log(getClass().toString() + "->post: %s", TOAST);
        }
        return null;
    }
}
