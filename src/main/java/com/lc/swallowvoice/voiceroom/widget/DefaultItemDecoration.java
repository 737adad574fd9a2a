/*
 * Gives every RecyclerView item the same left, right and bottom offsets in pixels.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间距
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int right;
    private final int bottom;

    public DefaultItemDecoration(int left, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Top is always 0, so with (8, 8, 12) each item is inset 8 on both sides and rows are
        // separated only by the 12 below each item.
        outRect.set(left, 0, right, bottom);
    }
}
