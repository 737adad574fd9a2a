/*
 * Contract for an object that can render itself as text for logging.
 */
package com.pridevik.domain;

/**
 * 一条可输出的日志信息
 */
public interface IInfo {

    String toLog();
}
