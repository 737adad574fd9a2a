// Stand-in for MobTech's MobSDK: remembers the context and the privacy answer.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context c) { context = c.getApplicationContext(); }

    /**
     * The callback is never called here, unlike MobSDK, which reports the submission's result to
     * it.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) { policyGranted = granted; }
}
