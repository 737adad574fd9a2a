/*
 * A password field that switches between hidden and plain text and returns its text only after
 * validation. getTextString first runs checkFilter on the text. When a second field is given, it
 * also requires both texts to match. Either failure throws an Exception, so callers must catch it
 * and stop.
 */
package com.lc.swallowvoice.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.lc.swallowvoice.view.inputbord.abs.ICheckPasswordFilter;
import com.lc.swallowvoice.view.inputbord.check.EmptyCheckFilter;

/**
 * 密码输入框
 */
public class MyPassWord extends AppCompatEditText {

    /**
     * Receives the Context together with the text and decides whether the text is acceptable.
     */
    private final ICheckPasswordFilter checkFilter = new EmptyCheckFilter();

    public MyPassWord(Context context) {
        this(context, null);
    }

    public MyPassWord(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyPassWord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The field starts with the password hidden.
        isPassword(true);
    }

    /**
     * true 时密码隐藏显示，false 时明文显示
     */
    public void isPassword(boolean password) {
        // After the input type changes, the caret is moved to the end of the text so it stays
        // after the last character.
        setInputType(InputType.TYPE_CLASS_TEXT
                | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    /**
     * 取输入的密码。为空，或 confirm 不为空且两次输入不一致时，提示并抛出异常
     */
    public String getTextString(MyPassWord confirm) throws Exception {
        // A null Editable counts as an empty string, both here and for the confirm field.
        String text = getText() == null ? "" : getText().toString();
        if (!checkFilter.onCheckPassword(getContext(), text)) {
            throw new Exception("password is empty");
        }
        if (confirm != null) {
            String other = confirm.getText() == null ? "" : confirm.getText().toString();
            // The comparison is exact, so spaces count. Only this mismatch path shows a toast from
            // within this method.
            if (!text.equals(other)) {
                Toast.makeText(getContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                throw new Exception("passwords differ");
            }
        }
        return text;
    }
}
