/*
 * Shows short toasts through a stored application context. init must run once before any show;
 * otherwise the context is null.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class MToast {
    private static Context context;

    public static void init(Context context) {
        // Keeping the application context means no activity is held by this static field.
        MToast.context = context.getApplicationContext();
    }

    /** 提示（页面随后关闭，提示仍显示） */
    public static void finishShow(String message) {
        show(message);
    }

    public static void show(String message) {
        // Any message that TextUtil.isNull accepts is dropped without showing a toast.
        if (!TextUtil.isNull(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** 提示（在该页面上） */
    public static void show(View view, String message) {
        show(message);
    }
}
