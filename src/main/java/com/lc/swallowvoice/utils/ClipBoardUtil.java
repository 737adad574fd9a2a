/*
 * Wraps the system ClipboardManager to read the text of the first clip item, to empty the
 * clipboard and to copy a string. Each method looks up the clipboard service from the given
 * Context on every call, so no state is kept between calls.
 */
package com.lc.swallowvoice.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ClipBoardUtil {

    /**
     * 获取剪贴板的内容
     *
     * @param context
     * @return
     */
    public static String paste(Context context) {
        String currentData = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Log.i("i", "paste: " + clipboard);
        if (clipboard != null && clipboard.getPrimaryClip() != null) {
            String itemCount1 = clipboard.getPrimaryClip().getItemCount() + "";
            if (itemCount1 != null && clipboard.getPrimaryClip() != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                // String.valueOf turns a null item text into the string "null", which is not empty
                // and so is returned.
                currentData = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
                if (!TextUtils.isEmpty(currentData)) {
                    return currentData;
                }
            }
        }
        // The result is an empty string, never null, when there is no clip, no item or empty text.
        return "";
    }

    //清空剪切板
    public static void clear(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                ClipData clipData = clipboard.getPrimaryClip();
                // The current clip is written back first and then replaced by an empty plain-text
                // clip. Any failure is printed and ignored.
                clipboard.setPrimaryClip(clipData);
                ClipData clipData2 = ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(clipData2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制
     */
    public static void setText(Context context, String s) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // setText puts s on the clipboard as plain text.
        cm.setText(s);
    }
}
