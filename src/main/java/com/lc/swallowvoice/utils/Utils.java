/*
 * Holds a process-wide guard against repeated clicks, number parsing that tolerates null or bad
 * input, BigDecimal division, and screen size read through a Context.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;

import java.math.BigDecimal;

/**
 * 数字解析、屏幕尺寸、防重复点击
 */
public class Utils {
    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by all callers, so a click on one button blocks a click on another within the same
     * second. It starts at 0, so the first call always passes.
     */
    private static long lastClickTime;

    /**
     * 距上次点击超过 1 秒才返回 true
     */
    public static boolean notFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Only an accepted click updates lastClickTime: clicks at 1000, 1500 and 2000 ms return
        // true, false, true.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    public static int parseInt(String s) {
        try {
            // Catching Exception covers both a null string and unparsable text, each giving 0;
            // parseLong and parseFloat behave the same way.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * v1 / v2，保留 scale 位小数（四舍五入）；除数为 0 时返回 0
     */
    public static float div(float v1, float v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        // Float.toString keeps the short decimal form, so 0.1f is divided as 0.1 rather than as
        // its longer binary value; div(1, 3, 2) gives 0.33.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static int getScreenWidth(Context context) {
        // These two methods use the given Context's resources, whereas DisplayUtil reads
        // system-wide metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
