// Stand-in for RongCloud RTC's RTCEngineImpl (not served): no engine takes the player's messages.
package cn.rongcloud.rtc.engine;

import cn.rongcloud.rtc.core.EglBase;

public class RTCEngineImpl {
    private static final RTCEngineImpl INSTANCE = new RTCEngineImpl();

    public static RTCEngineImpl getInstance() {
        return INSTANCE;
    }

    public void sendMessage(int what, Object... args) {
    }

    public EglBase.Context getEglBaseContext() {
        return null;
    }
}
