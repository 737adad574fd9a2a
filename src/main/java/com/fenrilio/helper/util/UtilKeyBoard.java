/*
 * Hides the soft keyboard for an EditText's window through the system input method service, doing
 * nothing when the view is null or the service is unavailable.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class UtilKeyBoard {

    /**
     * 关闭 editText 打开的软键盘
     */
    public static void closeKeybord(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
