/*
 * Static helpers that deliver success and error results to SDK callbacks, by default through
 * MainThread so user code runs on the main thread. Each overload without a mainThread flag
 * forwards with true, and passing false calls the callback inline on the current thread. Error
 * overloads taking a VoiceCode build an RCVoiceError with the parameter name and value attached,
 * then share the IError path. A null callback is ignored, though errors sent on the main-thread
 * path are still logged.
 */
package cn.rongcloud.voiceroom.dispatch;

import cn.rongcloud.voiceroom.api.callback.IError;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomBaseCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomResultCallback;
import cn.rongcloud.voiceroom.model.error.RCVoiceError;
import cn.rongcloud.voiceroom.model.error.VoiceCode;
import cn.rongcloud.voiceroom.utils.VMLog;

/** 辅助类用于 SDK 错误回调提供主线程回调的能力 */
public class CallbackHelper {

    protected static void dispatchSuccess(final RCVoiceRoomCallback callback) {
        dispatchSuccess(callback, true);
    }

    /**
     * When mainThread is true and the caller is already on the main thread, onSuccess runs before
     * this returns; from another thread it is posted and runs later.
     */
    protected static void dispatchSuccess(final RCVoiceRoomCallback callback,boolean mainThread) {
        if (callback != null) {
            if (mainThread) {
                MainThread.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            } else {
                callback.onSuccess();
            }
        }
    }

    protected static <T> void dispatchSuccess(final RCVoiceRoomResultCallback<T> callback, final T result) {
        dispatchSuccess(callback, result, true);
    }

    protected static <T> void dispatchSuccess(final RCVoiceRoomResultCallback<T> callback, final T result,boolean mainThread) {
        if (callback != null) {
            if (mainThread) {
                MainThread.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            } else {
                callback.onSuccess(result);
            }
        }
    }

    protected static void dispatchError(final RCVoiceRoomBaseCallback callback, VoiceCode code, String paramName,String paramValue) {
        dispatchError(callback, code, paramName, paramValue, true);
    }

    protected static void dispatchError(final RCVoiceRoomBaseCallback callback, VoiceCode code, String paramName,String paramValue,boolean mainThread) {
        final RCVoiceError error = RCVoiceError.fromCode(code);
        // Records the offending parameter name and value on the error object that is handed to the
        // callback.
        error.setParamInfo(paramName, paramValue);
        dispatchError(callback, error, mainThread);
    }

    protected static void dispatchError(final RCVoiceRoomBaseCallback callback, final IError error) {
        dispatchError(callback, error, true);
    }

    protected static void dispatchError(final RCVoiceRoomBaseCallback callback, final IError error,boolean mainThread) {
        // Logging happens only on the main-thread path and reads the error, so a null error throws
        // NullPointerException here even when callback is null.
        if (mainThread) {
            VMLog.d("RCHelper", "dispatchError:\n" + error.toLog());
        }
        if (callback != null) {
            if (!mainThread){
                callback.onError(error.getCode(), error);
                return;
            }
            MainThread.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(error.getCode(), error);
                    }
                }
            });
        }
    }

    /**
     * Base for internal callbacks that only care about success; the string onError overload does
     * nothing, so subclasses need not implement it.
     */
    protected static abstract class NoErrorCallback implements RCVoiceRoomCallback {
        @Override public void onError(int code, String msg) { }
    }

    /**
     * Same as NoErrorCallback, for callbacks that receive a result value.
     */
    protected static abstract class NoErrorResultCallback<T> implements RCVoiceRoomResultCallback<T> {
        @Override public void onError(int code, String msg) { }
    }
}
