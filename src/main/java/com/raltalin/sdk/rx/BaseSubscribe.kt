/*
 * RxJava observer for SDK requests: each item goes to the subclass's _onNext and errors go to the
 * optional errorResponse.
 */
package com.raltalin.sdk.rx

import com.raltalin.sdk.hInterface.DataResponse
import com.raltalin.sdk.service.impl.ServiceImpl

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 请求的订阅者: 数据交给子类的 _onNext, 错误交给 errorResponse
 */
abstract class BaseSubscribe<T>(private val errorResponse: DataResponse?) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        _onNext(t)
    }

    override fun onError(e: Throwable) {
        if (e is ServiceImpl.ApiException) {
            // Service failures keep their message and code; any other error, such as a failed
            // connection, reports "网络错误" with a null code.
            errorResponse?.errorMsg(e.message ?: "", e.code)
        } else {
            errorResponse?.errorMsg("网络错误", null)
        }
    }

    override fun onComplete() {
    }

    abstract fun _onNext(t: T)
}
