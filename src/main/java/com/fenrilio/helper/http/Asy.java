/*
 * Base for HTTP requests sent with the OkHttp client held by Http: execute resets per-call state,
 * shows the loading box and asks the subclass's buildRequest for a Request, which can use
 * putFields to gather public fields into paramMap and baseUrl plus queryString to form the
 * address. The call runs on OkHttp's threads, then the outcome is posted to the main looper, where
 * finish parses the body through parserHeaders and parser and picks onSuccess or onFail, followed
 * by onEnd. TOAST, paramMap and secretJson live on the instance and are reset by each execute, so
 * two overlapping calls on one instance share and overwrite them.
 */
package com.fenrilio.helper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpFinish;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求基类: 子类的公共字段就是请求参数, 返回的 JSON 由 {@link #parser(JSONObject)} 解析,
 * 结果在主线程交给 {@link AsyCallBack}.
 */
@HttpFinish
@HttpSecret
public abstract class Asy<T> {

    /**
     * 设置后替换 {@link HttpServer} 地址里的协议和主机部分, 例如 "http://127.0.0.1:8080/"
     */
    public static final String SERVER_PROPERTY = "swallowvoice.server";

    /**
     * 明文参数加密, 为空时不加密
     */
    public interface Secret {
        String encrypt(String text) throws Exception;
    }

    /**
     * Static, so one value is shared by every Asy subclass and instance.
     */
    static Secret SECRET_REQUEST;

    /**
     * 提示信息, 回调时作为 toast 参数
     */
    protected String TOAST = "";

    /**
     * Read from the runtime class; putFields adds no fields only when this is present with value
     * false, and a null here still lets fields through.
     */
    final HttpFinish paramNote;
    final HttpSecret secretNote;
    /**
     * Insertion-ordered, so queryString emits keys in the order they were first put; one key can
     * hold several values, e.g. putting a=1 twice gives a=1&a=1.
     */
    final Map<String, List<Object>> paramMap = new LinkedHashMap<>();
    JSONObject secretJson = new JSONObject();

    /**
     * May be null; finish then still dismisses the loading box but calls nothing.
     */
    private final AsyCallBack<T> callBack;

    public Asy(AsyCallBack<T> callBack) {
        this.callBack = callBack;
        // Annotations are looked up on the concrete subclass, not on Asy.
        this.paramNote = getClass().getAnnotation(HttpFinish.class);
        this.secretNote = getClass().getAnnotation(HttpSecret.class);
    }

    /**
     * Returning null, like throwing, ends the call through onFail without touching the network;
     * only a throw sets a toast.
     */
    abstract Request buildRequest() throws Exception;

    /**
     * 解析数据, 返回 null 时回调 onFail
     */
    protected T parser(JSONObject object) throws Exception {
        // With this default no result is ever produced, so a subclass that keeps it always reaches
        // onFail.
        return null;
    }

    /**
     * Called on the main thread just before parser, and only for 2xx responses.
     */
    protected void parserHeaders(Headers headers) {
    }

    public void execute() {
        // Defaults: loading box shown, type 0, no context, no extra object.
        execute(true);
    }

    public void execute(boolean showLoading) {
        execute(showLoading, 0);
    }

    public void execute(boolean showLoading, int type) {
        execute(null, showLoading, type, null);
    }

    public void execute(Context context, boolean showLoading) {
        execute(context, showLoading, 0, null);
    }

    /**
     * @param context     加载框所在页面, 为空时用当前页面
     * @param showLoading 是否显示加载框
     * @param type        原样回传给回调的 type
     * @param object      原样回传给 {@link AsyCallBack#onSuccess(String, int, Object, Object)}
     */
    public void execute(Context context, boolean showLoading, int type, Object object) {
        // Clearing here keeps the toast and parameters of an earlier call on this instance out of
        // this one.
        TOAST = "";
        paramMap.clear();
        secretJson = new JSONObject();
        if (showLoading) {
            if (context != null) {
                Http.getInstance().show(context);
            } else {
                Http.getInstance().show();
            }
        }
        Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            TOAST = "请求模块生成失败";
            Http.getInstance().log(getClass().toString() + "->build: %s", String.valueOf(e));
            request = null;
        }
        if (request == null) {
            // Posted rather than called directly, so callbacks arrive after execute returns, as on
            // the network path.
            new Handler(Looper.getMainLooper()).post(() -> finish(showLoading, type, object, false, null, null));
            return;
        }
        // OkHttp runs these Callback methods on its own worker thread, so both hand off to the
        // main looper.
        Http.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Http.getInstance().log(getClass().toString() + "->fail: %s", String.valueOf(e));
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Set inside the posted task, on the main thread, right before finish reads
                    // it.
                    TOAST = "网络连接失败";
                    finish(showLoading, type, object, false, null, null);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean ok = response.isSuccessful();
                Headers headers = response.headers();
                String body;
                try {
                    // Read here, off the main thread, because reading the body does I/O; a missing
                    // body becomes an empty string, which later fails JSON parsing.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    // A broken body read is reported like a connection failure, with the same
                    // toast.
                    onFailure(call, e);
                    return;
                }
                // Headers and body were copied out first; afterwards the closed response is only
                // asked for its code.
                response.close();
                Http.getInstance().log(getClass().toString() + "->response: %s", body);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!ok) {
                        // Non-2xx, e.g. 500, gives the toast 服务器错误(500) and finish skips parsing,
                        // so the body is only logged.
                        TOAST = "服务器错误(" + response.code() + ")";
                    }
                    finish(showLoading, type, object, ok, headers, body);
                });
            }
        });
    }

    /**
     * 在主线程解析并回调: 解析出结果走 onSuccess, 否则走 onFail, 最后 onEnd
     */
    private void finish(boolean showLoading, int type, Object object, boolean ok, Headers headers, String body) {
        T result = null;
        if (ok) {
            try {
                parserHeaders(headers);
                // Any exception from parserHeaders or parser, including a JSONException for an
                // empty or non-JSON body, ends in onFail with the parse-failure toast.
                result = parser(new JSONObject(body));
            } catch (Exception e) {
                TOAST = "数据解析失败";
                Http.getInstance().log(getClass().toString() + "->parser: %s", String.valueOf(e));
            }
        }
        if (showLoading) {
            // Only dismissed if this call showed it, and before the null-callback return so it
            // closes either way.
            Http.getInstance().dismiss();
        }
        // Subclasses can set TOAST to null, e.g. in parser; callbacks get an empty string instead.
        if (TOAST == null) {
            TOAST = "";
        }
        if (callBack == null) {
            return;
        }
        // Each callback is wrapped on its own, so an exception from onSuccess or onFail still lets
        // onEnd run.
        try {
            if (result != null) {
                callBack.onSuccess(TOAST, type, object, result);
            } else {
                callBack.onFail(TOAST, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            callBack.onEnd(TOAST, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求参数字段: 类及父类的非静态公共字段
     */
    List<Field> getFieldList() {
        List<Field> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // a field a subclass declares again under the same name (RongTokenPost.token) hides the superclass one
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                // Only public instance fields count, so protected TOAST and the package-private
                // state fields never become parameters.
                if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !names.contains(field.getName())) {
                    names.add(field.getName());
                    list.add(field);
                }
            }
        }
        return list;
    }

    boolean isParamName(String name) {
        HttpFiltration filtration = getClass().getAnnotation(HttpFiltration.class);
        // A class without HttpFiltration accepts every name; with it, the listed names are left
        // out.
        return filtration == null || !Arrays.asList(filtration.value()).contains(name);
    }

    boolean isValueValid(Object value) {
        return value != null;
    }

    Object toParamValue(Object value) {
        // Files are kept as objects; anything else becomes text, e.g. 5 becomes "5" and true
        // becomes "true".
        if (value instanceof java.io.File) {
            return value;
        }
        return String.valueOf(value);
    }

    /**
     * 加密时是否明文传这个参数: 所有字段都加密
     */
    boolean skipSecret(String key) {
        // Returns false for every key.
        return false;
    }

    void putParam(String key, Object value) {
        List<Object> values = paramMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            paramMap.put(key, values);
        }
        // Appends, so a key put twice keeps both values.
        values.add(value);
    }

    /**
     * 列表字段第 index 项的参数名
     */
    protected String fieldKey(String key, int index) {
        // For key ids and index 2 this gives ids[2], which queryString encodes as ids%5B2%5D.
        return key + "[" + index + "]";
    }

    /**
     * 把公共字段放进参数表, 列表字段逐项放入
     */
    void putFields() {
        if (paramNote != null && !paramNote.value()) {
            return;
        }
        for (Field field : getFieldList()) {
            String key = field.getName();
            if (!isParamName(key)) {
                continue;
            }
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value instanceof List) {
                List<?> items = (List<?>) value;
                for (int index = 0; index < items.size(); index++) {
                    // Null items are skipped but their index is still used, so [a, null, c] gives
                    // ids[0]=a and ids[2]=c; an empty list adds nothing.
                    if (isValueValid(items.get(index))) {
                        putParam(fieldKey(key, index), toParamValue(items.get(index)));
                    }
                }
            } else if (isValueValid(value)) {
                putParam(key, toParamValue(value));
            }
        }
    }

    Request.Builder applyHeaders(Request.Builder builder) {
        // Hook that leaves the builder unchanged here.
        return builder;
    }

    /**
     * {@link HttpServer} + {@link HttpInlet}; 设置了 {@link #SERVER_PROPERTY} 时替换地址的协议和主机
     */
    String baseUrl() {
        HttpServer server = getClass().getAnnotation(HttpServer.class);
        HttpInlet inlet = getClass().getAnnotation(HttpInlet.class);
        String url = server == null ? "" : server.value();
        String host = System.getProperty(SERVER_PROPERTY);
        if (host != null && !host.isEmpty()) {
            if (!host.endsWith("/")) {
                host = host + "/";
            }
            url = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*/?", host);
        }
        // Missing annotations count as empty strings, so a class with neither yields an empty URL.
        return url + (inlet == null ? "" : inlet.value());
    }

    /**
     * 参数表拼成的查询串, 没有参数时为空串
     */
    String queryString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<Object>> entry : paramMap.entrySet()) {
            for (Object value : entry.getValue()) {
                // The first pair gets ?, later ones &, and an empty map yields an empty string.
                builder.append(builder.length() == 0 ? "?" : "&");
                try {
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run.
                    throw new IllegalStateException(e);
                }
            }
        }
        return builder.toString();
    }
}
