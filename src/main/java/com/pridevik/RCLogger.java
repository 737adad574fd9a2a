/*
 * Static entry point that forwards setup, configuration and log calls to the Logger singleton.
 * Each log overload turns the LogLevel into its int value before printing. The overloads differ in
 * whether the message is wrapped in a LogInfo with a detail level, and in the dark flag, which is
 * true unless the caller passes it.
 */
package com.pridevik;

import android.annotation.SuppressLint;

import com.pridevik.domain.LogInfo;
import com.pridevik.enums.DetailLevel;
import com.pridevik.enums.LogLevel;
import com.pridevik.log.LogFormater;
import com.pridevik.log.Logger;
import com.pridevik.log.TraceProvider;

import java.text.SimpleDateFormat;

public class RCLogger {

    /**
     * 初始化日志管理器
     */
    public static void init(LogLevel logType, DetailLevel traceIsDebug, int stackOffset,
                            int methodCount) {
        // Passes an empty package name so that both init forms share one path into Logger.
        init(logType, traceIsDebug, stackOffset, methodCount, "");
    }

    @Deprecated
    public static void init(LogLevel logType, DetailLevel traceIsDebug, int stackOffset,
                            int methodCount, String packageName) {
        // The packageName value is passed to Logger unchanged.
        Logger.get().init(logType, traceIsDebug, stackOffset, methodCount, packageName);
    }

    /**
     * 记录日志
     */
    public static void log(LogLevel level, String tag, String msg) {
        // The plain string is passed without a detail level, and dark is fixed to true.
        Logger.get().println(level.level(), tag, msg, true);
    }

    /**
     * 记录日志
     */
    public static void log(LogLevel level, String tag, String msg, DetailLevel detailLevel) {
        // Wraps the message and its detail level in a LogInfo so that Logger receives them
        // together; dark stays true.
        Logger.get().println(level.level(), tag, new LogInfo(msg, detailLevel), true);
    }

    /**
     * 记录日志
     */
    public static void log(LogLevel level, String tag, String msg, DetailLevel detailLevel, boolean dark) {
        // Same as the detail-level form, but the caller chooses dark.
        Logger.get().println(level.level(), tag, new LogInfo(msg, detailLevel), dark);
    }

    /**
     * 记录日志
     */
    public static void log(LogLevel level, String tag, String msg, boolean dark) {
        // Plain string with no detail level, using the caller's dark value.
        Logger.get().println(level.level(), tag, msg, dark);
    }

    /**
     * 设置日期格式
     */
    public static void setDateFormat(SimpleDateFormat formater) {
        Logger.get().setDateFormat(formater);
    }

    /**
     * 设置日志格式化器
     */
    @SuppressLint("VisibleForTests")
    public static void setLogFormat(LogFormater<LogInfo> logFormat) {
        // The formatter receives LogInfo values, the same type the detail-level log overloads
        // build.
        Logger.get().setLogFormat(logFormat);
    }

    /**
     * 设置跟踪提供程序
     */
    public static void setTraceProvider(TraceProvider p) {
        Logger.get().setTraceProvider(p);
    }

    /**
     * 设置版本名称
     */
    public static void setVersion(String version) {
        Logger.get().setVersion(version);
    }
}
