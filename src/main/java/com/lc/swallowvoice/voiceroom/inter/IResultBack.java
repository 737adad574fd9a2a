/*
 * Single-method callback delivering one value of type T, usable as a lambda.
 */
package com.lc.swallowvoice.voiceroom.inter;

/**
 * 异步结果回调
 */
public interface IResultBack<T> {

    void onResult(T t);
}
