package com.lc.swallowvoice.bugly;

import android.content.Context;

import com.tencent.bugly.Bugly;

/**
 * Bugly: crash reports and upgrades (Beta), set up by MainNavigationActivity once the user has agreed.
 */
public class BuglyManager {

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.init(context.getApplicationContext(), appId, isDebug);
    }
}
