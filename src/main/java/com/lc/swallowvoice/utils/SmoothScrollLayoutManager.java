/*
 * Layout manager whose smoothScrollToPosition builds a new LinearSmoothScroller on each call,
 * slows it to 100 ms per inch of screen, and snaps the target item to the list's start edge on
 * both axes.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动并将目标项对齐到起始位置
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
            new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: one inch takes 100 ms, so at 480 dpi each pixel
                    // costs about 0.21 ms.
                    return 100f / displayMetrics.densityDpi;
                }

                @Override
                protected int getVerticalSnapPreference() {
                    // Ends with the target's top edge aligned to the list's top, even when
                    // scrolling downward.
                    return LinearSmoothScroller.SNAP_TO_START;
                }

                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
