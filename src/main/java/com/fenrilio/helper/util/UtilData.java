/*
 * Clears the app's internal cache directory and, when external storage is mounted, its external
 * one, deleting each recursively.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.os.Environment;

import com.fenrilio.helper.app.AppApplication;

import java.io.File;

/**
 * 应用数据
 */
public class UtilData {

    /**
     * 清除应用缓存：内部缓存目录和外部缓存目录下的全部文件
     */
    public static void clearAllCache() {
        Context context = AppApplication.INSTANCE;
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Works depth-first: children go first because File.delete fails on a non-empty directory. The
     * first failure stops the walk and returns false, and null gives false. The cache directory
     * itself is deleted last.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }
}
