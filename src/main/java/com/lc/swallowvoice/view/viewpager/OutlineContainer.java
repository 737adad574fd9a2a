/*
 * A plain FrameLayout that wraps one pager page; it adds nothing beyond the two standard
 * constructors.
 */
package com.lc.swallowvoice.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * JazzyViewPager 的页面外框：包住一页的内容，页面本身是第 0 个子 view
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
