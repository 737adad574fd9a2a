/*
 * Process-wide singleton that appends one timestamped line per apply call to the file a
 * LogFileFormat names. The writer opens on first use and reopens whenever the format returns a
 * different File; release closes it and drops the instance, so the next get starts with no format
 * and writes nothing until setLogFileFormat is called again.
 */
package com.pridevik.local;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把日志逐行写入本地文件, 文件由 {@link LogFileFormat} 给出 (按小时换文件)
 */
public class LogLocal {

    private static LogLocal instance;

    /**
     * SimpleDateFormat is not thread-safe; it is only used inside synchronized apply.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    private LogFileFormat logFileFormat;
    private File currentFile;
    private BufferedWriter writer;

    public static synchronized LogLocal get() {
        if (instance == null) {
            instance = new LogLocal();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    public synchronized void setLogFileFormat(LogFileFormat format) {
        this.logFileFormat = format;
    }

    public synchronized void apply(String level, String tag, String msg) {
        if (logFileFormat == null) {
            return;
        }
        File file = logFileFormat.fileFormat();
        if (file == null) {
            return;
        }
        try {
            // File.equals decides, so the same path keeps the open writer; the true below appends
            // instead of truncating.
            if (writer == null || !file.equals(currentFile)) {
                close();
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
                currentFile = file;
            }
            // E.g. level D, tag Room and msg joined give "<time> D/Room: joined"; every line is
            // flushed at once.
            writer.write(timeFormat.format(new Date()) + " " + level + "/" + tag + ": " + msg);
            writer.newLine();
            writer.flush();
        } catch (IOException e) {
            // A failed open or write is printed and that line is lost; the next call tries again.
            e.printStackTrace();
        }
    }

    public synchronized void brash() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        writer = null;
        // Clearing currentFile makes apply reopen even when the next file equals the old one.
        currentFile = null;
    }
}
