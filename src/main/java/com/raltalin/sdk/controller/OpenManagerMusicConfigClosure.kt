/*
 * Hands a received MusicConfig to the success callback together with the current
 * BaseConstance.taskId; errorResponse goes only to the BaseSubscribe constructor.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.MusicConfig
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerMusicConfigClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<MusicConfig>(errorResponse) {

    override fun _onNext(t: MusicConfig) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
