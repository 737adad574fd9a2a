/*
 * Single entry point to the music catalogue SDK. registerApp and setVersion store values in
 * BaseConstance that every later request sends, and searchMusic subscribes to ServiceImpl's
 * request, whose result arrives on the main thread.
 */
package com.raltalin.sdk.manager

import android.content.Context

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.controller.OpenManagerMServiceClosure2
import com.raltalin.sdk.controller.OpenManagerSearchMusicClosure
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.service.impl.ServiceImpl

/**
 * 曲库 SDK 的入口: 注册应用, 设置版本, 调用曲库接口 (结果在主线程回调)
 */
class RaltaLinApi private constructor() {

    private val mService: ServiceImpl by lazy(OpenManagerMServiceClosure2)

    /**
     * 搜索音乐
     * keyword: 关键字
     * page: 页码, 从 1 开始
     * pageSize: 每页条数
     * response: 结果回调, 成功时数据为 MusicList
     */
    fun searchMusic(keyword: String, page: Int, pageSize: Int, response: DataResponse) {
        mService.searchMusic(keyword, page, pageSize).subscribe(OpenManagerSearchMusicClosure(response, response))
    }

    companion object {

        private val api by lazy { RaltaLinApi() }

        @JvmStatic
        fun getInstance(): RaltaLinApi {
            return api
        }

        /**
         * 注册应用
         * context: 应用的 Context
         * clientId: 用户标识
         */
        @JvmStatic
        fun registerApp(context: Context, clientId: String?) {
            // Keeps the application context, so a passed Activity is not held by this static
            // field.
            BaseConstance.context = context.applicationContext
            // Null becomes "" because it is sent as a header on each request.
            BaseConstance.clientId = clientId ?: ""
        }

        @JvmStatic
        fun setVersion(version: String) {
            BaseConstance.version = version
        }
    }
}
