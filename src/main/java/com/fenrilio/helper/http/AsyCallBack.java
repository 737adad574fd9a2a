package com.fenrilio.helper.http;

/**
 * 请求回调, 都在主线程调用.
 * 解析出结果时调用 onSuccess, 否则 (网络错误, 非 2xx, 解析失败或 parser 返回 null) 调用 onFail, 最后总是调用 onEnd.
 * toast 是请求的提示信息 (接口的 msg 或失败原因), type 是 execute 时传入的值.
 */
public class AsyCallBack<T> {

    /**
     * @param object execute(Context, boolean, int, Object) 传入的对象
     */
    public void onSuccess(String toast, int type, Object object, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
