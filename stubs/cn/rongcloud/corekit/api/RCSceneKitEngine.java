// Stand-in for RongCloud's scene kit core RCSceneKitEngine (not served): initialising needs nothing here.
package cn.rongcloud.corekit.api;

import android.content.Context;

public class RCSceneKitEngine {
    private static final RCSceneKitEngine INSTANCE = new RCSceneKitEngine();

    public static RCSceneKitEngine getInstance() {
        return INSTANCE;
    }

    public void initWithAppKey(Context context, String appKey) {
    }
}
