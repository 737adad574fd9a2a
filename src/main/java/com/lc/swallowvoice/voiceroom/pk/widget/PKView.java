/*
 * FrameLayout with only the XML-inflation constructor, so it is built from a layout file rather
 * than with a single Context.
 */
package com.lc.swallowvoice.voiceroom.pk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * PK 时的双方房间视图
 */
public class PKView extends FrameLayout {

    public PKView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
