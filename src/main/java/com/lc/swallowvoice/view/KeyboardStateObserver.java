/*
 * Watches global layout passes of the activity's content child and reports keyboard show or hide
 * to one listener. The constructor attaches the layout listener immediately. On each pass, the
 * visible window height is compared with the root height, and the listener is called only when the
 * visible height has changed since the previous pass.
 */
package com.lc.swallowvoice.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出与收起：内容区可见高度比整体高度少四分之一以上视为键盘已弹出
 */
public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and reports a state.
     */
    private int usableHeightPrevious;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        // setContentView must already have run; otherwise getChildAt(0) returns null and the next
        // line throws.
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // No method here removes this listener, so it stays attached as long as the view tree
        // does.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            // The root view height is taken as the full height. For example, root 2000 and visible
            // 1200 give a difference of 800, which is above 2000 / 4 = 500, so the keyboard counts
            // as shown; visible 1900 gives 100, so it counts as hidden.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (listener != null) {
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
            // This is updated even when no listener is set, so a change that happens before
            // setKeyboardVisibilityListener is never reported later.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
