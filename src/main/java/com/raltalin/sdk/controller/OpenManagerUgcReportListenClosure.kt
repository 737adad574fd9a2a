/*
 * Forwards the playback-report reply to response; errorResponse is only handed to the base class
 * constructor.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

/**
 * 播放上报订阅类
 * response:订阅结果
 * errorResponse:错误的订阅结果
 */
class OpenManagerUgcReportListenClosure(private val response: DataResponse, errorResponse: DataResponse): BaseSubscribe<Any>(errorResponse) {
    override fun _onNext(t: Any) {
        // Typed as Any, so whatever payload arrives is passed on unchanged with
        // BaseConstance.taskId.
        response.onSuccess(t, BaseConstance.taskId)
    }
}
