/*
 * Converts sp to px and measures a view's natural width.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;
import android.view.View;

public class ViewUtils {
    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so the result follows the system text-size
        // setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 控件量出的宽度 */
    public static int getViewWidth(View view) {
        // UNSPECIFIED on both axes lets the view report the size it wants without parent limits;
        // the call also overwrites the view's current measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }
}
