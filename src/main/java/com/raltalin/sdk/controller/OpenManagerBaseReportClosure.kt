/*
 * Hands any value this subscriber receives straight to the success callback with
 * BaseConstance.taskId; errorResponse is only passed on to BaseSubscribe.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerBaseReportClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<Any>(errorResponse) {

    override fun _onNext(t: Any) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
