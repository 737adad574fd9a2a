/*
 * Size helpers for the room screens: dp to px, the real full-screen height, and a view's position
 * on screen.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 房间界面尺寸工具
 */
public class UiUtils {

    public static int dp2px(float dpValue) {
        // Uses the same round-to-nearest step as DisplayUtil.dp2px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 含状态栏、导航栏的整屏高度
     */
    public static int getFullScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the status bar and navigation bar, so this height can be larger
        // than the app window.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * view 在屏幕上的位置 {x, y}
     */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        // The result is the view's top-left corner in absolute screen pixels, with the status bar
        // area included.
        view.getLocationOnScreen(location);
        return location;
    }
}
