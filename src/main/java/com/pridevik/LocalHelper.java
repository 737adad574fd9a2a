/*
 * Controls whether log lines are also written to hourly files under a local folder, and deletes
 * files older than a retention period. All state is static and shared. setLogToLocal sets the
 * enable flag, resets the LogLocal singleton, prunes old files and installs a callback that
 * resolves the current hour's file. apply then forwards each line with a one-letter level code.
 * Changing the path or the retention period runs another pruning pass.
 */
package com.pridevik;

import com.pridevik.enums.DetailLevel;
import com.pridevik.enums.LogLevel;
import com.pridevik.local.LogFileFormat;
import com.pridevik.local.LogLocal;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalHelper {

    public static final long STORAGE_DURATION = 7;

    /**
     * Indexed by the caller's level minus two, clamped to 0..5.
     */
    private static final String[] LEVEL = new String[]{"V", "D", "I", "W", "E", "A"};

    private static final SimpleDateFormat logfileNameFormat = new SimpleDateFormat("yyyy-MM-dd HH");
    private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * A file name is the hour-precision stamp from logfileNameFormat followed by this suffix. Once
     * "-log.txt" is removed, the name parses with fileDateFormat in checkFileTimeOut.
     */
    public static final String _LOG_SUFFIX = ":00:00-log.txt";

    private static final String TAG = "LocalHelper";
    private static boolean _enableToLocal = false;
    private static String _logPath = AssetUtil.getFilesPath() + File.separator + "logger";
    private static long _storage_days = STORAGE_DURATION;

    public static void apply(int level, String tag, String msg) {
        if (_enableToLocal) {
            // Worked values: level 2 maps to "V", 6 to "E", 7 to "A". Level 1 clamps up to "V" and
            // level 9 clamps down to "A".
            level = level - 2;
            if (level < 0) {
                level = 0;
            }
            level = level > 5 ? 5 : level;
            LogLocal.get().apply(LEVEL[level], tag, msg);
        }
    }

    public static void brash() {
        LogLocal.get().brash();
    }

    public static void checkFileTimeOut(String path, long storage_days) {
        File file = new File(path);

        // Returns early only when the path is missing, because an existing path is either a file
        // or a directory.
        if (!file.exists() && !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();

        long now = System.currentTimeMillis();

        // listFiles gives null for a plain file or an unreadable directory, so the loop then runs
        // zero times.
        int length = files == null ? 0 : files.length;

        RCLogger.log(LogLevel.d, TAG, "checkFileTimeOut: count = " + length, DetailLevel.msg);

        // The long literals keep the product from overflowing int. For example, 7 days gives
        // 604800000 ms.
        long days_milliseconds = storage_days * 24L * 3600L * 1000L;
        try {
            for (int i = 0; i < length; i++) {
                File f = files[i];
                if (f.isFile()) {
                    String fileName = f.getName();
                    // Only names that begin with "20" are treated as log files; other files are
                    // left alone.
                    if (fileName.startsWith("20")) {
                        String fileDateStr = fileName.replace("-log.txt", "");
                        // A name that fails to parse throws. The outer catch handles it, which
                        // ends the pass for any files not yet checked.
                        Date fileDate = fileDateFormat.parse(fileDateStr);
                        if (fileDate != null && ((now - fileDate.getTime()) > days_milliseconds)) {
                            boolean delete = f.delete();
                            if (delete) {
                                RCLogger.log(LogLevel.e, TAG, "checkFileTimeOut: remove file " + fileName, DetailLevel.msg);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File getLogFile() {
        File root = new File(_logPath);
        // Creates the folder on demand, so logging still works after the folder is deleted or the
        // path is changed.
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(_logPath, logFileName());
        if (!file.exists()) {
            try {
                // If creation fails, the error is only printed and the File is still returned to
                // the caller.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static String getLogPath() {
        return _logPath;
    }

    public static boolean isEnableToLocal() {
        return _enableToLocal;
    }

    private static String logFileName() {
        return logfileNameFormat.format(new Date()) + _LOG_SUFFIX;
    }

    public static void setLogPath(String logPath) {
        _logPath = logPath;
        // The new folder is pruned at once with the current retention period.
        checkFileTimeOut(logPath, _storage_days);
    }

    public static void setLogToLocal(boolean value) {
        if (value) {
            _enableToLocal = true;
            // The singleton is released before the callback is installed, so the get() call below
            // works with a freshly obtained instance.
            LogLocal.release();
            checkFileTimeOut(_logPath, _storage_days);
            LogLocal.get().setLogFileFormat(new LogFileFormat() {
                @Override
                public File fileFormat() {
                    // The callback calls getLogFile on each request, so the file name follows the
                    // current hour.
                    return getLogFile();
                }
            });
        } else {
            _enableToLocal = false;
            LogLocal.release();
        }
    }

    public static void setStorageDuration(int days) {
        // The int number of days is widened to long and applied straight away to the current
        // folder.
        _storage_days = days;
        checkFileTimeOut(_logPath, _storage_days);
    }
}
