package com.lc.swallowvoice.utils;

import android.content.res.Resources;

/**
 * dp、px 换算与屏幕宽度
 */
public class DisplayUtil {

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidthPx() {
        return getScreenWidth();
    }
}
