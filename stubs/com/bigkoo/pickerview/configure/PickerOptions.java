// Stand-in for Android-PickerView's PickerOptions: the settings a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /**
     * layoutRes stays 0 here unless set, unlike the library, whose constructor picks a default
     * layout by picker type.
     */
    public int layoutRes;
    public CustomListener customListener;
    public int textColorCenter = Color.BLACK, bgColor = Color.WHITE, textSize = 18;
    public boolean outSideCancelable = true;
    public Calendar date, startDate, endDate;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels;

    public PickerOptions(Context context) { this.context = context; }
}
