/*
 * Opens PickerViewTool's option and date pickers on a bare Robolectric activity and presses each
 * dialog's confirm view. Every callback result is recorded in picked as "type:value". The newest
 * dialog comes from ShadowDialog, and firstWheel searches its view tree so a wheel can be moved
 * before confirming.
 */
package com.lc.swallowvoice.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.bean_entity.picker.PickerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerViewToolTest {
    /**
     * JUnit creates a new test instance per method, so each test gets its own activity and an
     * empty picked list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> picked = new ArrayList<>();

    /**
     * Depth-first search in child order that returns the first WheelView found, or null when the
     * tree holds none.
     */
    private static WheelView firstWheel(View v) {
        if (v instanceof WheelView) return (WheelView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WheelView w = firstWheel(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    private Dialog shown() { return ShadowDialog.getLatestDialog(); }

    @Test
    public void optionPickersHandTheChosenValueToTheCaller() {
        // Confirmed without scrolling, so the age picker's default selection is what reaches the
        // callback.
        PickerViewTool.showPickerView(activity, new ArrayList<>(), PickerType.AGE, "年龄", "", (p, type, item) -> picked.add(type + ":" + item));
        shown().findViewById(R.id.dialog_time_complete_tv).performClick();

        PickerViewTool.showPickerView(activity, new ArrayList<>(), PickerType.SEX, "", "", (p, type, item) -> picked.add(type + ":" + item));
        // Moves the sex wheel to index 1, the second option, before confirming.
        firstWheel(shown().getWindow().getDecorView()).setCurrentItem(1);
        shown().findViewById(R.id.dialog_time_complete_tv).performClick();

        assertEquals(List.of("AGE:21", "SEX:女"), picked);
    }

    @Test
    public void datePickerKeepsTheBirthdayInsideTheRange() {
        // Confirmed without scrolling: the birthday handed back must be the picker's default,
        // which lies inside the given range.
        PickerViewTool.onShowDatePickerView(activity, "2020-01-01", "2025-01-01", "birthday", true, true, true, (p, type, item) -> picked.add(type + ":" + new SimpleDateFormat("yyyy-MM-dd").format((Date) item)));
        shown().findViewById(R.id.dialog_datetime_complete_tv).performClick();
        assertEquals(List.of("birthday:2020-11-01"), picked);
    }
}
