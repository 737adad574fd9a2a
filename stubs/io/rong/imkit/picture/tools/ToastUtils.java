/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.picture.tools.ToastUtils (not served):
 * only s(Context, String), which shows a short Toast.
 */
package io.rong.imkit.picture.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void s(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
