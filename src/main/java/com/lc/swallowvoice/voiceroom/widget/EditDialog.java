package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * 输入一行文字的对话框
 */
public class EditDialog {

    private final AlertDialog dialog;

    public interface OnClickEditDialog {
        void clickCancel();

        void clickConfirm(String content);
    }

    public EditDialog(Context context, String title, String hint, String content, int maxLength, boolean isPassword, OnClickEditDialog listener) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(content);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", (d, w) -> listener.clickCancel())
                .setPositiveButton("确定", null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> listener.clickConfirm(input.getText().toString())));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
