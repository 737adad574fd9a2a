/*
 * Writes error-level logs under one fixed tag, logging a null message as the text null.
 */
package com.lc.swallowvoice.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class UtilsLog {
    public static final String TAG = "SwallowVoice";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
