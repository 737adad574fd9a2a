// Stand-in for Android-PickerView's WheelView: an Android NumberPicker showing an ArrayWheelAdapter's items.
package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    private ArrayWheelAdapter<?> adapter;
    private boolean cyclic;

    public WheelView(Context c) { this(c, null); }

    public WheelView(Context c, AttributeSet a) {
        super(c, a);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; setWrapSelectorWheel(cyclic); }

    public ArrayWheelAdapter<?> getAdapter() { return adapter; }

    public void setAdapter(ArrayWheelAdapter<?> a) {
        adapter = a;
        String[] shown = new String[Math.max(1, a.getItemsCount())];
        for (int i = 0; i < shown.length; i++) shown[i] = i < a.getItemsCount() ? String.valueOf(a.getItem(i)) : "";
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) { setValue(index); }

    public int getCurrentItem() { return getValue(); }

    /** Size in sp; NumberPicker can only change it from API 29 on. */
    @Override
    public void setTextSize(float sp) {
        if (Build.VERSION.SDK_INT >= 29)
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setLineSpacingMultiplier(float multiplier) { /* NumberPicker has a fixed row height */ }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        // Fires for each value passed while the wheel scrolls, where the library's WheelView calls
        // onItemSelected once the wheel comes to rest.
        setOnValueChangedListener((picker, oldVal, newVal) -> l.onItemSelected(newVal));
    }
}
