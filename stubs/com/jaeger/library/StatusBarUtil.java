// Stand-in for StatusBarUtil: colours the status bar and picks its icon shade through the Window API.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** statusBarAlpha 0..255 darkens the colour by that much. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window w = activity.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This keeps the colour's alpha and truncates each channel; StatusBarUtil, for nonzero
        // statusBarAlpha, rounds and makes the colour opaque.
        float k = 1 - statusBarAlpha / 255f;
        w.setStatusBarColor(Color.argb(Color.alpha(color), (int) (Color.red(color) * k), (int) (Color.green(color) * k), (int) (Color.blue(color) * k)));
    }

    /** Dark icons, for a light status bar. */
    public static void setLightMode(Activity activity) { lightIcons(activity, false); }

    /** Light icons, for a dark status bar. */
    public static void setDarkMode(Activity activity) { lightIcons(activity, true); }

    private static void lightIcons(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
