/*
 * Holds one public static long that any caller may read or overwrite.
 */
package com.lc.swallowvoice.utils;

/**
 * 系统当前毫秒值
 */
public class TimeCurrent {
    public static long currentMills;
}
