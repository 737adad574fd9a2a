/*
 * Reads the clipboard and, when the text contains the marker prefix, removes it, Base64-decodes
 * the remainder as UTF-8 and logs the decoded text.
 */
package com.lc.swallowvoice.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

public class ClipBoardIntentUtil {
    public static void ClipBoardIntent(boolean isQuMing, Context context) {
        String ClipBoardContent = ClipBoardUtil.paste(context);
        if (ClipBoardContent != null && ClipBoardContent.contains("zhengheApp:")) {
            Log.e("我的剪切板", "ClipBoardIntent: " + ClipBoardContent);
            // replace removes the marker wherever it occurs, not only at the start.
            ClipBoardContent = ClipBoardContent.replace("zhengheApp:", "");

            try {
                //使用Base64解码
                byte[] textByte = Base64.decode(ClipBoardContent, Base64.NO_WRAP);
                String result = new String(textByte, "utf-8");
                Log.e("解析: ", result);
                Gson gson = new Gson();
            } catch (Exception e) {
                // Malformed Base64 or a decoding error ends the call without any effect.
                return;
            }
        }
    }
}
