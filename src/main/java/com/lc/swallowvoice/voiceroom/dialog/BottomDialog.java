/*
 * Shows a dialog pinned to the bottom of its window. setContentView(layoutId, width, height)
 * inflates the layout, installs it and sizes the window, and keeps the inflated root so
 * getContentView can later return it for view lookups.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 从底部弹出的对话框
 */
public class BottomDialog extends Dialog {

    private View contentView;

    public BottomDialog(Activity context) {
        super(context);
    }

    /**
     * @param width  宽度, -1 为充满
     * @param height 高度, -1 为充满
     */
    public void setContentView(int layoutId, int width, int height) {
        // The layout is inflated with no parent, so its root layout params are dropped and the
        // window size set below decides the size.
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Width passes through unchanged, where -1 is MATCH_PARENT. A height of -1 becomes -2
            // (WRAP_CONTENT), so passing -1 wraps the content; any other height is used as given.
            window.setLayout(width, height == -1 ? -2 : height);
        }
    }

    /**
     * Returns null until setContentView(layoutId, width, height) has run.
     */
    public View getContentView() {
        return contentView;
    }
}
