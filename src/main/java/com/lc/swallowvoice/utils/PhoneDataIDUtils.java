/*
 * Reads the versionCode of the installed app's own package.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本机应用信息
 */
public class PhoneDataIDUtils {

    /**
     * 当前安装版本号 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Only NameNotFoundException is caught and mapped to 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
