package com.lc.swallowvoice.utils;

import android.content.res.Resources;

public class DisplayUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
