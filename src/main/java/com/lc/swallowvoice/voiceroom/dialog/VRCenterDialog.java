/*
 * Wraps an AlertDialog that is rebuilt on each replaceContent call with a message, optional custom
 * view and up to two buttons. show and dismiss act on the most recent build and do nothing before
 * the first one. The cancelable flag and the dismiss listener are applied to every rebuilt dialog.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 居中的确认对话框
 */
public class VRCenterDialog {

    private final Activity activity;
    private final DialogInterface.OnDismissListener onDismissListener;
    /**
     * Null until replaceContent runs, and replaced by each later call.
     */
    private AlertDialog dialog;
    /**
     * Defaults to true and is applied to every dialog built from here on.
     */
    private boolean cancelable = true;

    public VRCenterDialog(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        this.activity = activity;
        this.onDismissListener = onDismissListener;
    }

    /**
     * Replaces the previous dialog object instead of updating it, so call show() again to display
     * the new content.
     */
    public void replaceContent(String content, String cancel, View.OnClickListener cancelListener,
                               String confirm, View.OnClickListener confirmListener, View customView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(content);
        if (customView != null) {
            builder.setView(customView);
        }
        // An empty or null label adds no button, so passing empty strings for both gives a dialog
        // with only the message.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (d, w) -> {
                if (cancelListener != null) {
                    // The click handlers get a null View, since an AlertDialog button fires a
                    // DialogInterface callback rather than a view click.
                    cancelListener.onClick(null);
                }
            });
        }
        if (!TextUtils.isEmpty(confirm)) {
            builder.setPositiveButton(confirm, (d, w) -> {
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
        }
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        // Attached to every rebuilt dialog, so the listener fires on each dismissal, including
        // before content is replaced.
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    public void setCancelable(boolean cancelable) {
        // Stored for future builds and also applied to the current dialog, so the order relative
        // to replaceContent does not matter.
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * Does nothing until replaceContent has built a dialog.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
