// Stand-in for Android-PickerView's TimePickerView: year/month/day wheels kept inside the range; returnData() hands the date on.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
    private final WheelView[] wheel;
    private final Calendar base;
    private final int[] v = new int[3], start = new int[3], end = new int[3];

    public TimePickerView(PickerOptions o) {
        super(o);
        base = (Calendar) (o.date != null ? o.date : Calendar.getInstance()).clone();
        for (int f = 0; f < 3; f++) {
            v[f] = base.get(FIELDS[f]);
            start[f] = o.startDate != null ? o.startDate.get(FIELDS[f]) : new int[]{1900, 0, 1}[f];
            end[f] = o.endDate != null ? o.endDate.get(FIELDS[f]) : new int[]{2100, 11, 31}[f];
        }
        wheel = wheels(3).toArray(new WheelView[0]);
        for (int f = 0; f < 3; f++) {
            final int field = f;
            if (!o.type[f]) wheel[f].setVisibility(View.GONE);
            wheel[f].setOnItemSelectedListener(index -> { v[field] = low(field) + index; refresh(field + 1); });
        }
        refresh(0);
    }

    /** Lowest / highest value of a field (0 year, 1 month, 2 day) given the fields before it. */
    private int low(int f) {
        boolean atStart = true;
        for (int i = 0; i < f; i++) atStart &= v[i] == start[i];
        return atStart ? start[f] : f == 2 ? 1 : 0;
    }

    private int high(int f) {
        boolean atEnd = true;
        for (int i = 0; i < f; i++) atEnd &= v[i] == end[i];
        return atEnd ? end[f] : f == 1 ? 11 : new GregorianCalendar(v[0], v[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void refresh(int from) {
        for (int f = from; f < 3; f++) {
            int lo = low(f), hi = Math.max(lo, high(f));
            v[f] = Math.max(lo, Math.min(hi, v[f]));
            List<String> shown = new ArrayList<>();
            for (int i = lo; i <= hi; i++) shown.add((f == 1 ? i + 1 : i) + (o.labels != null ? o.labels[f] : ""));
            wheel[f].setAdapter(new ArrayWheelAdapter<>(shown));
            wheel[f].setCurrentItem(v[f] - lo);
        }
    }

    @Override
    public void returnData() {
        Calendar c = (Calendar) base.clone();
        c.set(v[0], v[1], 1);
        c.set(Calendar.DAY_OF_MONTH, v[2]);
        // Passes the whole custom layout as the view, where the library passes the view that was
        // clicked.
        if (o.timeSelectListener != null) o.timeSelectListener.onTimeSelect(c.getTime(), content);
    }
}
