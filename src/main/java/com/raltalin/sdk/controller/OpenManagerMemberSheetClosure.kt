/*
 * Passes a received VipSheet to the success callback with BaseConstance.taskId as read when it
 * arrives; errorResponse is only handed to BaseSubscribe.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.VipSheet
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerMemberSheetClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<VipSheet>(errorResponse) {

    override fun _onNext(t: VipSheet) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
