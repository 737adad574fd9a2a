/*
 * Log levels, each carrying a fixed priority number that level() returns.
 */
package com.pridevik.enums;

/**
 * 日志级别, 取值与 android.util.Log 的优先级一致
 */
public enum LogLevel {
    v(2), d(3), i(4), w(5), e(6), a(7);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int level() {
        return level;
    }
}
