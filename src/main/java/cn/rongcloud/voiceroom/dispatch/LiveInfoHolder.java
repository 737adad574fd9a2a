/*
 * Holds one process-wide live-info slot for the local user's seat audio; the setter is
 * package-private, and VoiceRoomEngineImpl sets a new RCRTCLiveInfo in enterSeat and clears it in
 * leaveSeat.
 */
package cn.rongcloud.voiceroom.dispatch;

import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;

/** 当前用户在座位上发布音频时的直播信息, 不在座位上时为空 */
public class LiveInfoHolder {

    private static final LiveInfoHolder instance = new LiveInfoHolder();

    private RCRTCLiveInfo liveInfo;

    public static LiveInfoHolder getInstance() {
        return instance;
    }

    public RCRTCLiveInfo getLiveInfo() {
        return liveInfo;
    }

    void setLiveInfo(RCRTCLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }
}
