/*
 * Opens an InputDialog whose field takes the hint, starting text and length cap; with isPassword
 * it accepts masked digits only. Callers subclass OnClickEditDialog.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;

/**
 * 输入一行文字 (房间名、密码) 的对话框
 */
public class EditNameDialog extends InputDialog {

    public abstract static class OnClickEditDialog implements Listener {
    }

    public EditNameDialog(Context context, String title, String hint, String content, int maxLength, boolean isPassword, OnClickEditDialog listener) {
        super(context, title, field(context, hint, content, maxLength, isPassword), listener);
    }
}
