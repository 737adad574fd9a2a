/*
 * Adapts MyOkHttp download events to a DownLoadResponse: the total size at start, each progress
 * step, the finished file, and a fixed failure message.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.hInterface.DownLoadResponse
import com.tsy.sdk.myokhttp.response.DownloadResponseHandler

import java.io.File

class OpenManagerDownLoadFileClosure(private val response: DownLoadResponse): DownloadResponseHandler() {

    override fun onStart(totalBytes: Long) {
        response.size(totalBytes)// 下载任务开始时会走该回调，totalBytes为数据总大小
    }

    override fun onFinish(downloadFile: File) {
        response.succeed(downloadFile) // 下载成功时会走该回调， downloadFile为下载完成的文件

    }

    override fun onProgress(currentBytes: Long, totalBytes: Long) {
        response.progress(currentBytes, totalBytes)// 下载进度回调
    }

    override fun onFailure(error_msg: String) {
        // Errors whose message contains "Canceled" are dropped, so a cancelled download reports
        // nothing to fail.
        if (!error_msg.contains("Canceled")) {
            response.fail("加载错误")// 下载失败会走该回调
        }
    }
}
