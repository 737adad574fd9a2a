/*
 * Builds an OkHttp DELETE request whose parameters come from the subclass's own fields, read by
 * reflection. buildRequest walks getFieldList, and when paramNote allows parameters it sends each
 * named, valid value either straight to putParam or, when SECRET_REQUEST is set and skipSecret
 * does not exempt the key, into the shared secretJson. That object is then encrypted and added as
 * one parameter. putCollection expands List and Map fields element by element. The URL is
 * baseUrl() plus queryString(), headers come from applyHeaders, and a failure while building
 * returns null with TOAST set.
 */
package com.fenrilio.helper.http;

import com.fenrilio.helper.http.note.HttpCache;
import com.fenrilio.helper.http.note.HttpEncoder;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpFinish;
import com.fenrilio.helper.http.note.HttpGZIP;
import com.fenrilio.helper.http.note.HttpNew;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpSeparator;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONException;

@HttpCache
@HttpEncoder
@HttpFiltration
@HttpFinish
@HttpGZIP
@HttpNew
@HttpSecret
@HttpSeparator
public class AsyDelete<T> extends Asy<T> {

    public AsyDelete() {
        super(null);
    }

    public AsyDelete(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    Request buildRequest() {
        // Values are read from this instance, so subclasses declare request parameters as fields
        // and set them before the request is built.
        List<Field> list = getFieldList();
        // When the annotation value is false, no field becomes a parameter and the URL carries
        // only what queryString() already holds.
        if (paramNote.value()) {
            // With an encryptor present, the fields are split: exempt keys go out in the clear
            // through putParam, and all others are gathered into secretJson.
            if (SECRET_REQUEST != null) {
                for (Field field : list) {
                    try {
                        String key = field.getName();
                        Object object = field.get(AsyDelete.this);
                        if(isParamName(key)){
                            // List and Map fields are handled entirely by putCollection; only when
                            // it returns false (not a collection, or an empty one) is the value
                            // treated as a single value.
                            if (!putCollection(key, object)) {
                                if (isValueValid(object)) {
                                    object = toParamValue(object);
                                    if (skipSecret(key)) {
                                        putParam(key, object);
                                    } else {
                                        secretJson.put(field.getName(), object);
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        // A field that cannot be read or stored is printed and skipped, so one bad
                        // field does not stop the others.
                        e.printStackTrace();
                    }
                }
                try {
                    // secretJson is logged first, and the string log returns is what gets
                    // encrypted, URL-encoded as UTF-8 and added under the key named by secretNote.
                    // If this throws, the parameter is absent, only TOAST records it, and the
                    // request is still built.
                    putParam(secretNote.key(), URLEncoder.encode(SECRET_REQUEST.encrypt(Http.getInstance().log(getClass().toString() + "->get: %s", secretJson.toString())), "UTF-8"));
                } catch (Exception e) {
                    TOAST = "明文加密失败";
                    Http.getInstance().log(getClass().toString() + "->get: %s", TOAST);
                }
            } else {
                for (Field field : list) {
                    try {
                        String key = field.getName();
                        Object object = field.get(AsyDelete.this);
                        if(isParamName(key)){
                            if (!putCollection(key, object)) {
                                if (isValueValid(object)) {
                                    object = toParamValue(object);
                                    putParam(key, object);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            // Every parameter must already be in queryString() by this point, because the URL is
            // read here; the DELETE carries no body.
            return applyHeaders(new Request.Builder())
                    .url(Http.getInstance().log(getClass().toString() + "->get: %s", baseUrl() + queryString()))
                    .delete()
                    .build();
        } catch (Exception e) {
            TOAST = "请求模块生成失败";
            Http.getInstance().log(getClass().toString() + "->get: %s", TOAST);
        }
        // Reached only when building threw, so callers get null rather than an exception.
        return null;
    }

    /**
     * Returns true when the value is a non-empty List or Map whose elements were queued. It
     * returns false otherwise, including for empty collections, which leaves them to the caller's
     * isValueValid check.
     */
    private boolean putCollection(String key, Object object) {
        if (object instanceof List) {
            List collection = (List) object;
            if (collection.size() > 0) {
                if (object != null) {
                    if (SECRET_REQUEST != null) {
                        for (int index = 0; index < collection.size(); index++) {
                            object = collection.get(index);
                            if (skipSecret(key)) {
                                putParam(fieldKey(key, index), object);
                            } else {
                                try {
                                    secretJson.put(fieldKey(key, index), object);
                                } catch (JSONException e) {

                                }
                            }
                        }
                    } else {
                        // Without encryption, a List repeats the same key once per element, so
                        // ids=[3,7] gives two ids parameters; the encrypted branch indexes each
                        // key with fieldKey instead.
                        for (int index = 0; index < collection.size(); index++) {
                            putParam(key, collection.get(index));
                        }
                    }
                }
                return true;
            }
        }
        // Map fields map String keys to Lists; each element is sent under fieldKey(entryKey,
        // index) in both the encrypted and the plain branch.
        if (object instanceof Map) {
            if (((Map) object).size() > 0) {
                if (object != null) {
                    try {
                        Set es = ((Map) object).entrySet();
                        Map.Entry<String, Object> obj;
                        Iterator it = es.iterator();
                        String realKey;
                        List value;
                        Object tValue;
                        while (it.hasNext()) {
                            obj = (Map.Entry<String, Object>) it.next();
                            realKey = obj.getKey();
                            // Every map value must be a List: any other value throws here, the
                            // outer catch ends the loop so later entries are not added, and true
                            // is still returned.
                            value = (List) obj.getValue();
                            if (SECRET_REQUEST != null) {
                                for (int index = 0; index < value.size(); index++) {
                                    tValue = value.get(index);
                                    if (skipSecret(realKey)) {
                                        putParam(fieldKey(realKey, index), tValue);
                                    } else {
                                        try {
                                            secretJson.put(fieldKey(realKey, index), tValue);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            } else {
                                for (int index = 0; index < value.size(); index++) {
                                    tValue = value.get(index);
                                    putParam(fieldKey(realKey, index), tValue);
                                }
                            }

                        }
                    } catch (Exception e) {

                    }
                }
                return true;
            }
        }
        return false;
    }
}
