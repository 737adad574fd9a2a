/*
 * Delivers a received list of ChannelItem to the success callback, tagged with
 * BaseConstance.taskId; the same list reference is passed on, and errorResponse goes to
 * BaseSubscribe.
 */
package com.raltalin.sdk.controller

import com.raltalin.sdk.common.BaseConstance
import com.raltalin.sdk.entity.ChannelItem
import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.rx.BaseSubscribe

import java.util.ArrayList

class OpenManagerChannelClosure(private val response: DataResponse, errorResponse: DataResponse) : BaseSubscribe<ArrayList<ChannelItem>>(errorResponse) {

    override fun _onNext(t: ArrayList<ChannelItem>) {
        response.onSuccess(t, BaseConstance.taskId)
    }

}
