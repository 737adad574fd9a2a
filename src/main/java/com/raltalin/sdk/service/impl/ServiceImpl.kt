/*
 * Sends SDK requests as form POSTs to BaseConstance.baseUrl() plus a path, with client id, version
 * and token headers read at call time. post runs the call on the io scheduler, checks the JSON
 * code, converts "data" to the requested class and delivers it on the main thread.
 */
package com.raltalin.sdk.service.impl

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.MusicList
import com.raltalin.sdk.net.HandleErrorInterceptor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 曲库服务的请求: 表单 POST 到 BaseConstance.baseUrl() + 路径, 返回 {"code":200,"msg":..,"taskId":..,"data":..}
 */
class ServiceImpl {

    /** 服务返回的失败: code 为服务的错误码 */
    class ApiException(val code: Int?, message: String) : Exception(message)

    /**
     * Both timeouts are 10 seconds; the interceptor sees every response before post parses it.
     */
    private val client = OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .addInterceptor(HandleErrorInterceptor())
            .build()

    private val gson = Gson()

    /** 搜索音乐 */
    fun searchMusic(keyword: String, page: Int, pageSize: Int): Observable<MusicList> {
        /**
         * Numbers go as decimal text, e.g. page 2 is sent as "2".
         */
        return post("openapi/SearchMusic", MusicList::class.java,
                "keyword" to keyword, "page" to page.toString(), "pageSize" to pageSize.toString())
    }

    private fun <T> post(path: String, type: Class<T>, vararg params: Pair<String, String>): Observable<T> {
        // fromCallable defers the request until subscription, so nothing is sent unless someone
        // subscribes.
        return Observable.fromCallable {
            val form = FormBody.Builder()
            for ((key, value) in params) {
                form.add(key, value)
            }
            val request = Request.Builder()
                    .url(BaseConstance.baseUrl() + path)
                    .header("X-Client-Id", BaseConstance.clientId)
                    .header("X-Version", BaseConstance.version)
                    .header("X-Token", BaseConstance.token)
                    .post(form.build())
                    .build()
            // A body that is not a JSON object, including an empty one, makes parsing throw, which
            // BaseSubscribe reports as a network error.
            client.newCall(request).execute().use { response ->
                val json = JsonParser.parseString(response.body()?.string() ?: "").asJsonObject
                val code = json.get("code")?.asInt
                // Both 200 and 10200 count as success; a missing code is null and fails, e.g.
                // {"msg":"x"} raises ApiException(null, "x").
                if (code != 200 && code != 10200) {
                    throw ApiException(code, json.get("msg")?.asString ?: "")
                }
                gson.fromJson(json.get("data"), type)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
