// Stand-in for DanMuKu's DanMuView: an empty overlay view (no bullet-comment renderer).
package com.anbetter.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanMuView extends View {
    private boolean prepared;

    public DanMuView(Context context) { super(context); }

    public DanMuView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void prepare() { prepared = true; }
}
