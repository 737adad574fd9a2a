/*
 * Detail levels ordered by number, which LogInfo compares to decide what a record includes.
 */
package com.pridevik.enums;

/**
 * 日志详细程度: 只有消息, 加线程名, 再加调用栈
 */
public enum DetailLevel {
    msg(0), thread(1), stack(2);

    private final int level;

    DetailLevel(int level) {
        this.level = level;
    }

    public int level() {
        return level;
    }

    public static DetailLevel levelOf(int level) {
        for (DetailLevel value : values()) {
            if (value.level == level) {
                return value;
            }
        }
        // Unknown numbers fall back to msg, e.g. 5 gives msg.
        return msg;
    }
}
