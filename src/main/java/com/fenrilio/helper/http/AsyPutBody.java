/*
 * Builds an OkHttp PUT whose JSON body comes from the subclass's fields, read by reflection. Field
 * values are gathered into a name-to-value map, and the body chosen from it is logged in formatted
 * form. The same object is then serialised again with Gson as the application/json UTF-8 body sent
 * to baseUrl() plus queryString(). A failure while building sets TOAST and returns null.
 */
package com.fenrilio.helper.http;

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
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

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
public class AsyPutBody<T> extends Asy<T> {

    public AsyPutBody(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    Request buildRequest() throws Exception {

        List<Field> list = getFieldList();

        Map<String, Object> map = new HashMap<>();
        Object object = null;
        // Fields whose read throws are silently left out of the map; object keeps the last value
        // that was read successfully.
        for (Field field : list) {
            try {
                String key = field.getName();
                object = field.get(AsyPutBody.this);
                map.put(key, object);
            } catch (Exception e) {

            }
        }
        // Two or more fields send the whole map, as in {"id":5,"tags":["a"]}. Exactly one field
        // sends its value alone, so a single object field is serialised as that object's own JSON.
        // No fields leave object null, and the body is the JSON text null.
        if (map.size() > 1) object = map;

        try {
            Http.getInstance().log(getClass().toString() + "->post: %s", "RequestBody="+ LogParserJson.json(new Gson().toJson(object)));
            // Both the log line and the body serialise the same object with Gson, so what is
            // logged matches what is sent.
            return applyHeaders(new Request.Builder())
                    .url(Http.getInstance().log(getClass().toString() + "->post: %s", baseUrl()+queryString()))
                    .put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(object)))
                    .build();
        } catch (Exception e) {
            TOAST = "请求模块生成失败";
            Http.getInstance().log(getClass().toString() + "->post: %s", TOAST);
        }

        return null;
    }
}
