package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lc.swallowvoice.R;

/**
 * 输入房间密码
 */
public class InputPasswordDialog {

    private final AlertDialog dialog;

    public interface OnClickListener {
        void clickCancel();

        void clickConfirm(String password);
    }

    public InputPasswordDialog(Context context, boolean isInput, OnClickListener listener) {
        EditText input = new EditText(context);
        input.setId(R.id.et_room_password);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint("请输入4位数字密码");
        dialog = new AlertDialog.Builder(context)
                .setTitle(isInput ? "输入密码" : "设置房间密码")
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
