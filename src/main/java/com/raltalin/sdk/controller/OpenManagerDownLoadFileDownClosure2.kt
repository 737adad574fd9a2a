/*
 * Acts as a no-argument function that builds a new MyOkHttp on each call, over an OkHttpClient
 * with 10-second connect and read timeouts.
 */
package com.raltalin.sdk.controller

import com.tsy.sdk.myokhttp.MyOkHttp

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

internal object OpenManagerDownLoadFileDownClosure2 : () -> MyOkHttp {

    override fun invoke(): MyOkHttp {
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build()
        return MyOkHttp(okHttpClient)
    }

}
