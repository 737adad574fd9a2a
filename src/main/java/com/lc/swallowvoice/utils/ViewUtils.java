package com.lc.swallowvoice.utils;

import android.content.Context;

public class ViewUtils {
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
