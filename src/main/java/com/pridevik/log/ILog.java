/*
 * Logging contract over an info type T: init sets the level filter, detail level, stack capture
 * range and retrace mapping, and println writes either a prepared info or a plain message,
 * optionally also saved to file.
 */
package com.pridevik.log;

import com.pridevik.domain.IInfo;
import com.pridevik.enums.DetailLevel;
import com.pridevik.enums.LogLevel;

import java.text.SimpleDateFormat;

public interface ILog<T extends IInfo> {
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    void init(LogLevel filterLevel, DetailLevel detailLevel, int stackStart, int stackCount, String mapping);

    void setVersion(String version);

    String getVersion();

    void setLogFormat(LogFormater<T> logFormat);

    void setDateFormat(SimpleDateFormat format);

    void setTraceProvider(TraceProvider provider);

    void println(int type, String tag, T info, boolean saveToFile);

    void println(int type, String tag, String msg, boolean saveToFile);
}
