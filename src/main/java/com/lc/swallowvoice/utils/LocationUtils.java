/*
 * Reports whether the system location setting is anything other than off.
 */
package com.lc.swallowvoice.utils;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * 定位服务
 */
public class LocationUtils {

    /**
     * 系统定位服务是否打开
     */
    public static boolean isLocationEnabled(ContentResolver contentResolver) {
        // A missing setting is read as LOCATION_MODE_OFF, so the method then returns false.
        int mode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }
}
