// Stand-in for ShareSDK's PlatformDb: the signed-in user's data (empty, as no platform signs in here).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new HashMap<>();

    public String get(String key) { return data.get(key); }

    public String getUserId() { return data.get("userID"); }

    public String getUserName() { return data.get("nickname"); }

    public String getUserIcon() { return data.get("icon"); }
}
