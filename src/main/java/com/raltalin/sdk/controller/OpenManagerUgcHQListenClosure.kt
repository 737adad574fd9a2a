/*
 * Passes an HQListen result from the BaseSubscribe _onNext callback to response; the error
 * callback goes only to the base class constructor.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.HQListen
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

/**
 * 高品质试听订阅类
 * response:订阅结果
 * errorResponse:错误的订阅结果
 */
class OpenManagerUgcHQListenClosure(private val response: DataResponse, errorResponse: DataResponse): BaseSubscribe<HQListen>(errorResponse){
    override fun _onNext(t: HQListen) {
        // Uses the same BaseConstance.taskId as the trial and report closures, read when the
        // result arrives.
        response.onSuccess(t, BaseConstance.taskId)
    }
}
