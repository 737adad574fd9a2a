/*
 * Callbacks for a file download: total size, progress, the finished file, or failure.
 */
package com.raltalin.sdk.hInterface

import java.io.File

/**
 * 文件下载回调
 */
interface DownLoadResponse {

    fun size(totalBytes: Long)

    fun succeed(file: File)

    fun progress(currentBytes: Long, totalBytes: Long)

    fun fail(error_msg: String)
}
