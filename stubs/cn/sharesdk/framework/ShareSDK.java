// Stand-in for ShareSDK: hands out platforms by name.
package cn.sharesdk.framework;

import android.app.Activity;

public class ShareSDK {
    private static Activity activity;

    public static Platform getPlatform(String name) { return new Platform(name); }

    public static void setActivity(Activity a) { activity = a; }
}
