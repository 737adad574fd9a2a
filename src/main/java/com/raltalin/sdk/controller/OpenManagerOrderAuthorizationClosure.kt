/*
 * Passes a received OrderAuthorization straight to the success callback with BaseConstance.taskId
 * as it stands then; errorResponse is only given to BaseSubscribe.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.OrderAuthorization
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerOrderAuthorizationClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<OrderAuthorization>(errorResponse) {

    override fun _onNext(t: OrderAuthorization) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
