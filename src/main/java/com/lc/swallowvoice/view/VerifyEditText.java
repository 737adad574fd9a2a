/*
 * A numeric field for a 6-digit verification code. A length filter stops input at 6 characters,
 * and a text watcher calls inputComplete whenever the text is exactly that long.
 */
package com.lc.swallowvoice.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：输满 6 位数字时回调 inputComplete
 */
public class VerifyEditText extends AppCompatEditText {

    public interface inputCompleteListener {
        void inputComplete(VerifyEditText view, String code);
    }

    public static final int CODE_LENGTH = 6;

    private inputCompleteListener listener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML, so an android:maxLength in the layout has
        // no effect.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves 6 characters, not only the first, for example
                // when one digit of a full code is replaced or setText sets 6 characters. With no
                // listener set, the change passes silently.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.inputComplete(VerifyEditText.this, s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        this.listener = listener;
    }
}
