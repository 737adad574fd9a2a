/*
 * Opens an InputDialog whose one field takes the hint, starting text and length cap; the listener
 * receives cancel or the confirmed text.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;

/**
 * 输入一行文字的对话框
 */
public class EditDialog extends InputDialog {

    public interface OnClickEditDialog extends Listener {
    }

    public EditDialog(Context context, String title, String hint, String content, int maxLength, boolean isPassword, OnClickEditDialog listener) {
        super(context, title, field(context, hint, content, maxLength, false), listener);
    }
}
