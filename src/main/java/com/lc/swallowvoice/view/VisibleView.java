/*
 * An image toggle for password visibility. Each click flips the checked flag, copies it into the
 * view's selected state for the selector drawable, and tells the listener.
 */
package com.lc.swallowvoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 密码可见开关：点击切换选中状态（选中 = 密码可见），图标由 selector 按 selected 状态显示
 */
public class VisibleView extends AppCompatImageView {

    public interface OnCheckChangeListener {
        void onCheckChange(VisibleView view, boolean checked);
    }

    private boolean checked;
    private OnCheckChangeListener listener;

    public VisibleView(Context context) {
        this(context, null);
    }

    public VisibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    /**
     * Nothing guards this method: calling it with the current value still notifies the listener,
     * and calls from code notify just as clicks do.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        if (listener != null) {
            listener.onCheckChange(this, checked);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }
}
