package com.raltalin.sdk.hInterface

/**
 * 数据请求结果回调
 */
interface DataResponse {

    /**
     * 请求成功
     * data: 返回的数据模型
     * taskId: 本次请求的任务 Id
     */
    fun onSuccess(data: Any, taskId: String)

    /**
     * 请求失败
     * string: 错误信息
     * code: 错误码, 网络错误时为空
     */
    fun errorMsg(string: String, code: Int?)
}
