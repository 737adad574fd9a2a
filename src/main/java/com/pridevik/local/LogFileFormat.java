/*
 * Chooses the file LogLocal writes the next log line to.
 */
package com.pridevik.local;

import java.io.File;

/**
 * 给出当前应写入的日志文件
 */
public interface LogFileFormat {

    File fileFormat();
}
