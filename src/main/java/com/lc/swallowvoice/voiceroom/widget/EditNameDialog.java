package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * 输入一行文字 (房间名、密码) 的对话框
 */
public class EditNameDialog {

    private final AlertDialog dialog;

    public abstract static class OnClickEditDialog {
        public abstract void clickConfirm(String content);

        public abstract void clickCancel();
    }

    public EditNameDialog(Context context, String title, String hint, String content, int maxLength, boolean isPassword, OnClickEditDialog listener) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(content);
        if (isPassword) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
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
