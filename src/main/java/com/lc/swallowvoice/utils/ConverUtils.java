/*
 * Sets the height of a status-bar spacer view by editing its layout params, or by creating them if
 * it has none.
 */
package com.lc.swallowvoice.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏占位高度
 */
public class ConverUtils {

    /**
     * 把状态栏占位 view 的高度设为 height（px）
     */
    public static void setStatusBarHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params gets new ones at full parent width; existing params keep
        // their width and only change height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
