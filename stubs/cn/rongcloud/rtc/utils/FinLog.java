// Stand-in for RongCloud RTC's FinLog (not served): logs to logcat.
package cn.rongcloud.rtc.utils;

import android.util.Log;

public class FinLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
