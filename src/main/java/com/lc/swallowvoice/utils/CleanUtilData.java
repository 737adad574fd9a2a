/*
 * Measures cache folders and turns their byte total into a readable size string. getTotalCacheSize
 * adds getFolderSize of the given file, counted only when external storage is mounted, to the size
 * of the folder at url, then hands the sum to getFormatSize. getFormatSize divides by 1024 step by
 * step and stops at the first unit where the value is under 1024. A private helper deletes the
 * entries directly inside a folder.
 */
package com.lc.swallowvoice.utils;

import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CleanUtilData {

    /**
     * 获取缓存大小
     *
     * @return
     * @throws Exception
     */
    public static String getTotalCacheSize(File file, String url) throws Exception {
        long cacheSize = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize = getFolderSize(file);
        }
        // The url folder is counted whatever the external storage state.
        cacheSize += getFolderSize(new File(url));
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存
     *
     * @param file
     */
    private static void deleteDir(File file) {
        // Only direct children are deleted, and File.delete fails on a non-empty subdirectory, so
        // such subdirectories stay.
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
    }

    /**
     * 获取文件大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a path that is not a readable directory; the resulting
            // exception is caught, so that case yields 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Recursion into subdirectories makes the total cover the whole tree.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param value
     * @return
     */
    public static String getFormatSize(double value) {
        //converting Bytes to KilloBytes
        double kiloByte = value / 1024;
        // Any total under 1024 bytes is reported as "0K".
        if (kiloByte < 1) {
            return "0K";
        }

        //converting KB to MegaBytes
        double megaBytes = kiloByte / 1024;
        if (megaBytes < 1) {
            // Example: 1536 bytes gives 1.5 kilobytes, shown as "1.50KB". Going through
            // Double.toString gives BigDecimal the short decimal form before rounding half up to
            // two places.
            BigDecimal result2 = new BigDecimal(Double.toString(kiloByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        //converting MB to GigaBytes
        double gigaBytes = megaBytes / 1024;
        if (gigaBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(megaBytes));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        //converting GB to TeraBytes
        double teraBytes = gigaBytes / 1024;
        if (teraBytes < 1) {
            BigDecimal result4 = new BigDecimal(Double.toString(gigaBytes));
            return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
