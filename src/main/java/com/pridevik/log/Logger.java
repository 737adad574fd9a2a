/*
 * Shared ILog implementation that filters by level, formats a LogInfo and writes it to the
 * platform log and, on request, to the local log file through LocalHelper. Configuration sits in
 * public fields so that RCUtils can read the stack count, mapping and trace provider directly.
 */
package com.pridevik.log;

import android.util.Log;

import com.pridevik.LocalHelper;
import com.pridevik.domain.LogInfo;
import com.pridevik.enums.DetailLevel;
import com.pridevik.enums.LogLevel;

import java.text.SimpleDateFormat;

public class Logger implements ILog<LogInfo> {

    public int filterLevel, detailLevel;
    private String version = "";

    public int stackStart = 5;
    /**
     * Caps the frames RCUtils.getTracts copies from the thread stack when no trace provider
     * answers.
     */
    public int stackCount = 5;

    public String mappingString = "";

    /**
     * Shared instance; RCUtils casts it back to Logger to read its fields.
     */
    private static final ILog<LogInfo> _logger = new Logger();

    public static ILog<LogInfo> get() {
        return _logger;
    }

    public LogFormater<LogInfo> logFormat;

    public TraceProvider provider;

    public Logger() {
        this.filterLevel = LogLevel.d.level();
        this.detailLevel = DetailLevel.msg.level();
    }

    @Override
    public void init(LogLevel filterLevel, DetailLevel dLevel, int start, int count, String mapping) {
        this.filterLevel = filterLevel.level();
        this.detailLevel = dLevel.level();
        this.stackStart = start;
        this.stackCount = count;
        this.mappingString = mapping;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setLogFormat(LogFormater<LogInfo> logFormat) {
        this.logFormat = logFormat;
    }

    @Override
    public void setTraceProvider(TraceProvider provider) {
        this.provider = provider;
    }

    @Override
    public void println(int type, String tag, LogInfo info, boolean saveToFile) {
        // Levels numerically below filterLevel are dropped before any formatting or file write.
        if (filterLevel > type) {
            return;
        }

        // Falls back to the info's own toLog text when no formatter is set.
        String log = logFormat == null ? info.toLog() : logFormat.onFormat(info);
        Log.println(type, tag, log);
        if (saveToFile) {
            LocalHelper.apply(type, tag, log);
        }
    }

    @Override
    public void println(int type, String tag, String msg, boolean saveToFile) {
        // Wraps the plain message at the detail level last set by init, or msg by default.
        LogInfo info = new LogInfo(msg, DetailLevel.levelOf(detailLevel));
        println(type, tag, info, saveToFile);
    }

    /**
     * Static, so a format set through any instance applies everywhere; a null format keeps the
     * current one.
     */
    private static SimpleDateFormat customerFormat = DATE_FORMAT;

    @Override
    public void setDateFormat(SimpleDateFormat format) {
        if (null != format) {
            customerFormat = format;
        }
    }

    public static SimpleDateFormat getCustomerFormat() {
        return customerFormat;
    }
}
