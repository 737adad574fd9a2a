package cn.rongcloud.voiceroom.utils;

import com.pridevik.RCLogger;
import com.pridevik.enums.LogLevel;

/** SDK 的日志, 经日志库输出 (开启本地日志时写入 StoragePaths 下的 logger 目录) */
public class VMLog {

    public static void d(String tag, String msg) {
        RCLogger.log(LogLevel.d, tag, msg);
    }
}
