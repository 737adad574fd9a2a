/*
 * Forwards a received ChannelSheet unchanged to the success callback with the current
 * BaseConstance.taskId, leaving errorResponse to the BaseSubscribe base class.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.ChannelSheet
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerChannelSheetClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<ChannelSheet>(errorResponse) {

    override fun _onNext(t: ChannelSheet) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
