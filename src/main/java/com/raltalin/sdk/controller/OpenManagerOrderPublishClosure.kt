/*
 * Delivers a received OrderPublish to the success callback with BaseConstance.taskId read at
 * delivery time; errorResponse goes only to BaseSubscribe.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.OrderPublish
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerOrderPublishClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<OrderPublish>(errorResponse) {

    override fun _onNext(t: OrderPublish) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
