// Stand-in for RongCloud RTC's ReportUtil (not served): logs status and errors ("k1|k2", v1, v2) to logcat.
package cn.rongcloud.rtc.utils;

import android.util.Log;

import java.util.Arrays;

public class ReportUtil {
    public enum TAG { PLAYER_STATE }

    public static void libStatus(TAG tag, String keys, Object... values) {
        Log.d(tag.name(), keys + " " + Arrays.toString(values));
    }

    public static void libError(TAG tag, String keys, Object... values) {
        Log.e(tag.name(), keys + " " + Arrays.toString(values));
    }
}
