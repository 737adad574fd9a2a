/*
 * Forwards a received VipSheetMusic unchanged to the success callback, tagged with
 * BaseConstance.taskId read at that moment; errorResponse is handed to BaseSubscribe.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.VipSheetMusic
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerMemberSheetMusicClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<VipSheetMusic>(errorResponse) {

    override fun _onNext(t: VipSheetMusic) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
