/*
 * One log record, captured when constructed: time, thread name and, at the stack level, call
 * frames from RCUtils. toLog turns it into text, adding the Logger's version when non-empty and
 * the thread name at the thread level or above.
 */
package com.pridevik.domain;

import com.pridevik.enums.DetailLevel;
import com.pridevik.log.Logger;
import com.pridevik.log.RCUtils;

import java.util.Date;

/**
 * 一条日志: 时间, 版本, 按详细程度附上线程名和调用栈
 */
public class LogInfo implements IInfo {

    private final String msg;
    private final DetailLevel detailLevel;
    private final long time;
    private final String threadName;
    private final StackInfo[] stack;

    public LogInfo(String msg, DetailLevel detailLevel) {
        this.msg = msg;
        // A null level counts as msg, so neither thread name nor frames are printed.
        this.detailLevel = detailLevel == null ? DetailLevel.msg : detailLevel;
        this.time = System.currentTimeMillis();
        this.threadName = Thread.currentThread().getName();
        // Frames are taken now, on the thread that creates the record, not when toLog runs later.
        this.stack = this.detailLevel.level() >= DetailLevel.stack.level()
                ? RCUtils.getTracts(((Logger) Logger.get()).stackStart) : null;
    }

    @Override
    public String toLog() {
        StringBuilder builder = new StringBuilder();
        builder.append(Logger.getCustomerFormat().format(new Date(time)));
        String version = Logger.get().getVersion();
        if (version != null && !version.isEmpty()) {
            builder.append(" [").append(version).append(']');
        }
        if (detailLevel.level() >= DetailLevel.thread.level()) {
            builder.append(" {").append(threadName).append('}');
        }
        builder.append(' ').append(msg);
        if (stack != null) {
            for (StackInfo info : stack) {
                // Each frame goes on its own line, indented four spaces under the message.
                builder.append("\n    ").append(info);
            }
        }
        return builder.toString();
    }
}
