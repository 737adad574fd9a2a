/*
 * Prompts for a word to block and passes it to the listener together with the current list of
 * blocked words. That list is held by VoiceEventHelper, and words are only accepted while the list
 * has fewer than maxCount entries.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lc.swallowvoice.voiceroom.bean.Shield;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;

import java.util.List;

/**
 * 屏蔽词: 添加
 */
public class ShieldDialog {

    private final Activity activity;
    /**
     * Upper bound on the number of blocked words. An add is refused once the list reaches it.
     */
    private final int maxCount;
    private final OnShieldDialogListener listener;

    /**
     * Both callbacks receive the full list held by VoiceEventHelper.
     */
    public interface OnShieldDialogListener {
        void onAddShield(String name, List<Shield> allShield);

        void onDeleteShield(Shield deleteShield, List<Shield> allShield);
    }

    public ShieldDialog(Activity activity, String theme, int maxCount, OnShieldDialogListener listener) {
        this.activity = activity;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    public void show() {
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("屏蔽词")
                .setView(input)
                .setPositiveButton("添加", (d, w) -> {
                    String name = input.getText().toString();
                    // Reads the shared list owned by VoiceEventHelper, so the listener sees and
                    // may change that same list.
                    List<Shield> all = VoiceEventHelper.helper().getShield();
                    // Empty input and a full list are both dropped silently. For example, with
                    // maxCount 10 and 10 words stored, the tap does nothing.
                    if (!TextUtils.isEmpty(name) && all.size() < maxCount) {
                        listener.onAddShield(name, all);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
