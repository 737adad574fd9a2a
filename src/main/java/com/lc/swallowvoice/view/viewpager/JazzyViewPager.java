/*
 * A ViewPager that keeps one object per page position so that the page's child view can be found
 * again later. Objects are stored with setObjectForPosition, and findViewFromObject asks the
 * adapter which current child matches the stored object.
 */
package com.lc.swallowvoice.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * 带切换效果的 ViewPager；记录每一页的对象，供适配器按位置取回页面 view
 */
public class JazzyViewPager extends ViewPager {

    /**
     * 页面切换效果：Standard 为普通平移
     */
    public enum TransitionEffect {
        Standard
    }

    private TransitionEffect mEffect = TransitionEffect.Standard;
    /**
     * Entries are only added or overwritten per position; nothing here removes them.
     */
    private final HashMap<Integer, Object> mObjs = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    /**
     * position 位置的页面 view：页面若被 OutlineContainer 包住，返回外框
     */
    public View findViewFromObject(int position) {
        // Returns null when no object is stored for the position, when no adapter is set, or when
        // no current child matches the object.
        Object o = mObjs.get(position);
        if (o == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (getAdapter() != null && getAdapter().isViewFromObject(v, o)) {
                return v;
            }
        }
        return null;
    }
}
