/*
 * Passes a received MusicList unchanged to the success callback, tagged with the current
 * BaseConstance.taskId; errorResponse is handed to BaseSubscribe.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.MusicList
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

class OpenManagerSearchMusicClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<MusicList>(errorResponse) {

    override fun _onNext(t: MusicList) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
