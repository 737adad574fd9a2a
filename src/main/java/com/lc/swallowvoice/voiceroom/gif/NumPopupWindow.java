/*
 * Offers a fixed set of gift quantities in a list dialog and reports the chosen number to the
 * listener.
 */
package com.lc.swallowvoice.voiceroom.gif;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 选择礼物数量
 */
public class NumPopupWindow {

    /**
     * Choice order is kept by the dialog, so a tap position maps straight back to an entry here.
     */
    private static final int[] NUMS = {1, 10, 66, 99, 188, 520, 1314};
    private final Context context;
    private final OnSelectNumListener listener;

    public interface OnSelectNumListener {
        void onSelect(int num);
    }

    public NumPopupWindow(Context context, int current, OnSelectNumListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(View anchor) {
        // Labels are built in NUMS order, so the click index `which` selects NUMS[which]; for
        // example, tapping the third item gives 66.
        String[] items = new String[NUMS.length];
        for (int i = 0; i < NUMS.length; i++) {
            items[i] = String.valueOf(NUMS[i]);
        }
        new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> listener.onSelect(NUMS[which]))
                .show();
    }
}
