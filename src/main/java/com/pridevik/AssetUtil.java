/*
 * Reads app assets as raw bytes, as UTF-8 text, or as the text inside a zip archive stored as an
 * asset, and picks a files directory path. Every method reaches the Application through
 * getApplication, which finds it by reflection and caches it in a static field, so callers need no
 * Context. readStringFromAssets and readStringFromAssetsZipFile both build on readFromAssets and
 * turn its null result into an empty string.
 */
package com.pridevik;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

public class AssetUtil {

    /**
     * Cached process Application; it stays null until a reflective lookup succeeds.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application mBaseContext = null;

    public static Application getApplication() {
        // A failed lookup leaves the field null, so the next call tries again.
        if (mBaseContext == null) {
            mBaseContext = getInstanceFromReflexG();
        }
        return mBaseContext;
    }

    public static String getFilesPath() {
        File dir;
        // External app storage is used when media is mounted or storage is not removable;
        // otherwise the internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            dir = AssetUtil.getApplication().getExternalFilesDir(null);
        } else {
            dir = AssetUtil.getApplication().getFilesDir();
        }
        return dir.getPath();
    }

    /**
     * Tries AppGlobals.getInitialApplication first, turning a null result into an exception so the
     * ActivityThread.currentApplication fallback runs; returns null if both lookups fail.
     */
    private static Application getInstanceFromReflexG() {
        Application application = null;
        try {
            final Class<?> activityThread = Class.forName("android.app.AppGlobals");
            final Method currentApplication = activityThread.getMethod("getInitialApplication");
            application = (Application) currentApplication.invoke(null);

            if (null == application) {
                throw new IllegalStateException("Static initialization of Applications must be on main thread.");
            }
        } catch (final Exception e) {
            try {

                final Class<?> activityThread = Class.forName("android.app.ActivityThread");
                final Method currentApplication = activityThread.getMethod("currentApplication");
                application = (Application) currentApplication.invoke(null);
            } catch (final Exception exp) {
                e.printStackTrace();
            }
        }
        return application;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read; returns null if opening
     * or reading throws.
     */
    public static byte[] readFromAssets(String path) {
        byte[] groupArray = null;
        InputStream is = null;
        try {
            is = getApplication().getAssets().open(path);
            // 获取文件的字节数
            int length = is.available();
            // 创建byte数组
            groupArray = new byte[length];
            // 将文件中的数据读到byte数组中
            is.read(groupArray);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return groupArray;
    }

    public static String readStringFromAssets(String path) {
        byte[] bytes = readFromAssets(path);
        // A missing or unreadable asset gives "" rather than null.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Unzips the asset in memory and joins every line of every entry, in archive order, each
     * followed by "\n"; an entry holding "a", an empty line and "b" yields "a\n\nb\n".
     */
    public static String readStringFromAssetsZipFile(String path) {
        byte[] bytes = readFromAssets(path);
        int length = bytes == null ? 0 : bytes.length;
        // Null or zero-length bytes return "" before any zip parsing.
        if (length < 1) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        try {
            ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(bytes));
            reader = new BufferedReader(new InputStreamReader(zin, StandardCharsets.UTF_8));
            // The reader wraps zin, so each inner readLine loop ends when the current entry is
            // used up, and then the next entry is opened.
            while (zin.getNextEntry() != null) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (TextUtils.isEmpty(line)) {
                        result.append("\n");
                        continue;
                    }
                    result.append(line);
                    result.append("\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the zip and byte streams beneath it.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }
}
