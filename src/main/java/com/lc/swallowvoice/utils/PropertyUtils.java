/*
 * Looks up the platform's status_bar_height dimension in pixels.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;

/**
 * 系统属性
 */
public class PropertyUtils {

    /**
     * 通知栏（状态栏）高度，px
     */
    public static int getNoticeHeight(Context context) {
        // getIdentifier returns 0 when the resource does not exist, and the height is then
        // reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
