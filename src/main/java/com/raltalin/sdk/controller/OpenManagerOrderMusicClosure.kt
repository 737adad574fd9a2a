/*
 * Forwards a received OrderMusic unchanged to the success callback, tagged with the current
 * BaseConstance.taskId; errorResponse is passed to BaseSubscribe.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.OrderMusic
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerOrderMusicClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<OrderMusic>(errorResponse) {

    override fun _onNext(t: OrderMusic) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
