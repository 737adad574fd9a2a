// Stand-in for Android-PickerView's OptionsPickerBuilder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions o;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o = new PickerOptions(context);
        o.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener l) { o.layoutRes = res; o.customListener = l; return this; }
    /**
     * Divider color, line spacing and isDialog are ignored. The view is always a Dialog, where the
     * library uses a dialog only when isDialog is true.
     */
    public OptionsPickerBuilder setDividerColor(int color) { return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { o.textColorCenter = color; return this; }
    public OptionsPickerBuilder setBgColor(int color) { o.bgColor = color; return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean b) { o.outSideCancelable = b; return this; }
    public OptionsPickerBuilder setContentTextSize(int sp) { o.textSize = sp; return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float m) { return this; }
    public OptionsPickerBuilder isDialog(boolean b) { return this; }

    public OptionsPickerView build() { return new OptionsPickerView(o); }
}
