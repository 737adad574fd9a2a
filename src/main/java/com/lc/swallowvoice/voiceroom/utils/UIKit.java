/*
 * Gives the application context from MyApplication.sInstance and a main-looper Handler for running
 * work on the UI thread.
 */
package com.lc.swallowvoice.voiceroom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lc.swallowvoice.MyApplication;

/**
 * 应用的 Context 与主线程任务
 */
public class UIKit {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return MyApplication.sInstance;
    }

    /**
     * 在主线程执行, 已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline and synchronously; from any other thread it
        // is posted and runs later in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * 延迟 delayMillis 毫秒后在主线程执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Always posted, even from the main thread, and the delay counts from the time of the
        // call.
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
