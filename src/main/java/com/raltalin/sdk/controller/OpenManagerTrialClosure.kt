/*
 * Receives a TrialMusic result through the BaseSubscribe _onNext callback and passes it to
 * response; errorResponse is only handed to the base class.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.TrialMusic
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

/**
 * 试听订阅类
 * response:订阅结果
 * errorResponse:错误的订阅结果
 */
class OpenManagerTrialClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<TrialMusic>(errorResponse) {
    override fun _onNext(t: TrialMusic) {
        // The task id is read from BaseConstance each time a result arrives, not stored in this
        // object.
        response.onSuccess(t, BaseConstance.taskId)
    }
}
