// Stand-in for Android-PickerView's BasePickerView: the caller's layout and its wheels in an android.app.Dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions o;
    protected View content;
    private final LinearLayout container;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions o) {
        this.o = o;
        FrameLayout root = new FrameLayout(o.context);
        container = new LinearLayout(o.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(o.bgColor);
        root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        if (o.layoutRes != 0) {
            content = LayoutInflater.from(o.context).inflate(o.layoutRes, container, false);
            container.addView(content);
        }
        // The picker always opens in a Dialog. The library adds it to the activity's decor view
        // unless isDialog was set.
        dialog = new Dialog(o.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(o.outSideCancelable);
        if (content != null && o.customListener != null) o.customListener.customLayout(content);
    }

    /** The first n wheels of the caller's layout that it left without items, or n new ones below it. */
    protected List<WheelView> wheels(int n) {
        List<WheelView> found = new ArrayList<>();
        if (content != null) collect(content, found);
        if (found.size() < n) {
            for (WheelView w : found) w.setVisibility(View.GONE);
            found.clear();
            LinearLayout row = new LinearLayout(o.context);
            for (int i = 0; i < n; i++) {
                WheelView w = new WheelView(o.context);
                row.addView(w, new LinearLayout.LayoutParams(0, -2, 1));
                found.add(w);
            }
            container.addView(row);
        }
        for (int i = 0; i < found.size(); i++) {
            WheelView w = found.get(i);
            if (i >= n) { w.setVisibility(View.GONE); continue; }
            w.setTextSize(o.textSize);
            // NumberPicker.setTextColor exists only from API 29, so below that textColorCenter has
            // no effect, unlike the library's own WheelView.
            if (Build.VERSION.SDK_INT >= 29) w.setTextColor(o.textColorCenter);
        }
        return found.subList(0, n);
    }

    private static void collect(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            if (((WheelView) v).getAdapter() == null) out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public Dialog getDialog() { return dialog; }

    public ViewGroup getDialogContainerLayout() { return container; }

    public void show() { dialog.show(); }

    public void dismiss() { dialog.dismiss(); }

    public abstract void returnData();
}
