/*
 * Converts between dp and px and reads the screen width, all from the system display metrics
 * rather than from a Context's resources.
 */
package com.lc.swallowvoice.utils;

import android.content.res.Resources;

public class DisplayUtil {
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value: at density 3, 1.5dp is 4.5 +
        // 0.5 = 5.0, which gives 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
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
