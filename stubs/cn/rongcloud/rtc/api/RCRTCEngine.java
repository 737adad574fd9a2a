// Stand-in for RongCloud RTC's RCRTCEngine (not served): no media server; init and uninit succeed.
package cn.rongcloud.rtc.api;

import android.content.Context;

import cn.rongcloud.rtc.api.stream.RCRTCDefaultAudioStream;

public class RCRTCEngine {
    private static final RCRTCEngine INSTANCE = new RCRTCEngine();
    private final RCRTCDefaultAudioStream defaultAudioStream = new RCRTCDefaultAudioStream();
    private boolean remoteAudioMuted;

    public static RCRTCEngine getInstance() {
        return INSTANCE;
    }

    public void init(Context context, RCRTCConfig config) {
    }

    public void unInit() {
    }

    public RCRTCDefaultAudioStream getDefaultAudioStream() {
        return defaultAudioStream;
    }

    /** Mutes or unmutes everyone else's audio (there is none here). */
    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }
}
