/*
 * Asks for or sets a room password through the shared InputDialog, supplying a number-only
 * password field.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.widget.InputDialog;

/**
 * 输入房间密码
 */
public class InputPasswordDialog extends InputDialog {

    public interface OnClickListener extends Listener {
    }

    public InputPasswordDialog(Context context, boolean isInput, OnClickListener listener) {
        // isInput picks the title: true asks the user to enter a password, and false asks the
        // owner to set one.
        super(context, isInput ? "输入密码" : "设置房间密码", passwordField(context), listener);
    }

    private static EditText passwordField(Context context) {
        EditText input = new EditText(context);
        input.setId(R.id.et_room_password);
        // Combines the number class with the password variation, so the keypad is numeric and the
        // digits are masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint("请输入4位数字密码");
        return input;
    }
}
