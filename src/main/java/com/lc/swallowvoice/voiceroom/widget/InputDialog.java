/*
 * Wraps an AlertDialog around one EditText with 取消 and 确定 buttons. Subclasses build the field with
 * field() and pass it in; cancel reports and closes, while confirm only reports the text, so the
 * listener must call dismiss() itself.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * 输入一行文字的对话框: 取消, 或确定时交出输入的文字
 */
public class InputDialog {

    private final AlertDialog dialog;

    public interface Listener {
        void clickCancel();

        void clickConfirm(String content);
    }

    protected InputDialog(Context context, String title, EditText input, Listener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", (d, w) -> listener.clickCancel())
                .setPositiveButton("确定", null)
                .create();
        // The positive button exists only once the dialog is shown, and replacing its click
        // listener here stops 确定 from closing the dialog on its own.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> listener.clickConfirm(input.getText().toString())));
    }

    /** 带提示、原文字和长度上限的输入框; password: 数字密码 */
    protected static EditText field(Context context, String hint, String content, int maxLength, boolean password) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(content);
        if (password) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        // Runs after setText, so a starting text longer than maxLength is kept whole and only
        // typing is capped; a maxLength of 0 blocks all typing.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return input;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
