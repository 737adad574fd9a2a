/*
 * Adds nothing to RecyclerView but the inflation constructor, so it behaves as a plain
 * RecyclerView.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在 ViewPager2 里的 RecyclerView
 */
public class RecyclerViewAtVP2 extends RecyclerView {

    public RecyclerViewAtVP2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
