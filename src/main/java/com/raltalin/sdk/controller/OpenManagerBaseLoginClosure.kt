/*
 * Passes a received LoginBean to the optional success callback with BaseConstance.taskId, then
 * keeps its token through BaseConstance.setToken.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.LoginBean
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerBaseLoginClosure(private val response: DataResponse?, errorResponse: DataResponse?) : BaseSubscribe<LoginBean>(errorResponse) {

    override fun _onNext(t: LoginBean) {
        if (null != response)
            response.onSuccess(t, BaseConstance.taskId)
        // Runs even when response is null, so the token is stored either way.
        BaseConstance.setToken(t.token)
    }
}
