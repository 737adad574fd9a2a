// Stand-in for Android-PickerView's TimePickerBuilder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o = new PickerOptions(context);
        o.timeSelectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) { o.date = date; return this; }
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) { o.startDate = start; o.endDate = end; return this; }
    /**
     * Only the year, month and day flags are used, so the library's hour, minute and second wheels
     * never appear.
     */
    public TimePickerBuilder setType(boolean[] type) { o.type = type; return this; }
    public TimePickerBuilder setLabel(String y, String m, String d, String h, String min, String s) { o.labels = new String[]{y, m, d, h, min, s}; return this; }
    /**
     * Ignored: labels follow every item, as the library shows them when isCenterLabel is false.
     */
    public TimePickerBuilder isCenterLabel(boolean b) { return this; }
    public TimePickerBuilder setLayoutRes(int res, CustomListener l) { o.layoutRes = res; o.customListener = l; return this; }
    public TimePickerBuilder setDividerColor(int color) { return this; }
    public TimePickerBuilder setTextColorCenter(int color) { o.textColorCenter = color; return this; }
    public TimePickerBuilder setBgColor(int color) { o.bgColor = color; return this; }
    public TimePickerBuilder setContentTextSize(int sp) { o.textSize = sp; return this; }
    public TimePickerBuilder setLineSpacingMultiplier(float m) { return this; }
    public TimePickerBuilder isDialog(boolean b) { return this; }

    public TimePickerView build() { return new TimePickerView(o); }
}
